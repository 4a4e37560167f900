package cn.melsavan.icfw.car.car.Presenter;

import android.content.Intent;
import android.os.Bundle;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.activity.BaseActivity;
import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarTroubleCheckActivity;
import cn.melsavan.icfw.utils.ToastUtil;

import java.util.List;

/**
 * Starts the trouble check of a car from the given activity.
 */
public class CarCheckUtils {
    private final BaseActivity mActivity;

    public CarCheckUtils(BaseActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Opens the check screen for the car. A car without terminal abilities has no device to check,
     * so only a message is shown.
     */
    public void startCheckCarTrouble(String carId, List<?> terminalAbilities) {
        if (terminalAbilities == null || terminalAbilities.isEmpty()) {
            ToastUtil.showToast(mActivity, "当前设备不可用!");
            return;
        }
        Intent intent = new Intent(mActivity, CarTroubleCheckActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("EQUIPMENTPRIMARYKEY", Equipment.getCarPrimaryKey(carId));
        bundle.putString("userid", ProjectionApplication.getInstance().getAccountData().getUserId());
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }
}
