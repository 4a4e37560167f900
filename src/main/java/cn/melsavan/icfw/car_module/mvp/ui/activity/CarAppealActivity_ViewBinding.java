/*
 * Binds CarAppealActivity's views from a root view and routes clicks on six of them to the
 * activity's onClick. The constructor looks up each required view by id and stores the typed ones
 * in the activity's fields. It also keeps its own reference to every clickable view. unbind uses
 * those references to remove the listeners and null everything, and it may run only once.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melsavan.icfw.R;

public class CarAppealActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind call is detected.
     */
    private CarAppealActivity target;

    private View viewIvAdd;
    private View viewIvDrivingLicense;
    private View viewTvBtn;
    private View viewIbBack;
    private View viewIvEngineNumber;
    private View viewIvVin;

    public CarAppealActivity_ViewBinding(CarAppealActivity target) {
        // Uses the window's decor view as the root, so the content layout must already be set when
        // binding runs.
        this(target, target.getWindow().getDecorView());
    }

    public CarAppealActivity_ViewBinding(final CarAppealActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws an error naming the field if the id is absent or the view has a
        // different type.
        target.edit_plateNumber = Utils.findRequiredViewAsType(source, R.id.edit_plateNumber, "field 'edit_plateNumber'", TextView.class);
        target.edit_vin = Utils.findRequiredViewAsType(source, R.id.edit_vin, "field 'edit_vin'", EditText.class);
        target.edit_engineNumber = Utils.findRequiredViewAsType(source, R.id.edit_engineNumber, "field 'edit_engineNumber'", EditText.class);
        // Views that both fill a field and take clicks are found once, cast for the field, and
        // remembered here for unbind.
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClick'");
        target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
        viewIvAdd = view;
        // DebouncingOnClickListener filters clicks that arrive in quick succession, so a rapid
        // double tap triggers onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_driving_license, "field 'iv_driving_license' and method 'onClick'");
        target.iv_driving_license = Utils.castView(view, R.id.iv_driving_license, "field 'iv_driving_license'", ImageView.class);
        viewIvDrivingLicense = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn, "field 'tv_btn' and method 'onClick'");
        target.tv_btn = Utils.castView(view, R.id.tv_btn, "field 'tv_btn'", TextView.class);
        viewTvBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back button and the two help icons have no field in the activity. Only this binding
        // holds them, so unbind can detach their listeners.
        viewIbBack = Utils.findRequiredView(source, R.id.ib_back, "method 'onClick'");
        viewIbBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewIvEngineNumber = Utils.findRequiredView(source, R.id.iv_engineNumber, "method 'onClick'");
        viewIvEngineNumber.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        viewIvVin = Utils.findRequiredView(source, R.id.iv_vin, "method 'onClick'");
        viewIvVin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CarAppealActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // After this the activity's view fields are null, so activity code touching them later
        // would fail.
        target.edit_plateNumber = null;
        target.edit_vin = null;
        target.edit_engineNumber = null;
        target.iv_add = null;
        target.iv_driving_license = null;
        target.tv_btn = null;

        // Removing the listeners stops the views from holding the anonymous classes that reference
        // the activity.
        viewIvAdd.setOnClickListener(null);
        viewIvAdd = null;
        viewIvDrivingLicense.setOnClickListener(null);
        viewIvDrivingLicense = null;
        viewTvBtn.setOnClickListener(null);
        viewTvBtn = null;
        viewIbBack.setOnClickListener(null);
        viewIbBack = null;
        viewIvEngineNumber.setOnClickListener(null);
        viewIvEngineNumber = null;
        viewIvVin.setOnClickListener(null);
        viewIvVin = null;
    }
}
