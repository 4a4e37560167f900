/*
 * Declares both sides of the car control grid: the presenter builds the initial list, sends
 * controls online by car id or offline by device address, and loads body states and abilities; the
 * view lays out the grid and shows errors with their result code.
 */
package cn.melsavan.icfw.car.carControl;

import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.base.BaseView;
import cn.melsavan.icfw.domain.CarControlStateData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;

import java.util.List;

/**
 * The car control grid: what its view shows and what its presenter does.
 */
public interface CarControllerContract {

    interface ICarControllerView extends BaseView {
        void setUpGridView(List<CarControlStateData> convertedList, List<CarControlStateData> remoteList);

        void showErrorMessage(String resultCode, String errorMessage);
    }

    interface ICarControllerPresenter extends BasePresenter {
        List<CarControlStateData> getInitList();

        void carControl(String carId, int position);

        /**
         * Takes a device address in place of the car id that carControl uses.
         */
        void carControlOffline(int position, String address);

        void getOfflineBodyStates(List<CarControlStateData> bodyStates);

        void initCarBodyStates(String carId);

        void getCarAbilities(String carId);

        List<TerminalAbilityData> getTerminals(String carId);
    }
}
