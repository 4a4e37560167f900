/*
 * Groups the MVP interfaces for the fence map, fence edit and fence statistics pages, each as a
 * view and presenter pair. Every view extends IFenceBaseView, which adds nothing to BaseView, and
 * every presenter extends BasePresenter, so each side shares one base type.
 */
package cn.melsavan.icfw.car.carFence.Contract;

import android.content.Intent;

import cn.melsavan.icfw.base.BasePresenter;
import cn.melsavan.icfw.base.BaseView;
import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceAreaData.FenceAreaData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceAreaData.FenceRegionAreaData;
import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceCommonDataDefine;
import cn.melsavan.icfw.car.carFence.dataSource.entity.FenceDispLayData;
import cn.melsavan.icfw.car_module.mvp.model.entity.fence.FenceData;

import java.util.List;

public interface FenceContract {
	/**
	 * An empty common parent that lets the three page views be handled as one type.
	 */
	public static interface IFenceBaseView extends BaseView {
	}
	/**
	 * 定义地图操作页面接口
	 */
	public static interface IFenceOnMapView extends IFenceBaseView {
		/**
		 * 设置围栏是否可编辑
		 *
		 * @param editable
		 */
		void setEditable(boolean editable,int actionTextRes);
		/**
		 *
		 * 添加车位置标记到地图上
		 *
		 */
		void showCarPositionOnMap(String addressString,String carId);
		/**
		 * 展示地图上我的位置
		 */
		void showLocaltionOnMap();
		/**
		 * 显示电子围栏
		 * @param fenceAreaList
		 */
		void showFenceOnMap(int curRealType,FenceAreaData fenceAreaList);
		void backToPreView();
		void saveFence();
	}
	public static interface IFenceOnMapPresenter extends BasePresenter {
		/**
		 * change editable to
		 * true or false;
		 */
		void changeMode();
		/**
		 * 获取车位置
		 * @param carID
		 */
		void getCarPosition(String carID);
		/**
		 * Receives the Intent that opened the page.
		 */
		void initWithIntent(Intent intent);
		/**
		 * Returns the area type as the FenceCommonDataDefine enum, while
		 * IFenceStatisticsPresenter.getFneceType returns a String.
		 */
		FenceCommonDataDefine.FenceAreaDataType getFenceType();
		void onBackAction();
		void start();
	}
	/**
	 * 定义电子围栏编辑页面接口
	 */
	public static interface IFenceEditView extends IFenceBaseView {
		void updateFence(List<FenceDispLayData> fenceDataList);
		void showTitle(String title);
		/**
		 * Takes an int code, while the statistics view's showErrorMessage takes only the message.
		 */
		void showErrorMessage(int resultCode,String ErrorMessage);
		void showEditFenceName(String fenceName);
		void showEditTime(String startTime,String endTime);
		void showEditOverSpeed(String speedUnit);
		/**
		 * Receives the list of trigger types and an int marking the current choice; showAreaEditUI
		 * follows the same pattern for area types.
		 */
		void showFenceType(List<FenceCommonDataDefine.FenceTraggerType> typeList, int currType);
		void showAreaEditUI(List<FenceCommonDataDefine.FenceAreaDataType> areaTypeList, int curtAreaType);
		/**
		 * Circle and polygon areas arrive as separate arguments, one per area shape.
		 */
		void showRegionAreaData(FenceRegionAreaData circleArea,FenceRegionAreaData polygonArea);
		void showFenceCarsUI(FenceData fenceAreaData);
		/**
		 * Save and delete results are reported with the saved FenceData or the deleted fence's id.
		 */
		void saveFenceScuess(FenceData fenceData);
		void deleteFenceScuess(String fenceId);
		void showEditMapArea(FenceData fenceAreaData);
		void showEditBtn(Boolean fromMapSearch);
		void showDeleteFenceDialog(String carId);

	}
	public static interface IFenceEditPresenter extends BasePresenter {

		/**
		 * The switch state is a boxed Boolean, so callers may pass null.
		 */
		void saveFenceSwitch(Boolean fenceSwitch);

		boolean isEditMode();

		/**
		 * 保存围栏名称
		 * @param name
		 */
		void saveName(String name);

		/**
		 * 保存生效时段
		 * @param startTime
		 * @param endTime
		 */
		void saveFenceTime(String startTime,String endTime);

		/**
		 * 保存超速时间
		 * @param overTime
		 */
		void saveOverSpeed(String overTime);

		/**
		 * 保存电子围栏类别
		 * @param fenceTraggerType
		 */
		void saveFenceType(FenceCommonDataDefine.FenceTraggerType fenceTraggerType);

		/**
		 * 选择区域类型
		 * @param areaType
		 */
		void selectAreaType(FenceCommonDataDefine.FenceAreaDataType areaType);

		/**
		 * 选择车辆
		 */
		void saveFenceCars(List<String> carList);

		/**
		 * 保存围栏数据
		 */
		void saveFenceData();

		/**
		 * Loads one fence by id; since this method returns nothing, results can only come back
		 * through the edit view.
		 */
		void getFence(String fenceId);

		/**
		 * Takes the edited area in the same FenceAreaData type that IFenceOnMapView.showFenceOnMap
		 * displays.
		 */
		void saveArea(FenceAreaData curAreaData);

		void deleteFence(String fenceId);
	}
	public static interface IFenceStatisticsView extends IFenceBaseView {
		void showFenceStatistics(List<FenceData> fenceList);
		void showErrorMessage(String ServerErrorMessage);
		void showFenceDetails(FenceData fenceAreaData);
	}
	public static interface IFenceStatisticsPresenter  extends BasePresenter {
		/**
		 * 根据当前车主Id，当下fleetId,获取车主车队下的电子围栏
		 *
		 * @param userId
		 * @param fleetId
		 */
		 void getFenceDataByUserId(final String fenceType, final String userId, final String fleetId);
		 void getFenceDetailData(String fenceId);
		 void deleteFence(String fenceId);
		public abstract void initWithIntent(Intent intent);

		/**
		 * Both are returned as Strings, matching the fenceType and fleetId arguments of
		 * getFenceDataByUserId.
		 */
		String getFneceType();
		String getFleetId();
		/**
		 * The parameters match Activity.onActivityResult, so a page result can be passed straight
		 * through.
		 */
		void refresh(int requestCode,int resultCode,Intent data);

		boolean canEdietable();
	}

}
