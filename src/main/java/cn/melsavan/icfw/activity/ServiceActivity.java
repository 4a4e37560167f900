package cn.melsavan.icfw.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.fragment.ServiceFragment;

/**
 * The full list of services ("more" on the function grids): hosts ServiceFragment, which brings
 * its own title bar and closes this screen from its back button. The services web page's "more"
 * opens it by its route.
 */
@Route(path = "/app/MoreServiceActivity")
public class ServiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (getSupportFragmentManager().findFragmentById(R.id.service_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.service_container, new ServiceFragment())
                    .commit();
        }
    }
}
