/*
 * Declares both sides of the car position map. The presenter takes queries for a user's cars, a
 * fleet's cars, one car and a car's terminal abilities, and exposes the current work mode, user,
 * car, owner and group; the view takes car states, abilities per car id, error text and work mode
 * updates.
 */
package cn.melsavan.icfw.car.car.Contract;

import android.content.Intent;

import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.base.BaseView;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;
import cn.melsavan.icfw.domain.response.CarStateData;

import java.util.List;

/**
 * The car position map: what its view shows and what its presenter loads.
 */
public interface CarPositionContract {

    interface CarPositionView extends BaseView {
        void showCarPosition(List<CarStateData> cars);

        void showErrorMessage(String message);

        void updateCarAblilityInfo(String carId, List<TerminalAbilityData> abilities);

        /**
         * data is typed Object, so what it holds depends on workMode, and both sides must agree on
         * that.
         */
        void updateViewByWorkmode(int workMode, Object data);
    }

    interface CarMapPositionPresenter extends BasePresenter {
        void queryUserCars(String userId);

        void queryFleetCars(String userId, String fleetId);

        void queryUserSingleCar(String userId, String carId);

        void queryCarAbility(String carId);

        void initWithIntent(Intent intent);

        int getCurrentWorkMode();

        int getOldWorkMode();

        String getCurrentUseId();

        boolean isFriendInfo();

        String getGroupId();

        String getCurrentCarId();

        String getOwnerId();

        void changeWorkmode(int workmode);
    }
}
