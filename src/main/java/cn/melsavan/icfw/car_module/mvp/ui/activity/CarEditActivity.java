package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.ui.fragment.CarEditFragment;

/**
 * The car editor of the car module: hosts a CarEditFragment, which reads this activity's intent
 * (isAdd, iscreator, carId, defaultCar, from, the groups to expand). Back asks the fragment, which
 * offers to save unsaved changes; an existing car can be deleted from the title bar.
 */
@Route(path = "/car/CarInfoEditActivity")
public class CarEditActivity extends AppCompatActivity {
    private static final String TAG_EDIT = "carEdit";
    private static final int MENU_DELETE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.car_message);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (getSupportFragmentManager().findFragmentByTag(TAG_EDIT) == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), new CarEditFragment(), TAG_EDIT).commitNow();
        }
    }

    private CarEditFragment editor() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_EDIT);
        return fragment instanceof CarEditFragment ? (CarEditFragment) fragment : null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only a car that exists can be deleted.
        if (!getIntent().getBooleanExtra("isAdd", false)) {
            menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.deleteStr).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DELETE && editor() != null) {
            editor().deleteCar();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (editor() != null) {
            editor().onBack();
        } else {
            super.onBackPressed();
        }
    }
}
