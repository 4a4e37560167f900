/*
 * Groups string codes for car states, control commands, check items, abilities and terminal kinds
 * as constants in nested interfaces, and maps a state type plus an on/off value to a Chinese
 * display label. Every code is a String, so it must be compared with equals, not ==. The same
 * string appears in several groups, for example "11" is both a state type and a control type, so a
 * value only has meaning together with the group it came from.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity.constant;

public interface CarStateInterface {
    // 按状态类型取显示名：状态值为开时取第二列，否则取第三列；未匹配返回空串
    static String getStateName(String typeState, String stateValue){
            // The table is rebuilt on every call. Each row holds a StateType code, the label used
            // when the value is open, and the label used for any other value. Rows such as
            // appointment or settings repeat one label in both columns, so the value does not
            // change their text.
            String [][] data=new String[][] {
                    {StateType.carLock,"开锁","关锁"},
                    {StateType.engine,"熄火","启动"},
                    {StateType.control_appointment,"预约","预约"},
                    {StateType.window,"关车窗","开车窗"},
                    {StateType.skylight,"关天窗","开天窗"},
                    {StateType.trunk,"关后备箱","开后备箱"},
                    {StateType.airCondition,"关空调","开空调"},
                    {StateType.control_test,"体检","体检"},
                    {StateType.control_data_flow,"数据流","数据流"},
                    {StateType.oil,"断油","供油"},
                    {StateType.control_setting,"设置","设置"},
                    {StateType.control_takePicture,"拍照","拍照"},
                    {StateType.control_takeVideo,"录像","录像"},
            };
            // Stays empty when no row matches, which is what callers get for types missing from
            // the table, such as door or defence.
            String wanString="";
            // The loop does not stop at a match, but each code appears in only one row, so at most
            // one assignment happens.
            for (int i=0;i<data.length;i++) {
                 // typeState must not be null, or equals throws a NullPointerException. stateValue
                 // is only read once a row matches.
                 if(typeState.equals(data[i][0])){
                     // Example: type "9" (window) with value "1" gives 关车窗. Both "0" and the
                     // invalid value "2" give 开车窗, because only open picks the second column.
                     wanString=stateValue.equals(StateValue.open)?data[i][1]:data[i][2];
                 }
            }
            return wanString;

    }

    interface Position {//安装位置
        String left = "left";//左侧
        String right = "right";//右侧
    }

    interface FrontOrBack {//前后
        String front = "1";//前
        String back = "2";//后

    }

    /**
     * invalid is neither open nor close, yet getStateName treats it like close and shows the
     * third-column label.
     */
    interface StateValue{//状态值--开关位于数组顺序!
        String open="1";//开
        String close="0";//关
        String invalid = "2";//无效
    }

    /**
     * valid "1" has the same text as StateValue.open, and invalid "2" the same as
     * StateValue.invalid. Only the group tells them apart.
     */
    interface abilityValue {
        String valid = "1";//有效
        String invalid = "2";//无效
    }

    /**
     * Command codes run from 0 to 21 without gaps. Several share strings with StateType, for
     * instance "11" is lock here and carLock there, so a code must be read against the group it
     * belongs to.
     */
    interface controllType {
        String CarControlTypeFlameOut = "0";//熄火    0
        String CarControlTypePowerOff = "1";//下电 1
        String CarControlTypeCutOil = "2";// 2
        String CarControlTypeUnlock="3";//解锁 3
        String CarControlTypeFlashing = "4";
        String CarControlTypeWhistle = "5";
        String CarControlTypeRecoverOil = "6";
        String  CarControlTypeMonitor = "7";
        String  CarControlTypeQueryOil = "8";//8读取油量
        String  CarControlTypeRelay = "9";//9通断继电器输出

        String CarControlTypeFire = "10";//10


        String CarControlTypeCarLock = "11";//春车锁车 11

        String CarControlTypeTrunkLock = "12";//后备箱锁止 12
        String CarControlTypeFindCar = "13";//寻车 13

        String CarControlTypeCarDefence = "14";//车辆布防 14
        String CarControlTypeCarDataFlow= "15";//数据流 15
        String CarControlTypeEngineCover = "16";//发动机罩锁止 16
        String CarControlTypeHandBrake = "17";//手刹制动 17
        String CarControlTypeCarDoor = "18";//车门锁止 18
        String CarControlTypeCarWindow = "19";//车窗锁止 19
        String CarControlTypeAirCondition = "20";//空调锁止 20
        String CarControlTypeSkyWindow = "21";//天窗锁止 21

    }

    /**
     * Codes 0 to 17 describe reported states. The control_ entries at 96 to 101 sit apart from
     * that range, yet getStateName's table lists them alongside real states.
     */
    interface StateType {
        String engine="0";//	发动机状态
        /**
         * power is still declared but deprecated. It is not in getStateName's table, so it yields
         * an empty label.
         */
        @Deprecated
        String power="1";// 电源状态
        String oil="2";// 供油状态
        String door="3";// 车门状态
        String flashing="4";// 车灯闪烁
        String whistle="5";
        String monitor="6";  // 监听
        String sos="7"; //sos震动
        String skylight="8"; //天窗 开关
        String window="9";  //车窗 开关
        String trunk="10";  //	后备箱状态
        String carLock = "11";// 车门锁定状态
        String defence = "12"; // 车辆布防
        String airCondition = "13";//空调
        String positionState = "14";//位置
        String batteryVoltage = "15";
        String handBrake = "16";// 手刹制动
        String enginCover = "17";
        String control_test = "97";
        String control_appointment = "99";

        String control_setting = "96";//设置
        String control_data_flow = "98";//数据流
        String control_takePicture = "100";//拍照
        String control_takeVideo = "101";//录像

    }
    /**
     * Check item codes run from 0 to 14 as strings. The last one repeats the fault-diagnosis name
     * with a suffix but has its own code.
     */
    interface CheckType {
        String CHEKCK_FAULT_DIAGNOSIS="0";
        String CHEKCK_ENGINE_CONTROL_SYSTEM="1";
        String CHEKCK_ELECTRAL_SYSTEM="2";
        String CHEKCK_COOLING_SYSTEM="3";
        String CHEKCK_lubrication_system="4";
        String CHEKCK_Driving_achievement="5";
        String CHEKCK_annual_inspection="6";
        String CHEKCK_VEHICLE_MAINTENANCE="7";
        String CHEKCK_Vehicle_INSURANCE="8";
        String CHEKCK_INTAKE_SYSTEM="9";
        String CHEKCK_Emission_CONTRONL_SYSTEM="10";
        String CHEKCK_FUEL_SYSTEM="11";
        String CHEKCK_IGNITION_SYSTEM="12";
        String CHEKCK_STARTING_SYSTEM="13";
        String CHEKCK_FAULT_DIAGNOSIS_1="14";

    }
    /**
     * Ability codes run from 0 to 51 without gaps, then jump to 97 and 98, and 9999 marks an
     * invalid ability. The strings 97 and 98 also appear as StateType control codes, so the group
     * must be known to read them.
     */
    interface Ability {
        String AbilityTypeInvalid="9999";
        String AbilityTypeInspection="0";//检查
        String AbilityTypeMaintain="1";//保养
        String AbilityTypeFaultDiagnosis="2";//车故排查
        String AbilityTypeengine_control_system="3";//发动机系统
        String AbilityTypeelEctricalSystem="4";//电气系统
        String AbilityTypeEngineControlSystem="5";//发动机控制系统
        String AbilityTypeRunhuaSystem="6";//润滑系统
        String AbilityTypeDrivingAchievement="7";  //行车成绩
        String  AbilityTypecar_baoxian="8";//爱车保险
        String AbilityTypejinqi_system="9";  //进气系统
        String AbilityTypepaiqi_system="10";//排气系统
        String AbilityTyperanyou_system="11";//燃油系统
        String AbilityTypedianhuo_system="12";//点火系统
        String AbilityTypeqidong_system="13";//启动系统
        String AbilityTypelicheng="14";//历史里程
        String AbilityTypeoil_consumption="15";//百公里油耗
        String  AbilityTypedriving_behavior="16";  //驾驶行为
        String AbilityTypecar_tijian="17";//车辆体检
        String AbilityTypedata_stream="18";//数据流
        String AbilityTypeecu_upgrade="19";//ecu升级
        String AbilityTypeterminal_upgrade="20";//终端升级
        String AbilityTypeterminal_fault_warning="21";//终端故障告警
        String AbilityTypeconfiguration="22";//配置状态
        String AbilityTypecar_info="23";  //车辆信息
        String AbilityTypeelectrical_fence="24";//电子围栏
        String AbilityTypemessage="25";//消息
        String AbilityTypewarning_info="26";//告警信息
        String AbilityTypedriving_time="27";//行驶时间
        String AbilityTypedriving_data="28";//行驶数据
        String  AbilityTypecar_track="29";//车辆轨迹
        String  AbilityTypelocator="30";   //终端定位
        String  AbilityTypecar_meter="31";   //终端执行器
        String  AbilityTypecar_record="32";//终端MTR
        String  AbilityTypecar_control="33";//车辆状态以及控制
        String  AbilityTypesos="34";//车辆sos

        String  AbilityTypecar_listener="35";//车辆监听
        String  AbilityTypepowerOff="36";//车辆下电
        String  AbilityTypecutOil="37";//车辆断油
        String  AbilityTypestart="38";//车辆启动
        String  AbilityTypemonitor="39";//车辆终端监听
        String  AbilityTypecar_window="40";//车辆状态--车窗
        String  AbilityTypeskylight="41";//车辆状态--天窗
        String  AbilityTypecar_door="42";//车辆状态--车门
        String  AbilityTypetrunk="43";//车辆状态--后备箱
        String  AbilityTypenumberscan="44";//车辆钥匙
        String  AbilityTypewelcomedisplay="45";//车辆欢迎显示
        String  AbilityTypevoicebroadcast="46";//车辆语音播报
        String  AbilityTypegatecontrol="47";//车辆大门控制
        String  AbilityTypeCarLock="48";//车辆锁车解锁
        String  AbilityTypeCarFindControl="49";//车辆闪灯寻车
        String  AbilityTypeCarDefenceControl="50";//车辆防盗布防
            String  AbilityTypeCarAirConditionControl="51";//车辆空调控制
            String AbilityTypeEnginCoverControl="97";//车辆发动机舱罩锁止
            String AbilityTypeHandBrakeControl="98";//车辆手刹控制

    }
    /**
     * Terminal kind codes, numbered 0 to 8 as strings.
     */
    interface TerminalType {
        String Terminal_OBD="0";
        String Terminal_Recorder="1";
        String Terminal_avn="2";
        String Terminal_peps="3";
        String Terminal_btobd="4";
        String Terminal_Tbox="5";
        String Terminal_LOCATOR="6";
        String Terminal_Driving_record="7";
        String Terminal_iagnostic_record="8";

    }


}
