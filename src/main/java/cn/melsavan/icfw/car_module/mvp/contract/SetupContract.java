/*
 * Groups the model and view interfaces for the terminal setup screens: listing installed
 * terminals, registering a terminal by serial number, demarcation data, a cascading vehicle brand,
 * series and type choice, and viewing, updating or deleting an installed terminal. Each model
 * method returns an RxJava Observable of a response type, and the paired view has callbacks that
 * take those same response types. A caller subscribes to a model method and hands the emitted
 * response to the view. SetupSaveModel and SetupSaveView declare no methods beyond what IModel and
 * IView bring.
 */
package cn.melsavan.icfw.car_module.mvp.contract;

import cn.melsavan.icfw.car_module.mvp.model.response.InstalledTerminalResponse;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.InstalledTerminalData;
import cn.melsavan.icfw.domain.response.DemarcatedResponse;
import cn.melsavan.icfw.domain.response.InputTerminalSnResponse;
import cn.melsavan.icfw.domain.response.ProductModelInfoResponse;
import cn.melsavan.icfw.domain.response.QueryCarBrandResponse;
import cn.melsavan.icfw.domain.response.QueryCarSeriesResponse;
import cn.melsavan.icfw.domain.response.QueryCarTypeResponse;
import cn.melsavan.icfw.domain.response.QueryInstalledTerminalResponse;
import cn.melsavan.icfw.domain.response.SaveDemarcatedResponse;
import cn.melsavan.icfw.domain.response.SaveInstalledTerminalResponse;

import com.melsavan.frame.mvp.IModel;
import com.melsavan.frame.mvp.IView;

import io.reactivex.Observable;

public interface SetupContract {
    interface InstalledModel extends IModel {
        Observable<InstalledTerminalResponse> queryInstalledDevice();
    }

    interface InstalledView extends IView {
        void displayInstalledDevice(InstalledTerminalResponse data);
    }

    interface SetupDeviceModel extends IModel {
        Observable<InputTerminalSnResponse> inputTerminalSn(String terminalSn);

        Observable<ProductModelInfoResponse> getProductModelInfo(String productModelId);

        Observable<SaveInstalledTerminalResponse> saveInstalledTerminal(InstalledTerminalData terminalData);
    }

    /**
     * Callbacks match inputTerminalSn and saveInstalledTerminal by response type;
     * getProductModelInfo in SetupDeviceModel has no matching callback here.
     */
    interface SetupDeviceView extends IView {

        void displayDevice(InputTerminalSnResponse data);

        void saveInstalled(SaveInstalledTerminalResponse data);
    }

    interface SetupSaveModel extends IModel {

    }

    interface SetupSaveView extends IView {

    }

    interface SetupDemarcatedModel extends IModel {

        /**
         * Type and ids are all passed as strings, and this layer does no parsing.
         */
        Observable<DemarcatedResponse> getDemarcatedData
                (String terminalType, String brandId, String seriesId, String cartypeId);

        /**
         * All six values go in as strings.
         */
        Observable<SaveDemarcatedResponse> putDemarcatedData(String terminalId, String productModelName, String softName, String brandId,
                                                             String seriesId, String carTypeId);

    }

    interface SetupDemarcatedView extends IView {
        void displayDemarcated(DemarcatedResponse data);

        void displaySaveDemarcated(SaveDemarcatedResponse data);
    }

    /**
     * Brand, series and type are looked up in that order: series by an id, but type by brand and
     * series names rather than ids.
     */
    interface SetupVehicleModel extends IModel {
        Observable<QueryCarBrandResponse> queryCarBrand();

        Observable<QueryCarSeriesResponse> queryCarSeries(String id);

        Observable<QueryCarTypeResponse> queryCarType(String brandName, String seriesName);
    }

    interface SetupVehicleView extends IView {
        void initBrandData(QueryCarBrandResponse data);

        /**
         * Alongside the response, the view is handed the parent id the list was fetched for.
         */
        void initSeriesData(QueryCarSeriesResponse data, String brandId);

        void initTypeData(QueryCarTypeResponse data, String seriesId);
    }

    interface SetupDeviceInfoModel extends IModel {
        Observable<QueryInstalledTerminalResponse> queryInstalledTerminal(String id);

        /**
         * Delete and update both take the full terminal record and answer with the same
         * SaveInstalledTerminalResponse type used when saving.
         */
        Observable<SaveInstalledTerminalResponse> deleteInstalledTerminal(InstalledTerminalData terminalData);

        Observable<SaveInstalledTerminalResponse> updateInstalledTerminal(InstalledTerminalData terminalData);

        Observable<ProductModelInfoResponse> getProductModelInfo(String productModelId);
    }

    interface SetupDeviceInfoView extends IView {

        void displayInstalled(QueryInstalledTerminalResponse data);

        void deleteInstalled(SaveInstalledTerminalResponse data);

        void updateInstalled(SaveInstalledTerminalResponse data);
    }
}
