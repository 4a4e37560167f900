/*
 * Drives a driving-statistics screen for one device, showing totals, driving-behaviour counts and,
 * in week or month views, three chart rows. The user picks a period type with changeType, then
 * moves through periods with previewClick, nextViewClick or currentDateClick. Each path adjusts
 * the shared mCalendar, builds start and end time strings for the period, shows the period label
 * and queries the model. The response fills the injected item list in place, adding or removing
 * the chart rows to match the period type, and then refreshes the adapter. init must run first,
 * since every query reads mEquipmentInfo.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.EquipmentInfo;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.DriveStatisticalAnalysisAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.DriveStatisticalAnalysisAdapterChartItem;
import cn.melsavan.icfw.car_module.mvp.ui.adapter.entity.DriveStatisticalAnalysisAdapterItem;
import cn.melsavan.icfw.domain.response.DrivingStatisticsResponse;
import cn.melsavan.icfw.utils.DateTimeUtils;

import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DriveStatisticalAnalysisPresenter extends BasePresenter<CarContract.DriveStatisticalAnalysisModel, CarContract.DriveStatisticalAnalysisView> {
    /**
     * Period type codes. The current one is also passed to the model as statisticType, and the
     * switches below compare mCurrentType against these constants.
     */
    public static final String WEEK_RADIOBUTTON = "1";
    public static final String MONTH_RADIOBUTTON = "2";
    public static final String DAY_RADIOBUTTON = "4";

    /**当前的统计类型**/
    String mCurrentType = DAY_RADIOBUTTON;
    String mUserId = "";
    @Inject
    DriveStatisticalAnalysisAdapter mAdapter;
    @Inject
    List<DriveStatisticalAnalysisAdapterItem> mList;

    EquipmentInfo mEquipmentInfo;


    /**
     * Anchor date for the displayed period. After updateDateByWeek it sits on that week's Sunday,
     * and after updateDateByMonth on the month's last day; nextViewClick, previewClick and
     * getDateNum rely on those positions.
     */
    Calendar mCalendar = Calendar.getInstance();

    @Inject
    public DriveStatisticalAnalysisPresenter(CarContract.DriveStatisticalAnalysisModel model,
                                             CarContract.DriveStatisticalAnalysisView rootView) {
        super(model, rootView);
    }



    /**
     * Must be called before changeType or any navigation, because every query reads the equipment
     * type and id from the mEquipmentInfo built here.
     */
    public void init(Intent intent) {
        LoginService loginService = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService();
        mEquipmentInfo = new EquipmentInfo(intent.getStringExtra("EQUIPMENTPRIMARYKEY"));
        mUserId = intent.getStringExtra("userid");
        // isEmpty covers both a missing extra (null) and an empty string, so either case falls
        // back to the logged-in user id.
        if(TextUtils.isEmpty(mUserId)){
            mUserId = loginService.getUserId();
        }
    }

    /**
     * Results land in onNext, which edits the injected mList in place and then notifies the
     * adapter.
     */
    void queryDriveStatistical(String equipmentType, String equipmentId, String starttime, String endtime, String statisticType) {
        mModel.queryDrivingStatistics(equipmentType, equipmentId, starttime, endtime, statisticType)
                .compose(showLoadingTransform())
                .subscribe(new BaseSubscriber<DrivingStatisticsResponse>(){
                    @Override
                    public void onError(ApiException e) {
                        mRootView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(DrivingStatisticsResponse drivingStatisticsResponse) {
                        // Week and month views need the three chart rows at the end of the list.
                        // An item type of 2 on the last row is taken to mean they are already
                        // present, so they are added only once.
                        if(mCurrentType == WEEK_RADIOBUTTON || mCurrentType == MONTH_RADIOBUTTON){
                            if(mList.get(mList.size()-1).getItemType() != 2){
                                addChartItem(12,drivingStatisticsResponse.getHundredConsumption());
                                addChartItem(13,drivingStatisticsResponse.getDriveRange());
                                addChartItem(14,drivingStatisticsResponse.getDriveTime());
                            }
                        }else {
                            // The day view shows no charts, so the three trailing chart rows are
                            // removed when present. The count of 3 must match the number of rows
                            // added above.
                            if (mList.get(mList.size()-1).getItemType() == 2) {
                                //数据-1位，即删除chartItem,目前有3个
                                for (int i = 0;i<3;i++) {
                                    mList.remove(mList.size() - 1);
                                }
                            }
                        }
                        // Each row's data type picks its field. Types 0 to 5 are summary figures,
                        // and 6 to 11 read counts from the driving-action map under the keys
                        // passed. Types 12 to 14 are the chart rows, which the cast assumes are
                        // chart items.
                        for(DriveStatisticalAnalysisAdapterItem item:mList){
                            switch (item.getDataType()){
                                case 0:
                                    setStaticsValue(item,drivingStatisticsResponse.getTotalMiles());
                                    break;
                                case 1:
                                    setStaticsValue(item,drivingStatisticsResponse.getDriveTimes());
                                    break;
                                case 2:
                                    setStaticsValue(item,drivingStatisticsResponse.getTotalOil());
                                    break;
                                case 3:
                                    setStaticsValue(item,drivingStatisticsResponse.getAvgOil());
                                    break;
                                case 4:
                                    setStaticsValue(item,drivingStatisticsResponse.getAvgSpeed());
                                    break;
                                case 5:
                                    setStaticsValue(item,drivingStatisticsResponse.getOilCost());
                                    break;

                                case 6:
                                    setDriveActionValue(item,3,drivingStatisticsResponse.getDrivingActionMap());
                                    break;
                                case 7:
                                    setDriveActionValue(item,2,drivingStatisticsResponse.getDrivingActionMap());
                                    break;
                                case 8:
                                    setDriveActionValue(item,7,drivingStatisticsResponse.getDrivingActionMap());
                                    break;
                                case 9:
                                    setDriveActionValue(item,5,drivingStatisticsResponse.getDrivingActionMap());
                                    break;
                                case 10:
                                    setDriveActionValue(item,9,drivingStatisticsResponse.getDrivingActionMap());
                                    break;
                                case 11:
                                    setDriveActionValue(item,4,drivingStatisticsResponse.getDrivingActionMap());
                                    break;

                                case 12:
                                    updateItem((DriveStatisticalAnalysisAdapterChartItem)item,drivingStatisticsResponse.getHundredConsumption());
                                    break;
                                case 13:
                                    updateItem((DriveStatisticalAnalysisAdapterChartItem)item,drivingStatisticsResponse.getDriveRange());
                                    break;
                                case 14:
                                    updateItem((DriveStatisticalAnalysisAdapterChartItem)item,drivingStatisticsResponse.getDriveTime());
                                    break;
                            }
                        }
                        // One full refresh after all rows are updated, so it also covers any rows
                        // added or removed above.
                        mAdapter.notifyDataSetChanged();
                    }
        });
    }

    /**
     * Resets the anchor to now before recomputing, so switching type always shows the period that
     * contains today.
     */
    public void changeType(String type){
        mCurrentType = type;
        mCalendar = Calendar.getInstance();
        switch (mCurrentType){
            case WEEK_RADIOBUTTON:
                updateDateByWeek();
                break;
            case MONTH_RADIOBUTTON:
                updateDateByMonth();
                break;
            case DAY_RADIOBUTTON:
                updateDateByDay();
                break;
        }
    }

    /**
     * The day's bounds are 00:00:00 and 23:59:59 of the anchor date, and the label uses the same
     * yyyy-MM-dd text.
     */
    private void updateDateByDay() {
        SimpleDateFormat sdfStart = new SimpleDateFormat("yyyy-MM-dd");
        String day = sdfStart.format(mCalendar.getTime());
        String startDate = day+" 00:00:00";
        String endDate = day+" 23:59:59";

        mRootView.updateDate(day);
        queryDriveStatistical(mEquipmentInfo.getType(),mEquipmentInfo.getId(),startDate,endDate,mCurrentType);
    }

    private void updateDateByWeek() {
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Subtracting (day + 5) % 7 moves any
        // day back to that week's Monday. For example, Thursday (5) goes back 3 days. On
        // Sunday (1) it goes back 6 days.
        int day = mCalendar.get(Calendar.DAY_OF_WEEK);
        mCalendar.add(Calendar.DAY_OF_MONTH, - ((day + 5) % 7));
        SimpleDateFormat sdfStart = new SimpleDateFormat("yyyy/MM/dd");
        String mondayDate = sdfStart.format(mCalendar.getTime());
        sdfStart = new SimpleDateFormat("yyyy-MM-dd");
        String startDate = sdfStart.format(mCalendar.getTime());
        startDate = startDate+" 00:00:00";

        // The anchor is now Monday, so day is 2 and the step is 1 + 5 = 6 days. That lands on the
        // week's Sunday, where mCalendar is left.
        day = mCalendar.get(Calendar.DAY_OF_WEEK);
        mCalendar.add(Calendar.DAY_OF_MONTH,1+(7 - day));
        sdfStart = new SimpleDateFormat("yyyy/MM/dd");
        String sundayDate = sdfStart.format(mCalendar.getTime());
        sdfStart = new SimpleDateFormat("yyyy-MM-dd");
        String endDate = sdfStart.format(mCalendar.getTime());
        endDate = endDate+" 23:59:59";

        // The label uses slash dates, while the query bounds use dashes. The label is the Monday
        // and Sunday as yyyy/MM/dd joined by "--".
        String dateShow = mondayDate+"--"+sundayDate;
        mRootView.updateDate(dateShow);
        sdfStart = new SimpleDateFormat("yyyy-MM-dd HH:MM:SS");
        Log(sdfStart.format(mCalendar.getTime()));
        queryDriveStatistical(mEquipmentInfo.getType(),mEquipmentInfo.getId(),startDate,endDate,mCurrentType);
    }

    private void updateDateByMonth() {
        // Moving to the 1st, then one month on and one day back, lands on the month's last day.
        // For a 30-day month the bounds run from the 1st at 00:00:00 to the 30th at 23:59:59, and
        // mCalendar stays on that last day.
        mCalendar.set(Calendar.DAY_OF_MONTH,1);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String startDate = sdf.format(mCalendar.getTime())+" 00:00:00";
        mCalendar.add(Calendar.MONTH,1);
        mCalendar.add(Calendar.DAY_OF_MONTH,-1);
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        String endDate = sdf.format(mCalendar.getTime())+" 23:59:59";

        sdf = new SimpleDateFormat("yyyy-MM");
        // The label is formatted after the moves, but the anchor is still in the same month, so it
        // names the queried month.
        mRootView.updateDate(sdf.format(mCalendar.getTime()));
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:MM:SS");
        Log(sdf.format(mCalendar.getTime()));
        queryDriveStatistical(mEquipmentInfo.getType(),mEquipmentInfo.getId(),startDate,endDate,mCurrentType);
    }

    /**
     * Null or empty values show "--". For data type 0, a value of exactly "0" is replaced by the
     * lesseThanOne string resource instead of showing zero.
     */
    void setStaticsValue(DriveStatisticalAnalysisAdapterItem item,String value){
        if(!TextUtils.isEmpty(value)){
            if(item.getDataType() == 0 && value.equals("0")){
                item.setValue(ContextHolder.getContext().getString(R.string.lesseThanOne));
            }else {
                item.setValue(value);
            }
        }else{
            item.setValue("--");
        }
    }

    /**
     * A key missing from the action map shows as 0 rather than a blank.
     */
    void setDriveActionValue(DriveStatisticalAnalysisAdapterItem item,int action,Map<Integer,Integer> map){
        Integer i = map.get(action);
        if(i != null){
            item.setValue(String.valueOf(i));
        }else {
            item.setValue(String.valueOf(0));
        }
    }

    /**
     * 在数据末尾添加一个ChartItem
     * @param type
     * @param data 数据数组
     */
    void addChartItem(int type,String[] data){
        // Values are set before the item is appended, so a new chart row is complete when the
        // adapter is next notified.
        DriveStatisticalAnalysisAdapterChartItem item = new DriveStatisticalAnalysisAdapterChartItem(type);
        updateItem(item,data);
        mList.add(item);
    }

    void updateItem(DriveStatisticalAnalysisAdapterChartItem item, String[] data) {
        // Only week and month set a time unit; in the day view the item keeps whatever time it
        // already had.
        switch (mCurrentType) {
            case WEEK_RADIOBUTTON:
                item.setTime(ContextHolder.getContext().getString(R.string.dateUnitWeek));
                break;
            case MONTH_RADIOBUTTON:
                item.setTime(ContextHolder.getContext().getString(R.string.dateUnit));
                break;
        }

        // For the current week or month the chart counts only the days so far, e.g. 17 points on
        // the 17th of the current month. For past periods getDateNum returns -1, and every value
        // in data is counted.
        int dataNum = getDateNum();
        if(dataNum == -1){
            item.setDataNum(data.length);
        }else {
            item.setDataNum(dataNum);
        }
        item.setValues(data);
    }

    public void previewClick() {
        switch (mCurrentType){
            case WEEK_RADIOBUTTON:
                // The anchor sits on the current week's Sunday, so 8 days back is the previous
                // week's Saturday. updateDateByWeek then moves it 5 days back to that week's
                // Monday.
                mCalendar.add(Calendar.DAY_OF_MONTH,-8);
                updateDateByWeek();
                break;
            case MONTH_RADIOBUTTON:
                // From the month's last day, one month back stays inside the previous month, and
                // updateDateByMonth then resets it to the 1st.
                mCalendar.add(Calendar.MONTH,-1);
                updateDateByMonth();
                break;
            case DAY_RADIOBUTTON:
                mCalendar.add(Calendar.DAY_OF_MONTH,-1);
                updateDateByDay();
                break;
            default:
                break;
        }
    }

    public void nextViewClick() {
        // Works on a copy so the anchor moves only when the new period does not start after today.
        Calendar tempCalendar = (Calendar) mCalendar.clone();
        switch (mCurrentType){
            case WEEK_RADIOBUTTON:
                // From the Sunday anchor, adding 6 days gives the next Saturday (day 7).
                // Subtracting 7 − 2 = 5 then gives the next Monday, which is the date isDateError
                // checks.
                tempCalendar.add(Calendar.DAY_OF_MONTH,7-1);
                tempCalendar.add(Calendar.DAY_OF_MONTH,-(tempCalendar.get(Calendar.DAY_OF_WEEK)-2));
                if(!isDateError(tempCalendar.getTime())) {
                    mCalendar = tempCalendar;
                    updateDateByWeek();
                }
                break;
            case MONTH_RADIOBUTTON:
                tempCalendar.add(Calendar.MONTH,1);
                // The check uses the next month's 1st, so that month becomes reachable as soon as
                // its first day is today or earlier.
                tempCalendar.set(Calendar.DAY_OF_MONTH,1);
                if(!isDateError(tempCalendar.getTime())) {
                    mCalendar = tempCalendar;
                    updateDateByMonth();
                }
                break;
            case DAY_RADIOBUTTON:
                tempCalendar.add(Calendar.DAY_OF_MONTH,1);
                if(!isDateError(tempCalendar.getTime())) {
                    mCalendar = tempCalendar;
                    updateDateByDay();
                }
                break;
            default:
                break;
        }

    }

    public void currentDateClick() {
        switch (mCurrentType){
            // The week view has no picker, so tapping the date does nothing.
            case WEEK_RADIOBUTTON:
                break;
            case MONTH_RADIOBUTTON:
                mRootView.showTimePicker(3, "选择日期", (picker, date) -> {
                    // A date after today leaves mCalendar unchanged and skips the query;
                    // isDateError has already shown the warning.
                    if(!isDateError(date)){
                        mCalendar.setTime(date);
                    }else {
                        return;
                    }
                    updateDateByMonth();
                });
                break;
            case DAY_RADIOBUTTON:
                mRootView.showTimePicker(7, "选择日期", (picker, date) -> {
                    if(!isDateError(date)){
                        mCalendar.setTime(date);
                    }else{
                        return;
                    }
                    updateDateByDay();
                });
                break;
            default:
                break;
        }
    }

    boolean isDateError(Date date){
        Date nowDate = new Date();
        // Both dates are reduced to day precision, so any time today passes the check. A whoEarly
        // result of 2 is treated as the date being later than today.
        String nowDString = DateTimeUtils.getStringByDate(nowDate, "yyyy-M-d");
        String dateString = DateTimeUtils.getStringByDate(date, "yyyy-M-d");
        int type = DateTimeUtils.whoEarly(dateString,nowDString, "yyyy-MM-dd");
        if(type == 2){
            mRootView.showMessage(R.string.late_than_now_warning);
            return true;
        }

        return false;
    }

    /**
     * 当前周或当前月内已度过的天数，不是当前周期时返回-1
     * @return
     */
    int getDateNum(){
        // Checks whether the shown period is the current one by comparing its end day. The update
        // methods leave mCalendar on the period's last day, and nowC is moved to the matching day
        // for today.
        Calendar nowC = Calendar.getInstance();

        switch (mCurrentType){
            case WEEK_RADIOBUTTON:
                //如果是当前周则返回当前是周中第几天，否则返回-1
                nowC.set(Calendar.DAY_OF_WEEK,nowC.getActualMaximum(Calendar.DAY_OF_WEEK));
                nowC.add(Calendar.DAY_OF_WEEK,1);
                if(sameDate(nowC,mCalendar)){
                    // Counts days with Monday as day 1. On Wednesday (4), DAY_OF_WEEK − 1 gives 3;
                    // on Sunday (1) it gives 0, which becomes 7.
                    int num =  Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1;
                    return num>0?num:7;
                }else {
                    return -1;
                }
            case MONTH_RADIOBUTTON:
                //如果是当前月则返回对应日期，否则返回-1
                nowC.set(Calendar.DATE,nowC.getActualMaximum(Calendar.DATE));
                if(sameDate(nowC,mCalendar)){
                    return Calendar.getInstance().get(Calendar.DATE);
                }else{
                    return -1;
                }
            default:
                break;
        }
        return -1;
    }

    /**
     * Compares year, day of year and era only, so times of day are ignored.
     */
    boolean sameDate(Calendar calendar1,Calendar calendar2){
        return calendar1.get(Calendar.YEAR) ==  calendar2.get(Calendar.YEAR) &&
                calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR) &&
                calendar1.get(Calendar.ERA) == calendar2.get(Calendar.ERA);

    }
}
