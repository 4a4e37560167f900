/*
 * Keeps one display slot per car-control type and fills those slots from states reported over
 * Bluetooth or by the server, then hands them to the view's grid. getCarAbilities collects the
 * car's abilities and marks which slots are supported. initCarBodyStates and getOfflineBodyStates
 * convert incoming states into mConvertedList. carControl and carControlOffline read a slot by
 * grid position from mConvertedList, so a conversion must have run before either is used.
 * mInitList is shared by every step: its elements are replaced and reordered in place, and each
 * conversion ends by copying it into mConvertedList.
 */
package cn.melsavan.icfw.car.carControl.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.base.impl.BasePresenterImpl;
import cn.melsavan.icfw.btTerminal.jtt808Package.BleMasterManager;
import cn.melsavan.icfw.btTerminal.utils.LeProxy;
import cn.melsavan.icfw.car.car.dataSource.CarDataRepository;
import cn.melsavan.icfw.car.car.dataSource.localData.CarLocalDataSource;
import cn.melsavan.icfw.car.car.dataSource.remoteData.CarRemoteDataSource;
import cn.melsavan.icfw.car.carControl.CarControllerContract;
import cn.melsavan.icfw.car.carControl.dataSource.CarControlDataRepository;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.car_module.mvp.model.entity.AbilityInfo;
import cn.melsavan.icfw.domain.CarControlStateData;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;
import cn.melsavan.icfw.domain.response.CarControlResponse;
import cn.melsavan.icfw.domain.response.QueryCarAbilityResponse;
import cn.melsavan.icfw.domain.response.QueryCarControlStateResponse;
import cn.melsavan.icfw.realm.bean.DbCarData;

import java.util.ArrayList;
import java.util.List;

public class CarControllerPresenter extends BasePresenterImpl<CarControllerContract.ICarControllerView> implements CarControllerContract.ICarControllerPresenter {
    public static final String TAG = "CarControllerPresenter";

    public CarDataRepository mCarDataRepository;
    public CarControlDataRepository carControlDataRepository;

    /**
     * Filled by getCarAbilities; convertRemoteList uses it to keep only entries with a matching
     * ability id and to copy each record's controlType onto them.
     */
    List<AbilityInfo> controlAbilities = new ArrayList<>();
    /**
     * 车控类型
     */
    public String[] types = new String[]{"11", "0", "99", "9", "8", "10", "13", "97", "98", "2", "96"};

    /**
     * Paired with types by index: the slot for types[i] gets abilities[i], so type "9" gets
     * ability "40". Types "0" and "99" both map to "38". initBodyStates loops over types.length,
     * so this array must be at least as long as types.
     */
    public String[] abilities = new String[]{"48", "38", "38", "40", "41", "43", "51", "17", "18", "37", "999"};


    /**
     * 解析得到的远程数据列表
     */
    List<CarControlStateData> mRemoteList = new ArrayList<>();

    /**
     * 解析得到显示的数据列表
     */
    List<CarControlStateData> mConvertedList = new ArrayList<>();

    /**
     * 初始数据列表
     */
    List<CarControlStateData> mInitList = new ArrayList<>();

    List<CarControlStateData> testData = new ArrayList<>();

    /**
     * Holds the last response getCarAbilities received, even one whose result code is not "100";
     * getTerminals reads it, so it stays null until that callback has run.
     */
    public QueryCarAbilityResponse queryCarAbilityResponse = null;

    /**
     * Attaches the view, registers this presenter with it under TAG, and builds the default slots
     * so getInitList has content before any data arrives.
     */
    public CarControllerPresenter(@NonNull CarControlDataRepository carControlDataRepository,
                                  @NonNull CarControllerContract.ICarControllerView checkCodeView) {
        this.carControlDataRepository = carControlDataRepository;
        mCarDataRepository = CarDataRepository.getInstance(CarRemoteDataSource.getInstance(), CarLocalDataSource.getInstance());
        attachView(checkCodeView);
        checkCodeView.setPresenter(TAG, this);
        initBodyStates();
    }

    /**
     * Appends one slot per entry in types (eleven here) with value "2" and the paired ability id.
     * It does not clear mInitList, so each call adds another full set. "2" marks a slot that
     * getCarAbilities has not yet matched to a supported ability.
     */
    public void initBodyStates() {
        CarControlStateData carControlStateData;
        for (int i = 0; i < types.length; i++) {
            carControlStateData = new CarControlStateData();
            carControlStateData.setType(types[i]);
            carControlStateData.setValue("2");
            carControlStateData.setAbilityId(abilities[i]);
            mInitList.add(carControlStateData);
        }
    }

    /**
     * Returns the live list, so the caller sees later element replacements and reordering.
     */
    @Override
    public List<CarControlStateData> getInitList() {
        return mInitList;
    }

    /**
     * 转化车辆状态数据
     */
    public void convertBluetoothList(List<CarControlStateData> mList) {
        // The output list is rebuilt on every call, so stale entries never carry over.
        mConvertedList.clear();
        List<CarControlStateData> showList = new ArrayList<>();
        // Finds the first type "9" (window) entry; its position is where the single merged window
        // entry is reinserted.
        int index = -1;
        for (int i = 0; i < mList.size(); i++) {
            CarControlStateData data = mList.get(i);
            if (data.getType().equals("9")) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            List<CarControlStateData> windowDataList = new ArrayList<>();
            List<CarControlStateData> otherList = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                CarControlStateData data = mList.get(i);
                if (data.getType().equals("9")) {
                    windowDataList.add(data);
                } else {
                    otherList.add(data);
                }
            }
            // Picks one entry to stand for all windows: the first with value "1", otherwise the
            // last one. With values 0,0,1,0 the third wins; with 0,0,0,0 the fourth wins.
            CarControlStateData windowData = new CarControlStateData();
            for (CarControlStateData carControlStateData : windowDataList) {
                windowData = carControlStateData;
                if (carControlStateData.getValue().equals("1")) {
                    windowData = carControlStateData;
                    break;
                }
            }
            // Every entry before index is a non-window entry, so index is still valid in
            // otherList. Types [0,2,9,9,10] give index 2 and otherList [0,2,10], which becomes
            // [0,2,9,10].
            otherList.add(index, windowData);
            showList.addAll(otherList);
        } else {
            showList.addAll(mList);
        }
        //对初始化list赋值
        for (int i = 0; i < mInitList.size(); i++) {
            // Each slot takes the first entry of the same type. A slot with no match keeps its
            // previous object and value, and an entry whose type has no slot is dropped.
            for (int j = 0; j < showList.size(); j++) {
                if (mInitList.get(i).getType().equals(showList.get(j).getType())) {
                    mInitList.set(i, showList.get(j));
                    break;
                }
            }
        }
        // The result therefore always has mInitList's size and order, whatever mList held.
        mConvertedList.addAll(mInitList);
    }
    /**
     * 转化车辆状态数据
     */
    public void convertRemoteList(List<CarControlStateData> mList) {
        mConvertedList.clear();
        List<CarControlStateData> showList = new ArrayList<>();
        // Until abilities are known, the slots are shown unchanged and the server's states are
        // ignored.
        if (controlAbilities == null || controlAbilities.size() < 1){
            mConvertedList.addAll(mInitList);
            return;
        }

        // Ability order drives the loop, so showList follows the order of controlAbilities. An
        // entry is added once for each ability record with its ability id, and entries with an
        // empty ability id are dropped. setControlType changes the shared objects from
        // mRemoteList, which the view also receives.
        for (int j = 0; j<controlAbilities.size(); j++) {
            for (int i = 0; i < mList.size(); i++) {
                CarControlStateData data = mList.get(i);
                if (!TextUtils.isEmpty(data.getAbilityId()) 
                        && data.getAbilityId().equals(controlAbilities.get(j).getAbility())) {
                    data.setControlType(controlAbilities.get(j).getControlType());
                    showList.add(data);
                }
            }
        }

        // Merges the window entries the same way as in convertBluetoothList, but over the
        // ability-filtered list.
        int index = -1;
        for (int i = 0; i < showList.size(); i++) {
            CarControlStateData data = showList.get(i);
            if (data.getType().equals("9")) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            List<CarControlStateData> windowDataList = new ArrayList<>();
            List<CarControlStateData> otherList = new ArrayList<>();
            for (int i = 0; i < showList.size(); i++) {
                CarControlStateData data = showList.get(i);
                if (data.getType().equals("9")) {
                    windowDataList.add(data);
                } else {
                    otherList.add(data);
                }
            }
            CarControlStateData windowData = new CarControlStateData();
            for (CarControlStateData carControlStateData : windowDataList) {
                windowData = carControlStateData;
                if (carControlStateData.getValue().equals("1")) {
                    windowData = carControlStateData;
                    break;
                }
            }
            otherList.add(index, windowData);
            mConvertedList.addAll(otherList);
        } else {
            mConvertedList.addAll(showList);
        }

        // A second pass merges all type "3" entries into one at the first one's position, working
        // on a copy because mConvertedList is cleared and refilled.
        List<CarControlStateData> otherList3 = new ArrayList<>();
        otherList3.addAll(mConvertedList);
        mConvertedList.clear();
        int index3 = -1;
        for (int i = 0; i < otherList3.size(); i++) {
            CarControlStateData data = otherList3.get(i);
            if (data.getType().equals("3")) {
                index3 = i;
                break;
            }
        }
        if (index3 >= 0) {
            List<CarControlStateData> rightDataList = new ArrayList<>();
            List<CarControlStateData> otherList2 = new ArrayList<>();
            for (int i = 0; i < otherList3.size(); i++) {
                CarControlStateData data = otherList3.get(i);
                if (data.getType().equals("3")) {
                    rightDataList.add(data);
                } else {
                    otherList2.add(data);
                }
            }
            // Same rule as for windows: the first "3" entry with value "1" wins, otherwise the
            // last.
            CarControlStateData rightData = new CarControlStateData();
            for (CarControlStateData carControlStateData : rightDataList) {
                rightData = carControlStateData;
                if (carControlStateData.getValue().equals("1")) {
                    rightData = carControlStateData;
                    break;
                }
            }
            otherList2.add(index3, rightData);
            mConvertedList.addAll(otherList2);
        } else {
            mConvertedList.addAll(otherList3);
        }


        // Copied again because the slot assignment below refills mConvertedList from mInitList.
        List<CarControlStateData> otherList2 = new ArrayList<>();
        otherList2.addAll(mConvertedList);
        mConvertedList.clear();

        //对初始化list赋值
        for (int i = 0; i < mInitList.size(); i++) {
            for (int j = 0; j < otherList2.size(); j++) {
                if (mInitList.get(i).getType().equals(otherList2.get(j).getType())) {
                    mInitList.set(i, otherList2.get(j));
                    break;
                }
            }
        }
        mConvertedList.addAll(mInitList);

    }


    @Override
    public void init() {
    }


    /**
     * Sends the toggled value of the slot at position: value "0" sends command "1", and any other
     * value, including "2", sends "0". controlType comes from the ability record matched in
     * convertRemoteList.
     */
    @Override
    public void carControl(String carId, int position) {
        String controlType = mConvertedList.get(position).getControlType();
        String command;
        if (mConvertedList.get(position).getValue().equals("0")) {
            command = "1";
        } else {
            command = "0";
        }
        carControl(carId, controlType, command);
    }

    /**
     * 通过蓝牙发送车控指令
     * @param position
     * @param address
     */
    @Override
    public void carControlOffline(int position,  String address) {
        // command stays null for any type other than "11", "0" and "9", and is still passed to
        // send.
        byte[] command = null;
        // Each of the three branches picks one of two BleMasterManager builders, depending on
        // whether the slot's value is exactly "1".
        if (mConvertedList.get(position).getType().equals("11")) {
            if (mConvertedList.get(position).getValue().equals("1")) {
                command = new BleMasterManager().unLockCar();
            } else {
                command = new BleMasterManager().lockCar();
            }
        } else if (mConvertedList.get(position).getType().equals("0")) {
            if (mConvertedList.get(position).getValue().equals("1")) {
                command = new BleMasterManager().unFireCar();
            } else {
                command = new BleMasterManager().fireCar();
            }
        } else if (mConvertedList.get(position).getType().equals("9")) {
            if (mConvertedList.get(position).getValue().equals("1")) {
                command = new BleMasterManager().closeWindow();
            } else {
                command = new BleMasterManager().openWindow();
            }
        }

        // Goes out over BLE to the given device address with no server round trip and no state
        // refresh.
        LeProxy.getInstance().send(address, command);
    }

    /**
     * Copies the reported states into mRemoteList, fills the slots from them, and gives the view
     * both the slot list and the raw list.
     */
    @Override
    public void getOfflineBodyStates(List<CarControlStateData> bodyStates) {
        mRemoteList.clear();
        mRemoteList.addAll(bodyStates);
        convertBluetoothList(mRemoteList);
        if (isAttach())
            getView().setUpGridView(mConvertedList, mRemoteList);
    }

    /**
     * Parses a fixed JSON response with the application's Gson instance and returns its states
     * list.
     */
    List<CarControlStateData> getTestData() {
        //test Data
        String dataAsJson = "{\"bodyStates\":[{\"type\":\"0\",\"value\":\"1\",\"abilityId\":\"38\"},{\"type\":\"2\",\"value\":\"1\",\"abilityId\":\"37\"},{\"type\":\"3\",\"value\":\"0\",\"position\":\"left\",\"abilityId\":\"42\",\"id\":\"1\"},{\"type\":\"3\",\"value\":\"0\",\"position\":\"left\",\"abilityId\":\"42\",\"id\":\"2\"},{\"type\":\"3\",\"value\":\"0\",\"position\":\"right\",\"abilityId\":\"42\",\"id\":\"1\"},{\"type\":\"3\",\"value\":\"0\",\"position\":\"right\",\"abilityId\":\"42\",\"id\":\"2\"},{\"type\":\"4\",\"value\":\"0\"},{\"type\":\"9\",\"value\":\"0\",\"position\":\"left\",\"abilityId\":\"40\",\"id\":\"1\"},\n" +
                "{\"type\":\"9\",\"value\":\"0\",\"position\":\"left\",\"abilityId\":\"40\",\"id\":\"2\"},\n" +
                "{\"type\":\"9\",\"value\":\"0\",\"position\":\"right\",\"abilityId\":\"40\",\"id\":\"1\"},\n" +
                "{\"type\":\"9\",\"value\":\"0\",\"position\":\"right\",\"abilityId\":\"40\",\"id\":\"2\"},\n" +
                "{\"type\":\"10\",\"value\":\"0\",\"abilityId\":\"43\"},{\"type\":\"11\",\"value\":\"1\",\"abilityId\":\"48\"},{\"type\":\"12\",\"value\":\"0\",\"abilityId\":\"50\"},{\"type\":\"13\",\"value\":\"1\",\"abilityId\":\"51\"},{\"type\":\"14\",\"value\":\"1\"},{\"type\":\"15\",\"value\":\"11.5\"},{\"type\":\"16\",\"value\":\"0\",\"abilityId\":\"96\"},{\"type\":\"17\",\"value\":\"1\",\"abilityId\":\"95\"}],\"resultCode\":\"100\",\"repResult\":\"SUCCESS\"}";
        QueryCarControlStateResponse mCarControlStateResponse = ProjectionApplication.getGson().fromJson(dataAsJson, QueryCarControlStateResponse.class);
        return mCarControlStateResponse.getStates();

    }

    @Override
    public void initCarBodyStates(String carId) {


        // Runs after a successful online control and when the caller asks; results arrive through
        // the callback.
        carControlDataRepository.getCarControlState(carId, new BaseDataSource.LoadDataCallback<QueryCarControlStateResponse>() {

            @Override
            public void onDataGetPre() {
            }


            @Override
            public void onDataGetSuccess(QueryCarControlStateResponse data) {
                // Only result code "100" updates the display; other codes and failures are ignored
                // without telling the view.
                if (data != null && data.getResultCode() != null) {
                    if ("100".equals(data.getResultCode())) {
                        mRemoteList.clear();
                        // The clear empties the list object that was last handed to the view, and
                        // then the field is pointed at the response's own list.
                        mRemoteList = data.getStates();
                        convertRemoteList(mRemoteList);
                        if (isAttach())
                            getView().setUpGridView(mConvertedList, mRemoteList);

                    }

                }
            }

            @Override
            public void onDataGetfailed(String message) {
            }

            @Override
            public void onDataGetfinished() {
            }
        });
    }

    /**
     * Delegates to the car repository's local lookup by car id.
     */
    public DbCarData getCarDataFromDbByCarId(String carId) {
        return mCarDataRepository.getCarDataFromDbByCarId(carId);
    }

    /**
     * Builds a fixed ability response from inline JSON using the application's Gson instance.
     */
    QueryCarAbilityResponse getTestQueryCarAbilityResponse() {
        //测试数据
        String dataAsJson = "{\"terminals\":[{\"number\":\"KOC01180500001\",\"terminaltype\":\"乐行宝盒\",\"originalName\":\"carowl_smartbox\",\"terminaltypeId\":13,\"macAddress\":\"89860317452031385711\",\"ability\":[{\"id\":8281,\"name\":\"智能管家\",\"ability\":\"52\",\"abilityCategory\":\"1\",\"checked\":\"1\"}],\"controlAbilities\":[{\"id\":8288,\"name\":\"车辆启动\",\"ability\":\"38\",\"abilityCategory\":\"3\",\"checked\":\"1\",\"controlType\":\"10\"},{\"id\":8290,\"name\":\"车锁开关\",\"ability\":\"48\",\"abilityCategory\":\"3\",\"checked\":\"1\",\"controlType\":\"11\"},{\"id\":8291,\"name\":\"空调开关\",\"ability\":\"51\",\"abilityCategory\":\"3\",\"checked\":\"1\",\"controlType\":\"11\"},{\"id\":8291,\"name\":\"后备箱开关\",\"ability\":\"43\",\"abilityCategory\":\"3\",\"checked\":\"1\",\"controlType\":\"11\"},{\"id\":8291,\"name\":\"车窗开关\",\"ability\":\"40\",\"abilityCategory\":\"3\",\"checked\":\"1\",\"controlType\":\"11\"},{\"id\":8289,\"name\":\"一键寻车\",\"ability\":\"49\",\"abilityCategory\":\"3\",\"checked\":\"1\",\"controlType\":\"13\"}],\"id\":\"457\"}],\"resultCode\":\"100\",\"repResult\":\"SUCCESS\"}";

        QueryCarAbilityResponse mQueryCarAbilityResponse = ProjectionApplication.getGson().fromJson(dataAsJson, QueryCarAbilityResponse.class);
        return mQueryCarAbilityResponse;
    }


    @Override
    public void getCarAbilities(String carId) {


        carControlDataRepository.getCarAbility(carId, new BaseDataSource.LoadDataCallback<QueryCarAbilityResponse>() {

            @Override
            public void onDataGetPre() {
            }


            @Override
            public void onDataGetSuccess(QueryCarAbilityResponse data) {

                // Stored before the result-code check, so getTerminals also sees responses that
                // were not successful.
                queryCarAbilityResponse = data;
                if (queryCarAbilityResponse != null && queryCarAbilityResponse.getResultCode().equals("100")) {

                    if (queryCarAbilityResponse.getTerminals() != null &&
                            queryCarAbilityResponse.getTerminals().size() > 0) {
                        for (TerminalAbilityData terminalAbilityData : queryCarAbilityResponse.getTerminals()) {
                            if (terminalAbilityData.getAbility() != null && terminalAbilityData.getAbility().size() > 0) {
                                // Adds each terminal's getAbility() list. controlAbilities is
                                // never cleared, so repeated calls depend on the de-duplication
                                // that follows.
                                controlAbilities.addAll(terminalAbilityData.getAbility());
                            }
                        }
                    }

                    //去重
                    Common.removeDuplicateWithOrder(controlAbilities);



                    //对初始化list赋值
                    for (CarControlStateData mInitData : mInitList) {
                        // A supported slot gets value "0", except types "2" and "11", which get
                        // "1". Only the first matching ability counts, because both branches
                        // break.
                        for (AbilityInfo abilityInfo : controlAbilities) {
                            if (mInitData.getAbilityId().equals(abilityInfo.getAbility())) {
                                mInitData.setValue("0");
                                if (!(mInitData.getType().equals("2") || mInitData.getType().equals("11"))) {
                                    break;
                                } else {
                                    mInitData.setValue("1");
                                    break;
                                }
                            }
                        }
                    }

                    // 将不支持的项（值为"2"）后移
                    for (int i = 0; i < mInitList.size(); i++) {
                        // Repeated adjacent swaps move "2" slots after supported ones and keep the
                        // relative order within each group. Because j stops at size-2, the final
                        // slot never moves. With values [2,0,2,1] in the first four slots, they
                        // end as [0,1,2,2].
                        for (int j = 1; j < mInitList.size() - 1; j++) {
                            if (mInitList.get(j - 1).getValue().equals("2") && !(mInitList.get(j).getValue().equals("2"))) {
                                CarControlStateData tempData = mInitList.get(j - 1);
                                mInitList.set(j - 1, mInitList.get(j));
                                mInitList.set(j, tempData);
                            }
                        }
                    }


                }

            }

            @Override
            public void onDataGetfailed(String message) {
            }

            @Override
            public void onDataGetfinished() {
            }
        });
    }

    /**
     * carId is not used; this returns the terminals of the stored ability response.
     */
    @Override
    public List<TerminalAbilityData> getTerminals(String carId) {
        return queryCarAbilityResponse.getTerminals();
    }

    /**
     * Sends an online control command and reports progress to the view through the callback
     * stages.
     */
    public void carControl(String carId, String controlType, String command) {
        carControlDataRepository.carControl(carId, controlType, command, new BaseDataSource.LoadDataCallback<CarControlResponse>() {

            @Override
            public void onDataGetPre() {
                // Every view call is guarded by isAttach, because the callback may arrive after
                // the view has detached.
                if (isAttach())
                    getView().showLoadingDialog();
            }


            @Override
            public void onDataGetSuccess(CarControlResponse data) {
                if (data != null && data.getResultCode() != null) {
                    if ("100".equals(data.getResultCode())) {
                        // On success, fetches the car's states again so the grid shows the new
                        // value instead of toggling it locally.
                        initCarBodyStates(carId);
                    } else {
                        // Passes the server's code and message to the view. A null response or
                        // null result code shows nothing.
                        if (isAttach())
                            getView().showErrorMessage(data.getResultCode(), data.getErrorMessage());
                    }
                }
            }

            @Override
            public void onDataGetfailed(String message) {
                if (isAttach())
                    getView().showErrorMessage("", message);
            }

            @Override
            public void onDataGetfinished() {
                // Cancels the loading dialog shown in onDataGetPre, on both success and failure.
                if (isAttach())
                    getView().cancelLoadingDialog();
            }
        });
    }

}
