/*
 * Screen for entering a licence plate and asking to add that car as a friend car.
 * setupFragmentComponent injects the presenter through a Dagger component, and initView inflates
 * car_add_friend. initData uses btn and et_plate, so the view binding must have filled them first.
 * A click with a non-empty plate sends an upper-cased CarData to the presenter. The success
 * callback shows a dialog whose button closes the hosting activity.
 */
package cn.melsavan.icfw.car_module.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.dagger.component.DaggerCarEditComponent;
import cn.melsavan.icfw.car_module.dagger.module.CarEditModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.CarData;
import cn.melsavan.icfw.car_module.mvp.presenter.CarFriendPresenter;
import cn.melsavan.icfw.car_module.utils.AllCapTransformationMethod;

import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonres.dialog.tdialog.base.BindViewHolder;
import com.melsavan.commonres.dialog.tdialog.listener.OnBindViewListener;
import com.melsavan.commonres.dialog.tdialog.listener.OnViewClickListener;
import com.melsavan.commonres.fragment.LmkjBaseFragment;
import com.melsavan.commonsdk.utils.RxView;
import com.melsavan.frame.di.component.AppComponent;

public class CarAddFriendCarFragment extends LmkjBaseFragment<CarFriendPresenter> implements CarContract.CarEditView {
    /**
     * Filled by CarAddFriendCarFragment_ViewBinding from R.id.add and R.id.et_plate, and set back
     * to null by its unbind.
     */
    TextView btn;
    EditText et_plate;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.car_add_friend, container,
                false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RxView.setOnClickListeners(3000, new RxView.Action1<View>() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty only rejects a zero-length plate, so a plate of spaces passes
                // and is sent as typed.
                if(!TextUtils.isEmpty(et_plate.getText().toString())) {
                    CarData data = new CarData();
                    // The transformation method set below only changes how the text is shown, not
                    // what getText returns, so upper-casing is needed here; for example, typed
                    // abc123 is sent as ABC123.
                    data.setPlateNumber(et_plate.getText().toString().toUpperCase());
                    // mPresenter is only set once setupFragmentComponent has injected it.
                    mPresenter.addFriendCar(data);
                }else{
                    showMessage("车牌号码不能为空");
                }
            }
        }, btn);
        et_plate.setTransformationMethod(new AllCapTransformationMethod(true));
    }

    @Override
    public void applayFriendCarScuess() {
        // The dialog is 70 percent of the screen wide; tv_cancel and tv_confirm are both
        // registered, and the single click handler treats them alike.
        new TDialog.Builder(getFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(getContext(), 0.7f)
                .addOnClickListener(R.id.tv_cancel,R.id.tv_confirm)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        viewHolder.setText(R.id.dialog_title, R.string.visitor_title);
                        viewHolder.setText(R.id.tv_content, R.string.sendRequestSuccess);
                        ((TextView)viewHolder.getView(R.id.tv_content)).setTextSize(15);
                        viewHolder.setText(R.id.tv_confirm, R.string.OKBtn);
                        viewHolder.setGone(R.id.tv_cancel, false);
                    }
                })
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                        // Closes the hosting activity first, then the dialog, whichever registered
                        // button was tapped.
                        onBack();
                        tDialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Passes this fragment for both CarEditModule arguments; inject then sets mPresenter.
        DaggerCarEditComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .carEditModule(new CarEditModule(this, this))
                .build()
                .inject(this);
    }

    @Override
    public void setData(Object data) {

    }

    /**
     * getActivity is null once the fragment is detached, so this must run while attached.
     */
    public void onBack() {
        getActivity().finish();
    }
}
