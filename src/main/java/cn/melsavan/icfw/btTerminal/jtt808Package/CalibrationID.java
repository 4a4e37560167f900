package cn.melsavan.icfw.btTerminal.jtt808Package;

/**
 * 基本设置
 */
public interface CalibrationID {


    /**
     * Setting identifiers used in configuration data. Values are not in declaration order, so
     * check for clashes when adding one.
     */
    int NomalLocking = 0xF117;
    int NomalUnLockWoring =  0xF118;//车辆解锁
    int unLockWoring =  0xF116;//未锁车报警
    int OpenDoorWoring =  0xF115;//开门报警
    int CloseDoorWoring = 0xF112;//关门报警
    int CloseWindowWoring = 0xF111;//关窗报警
    int CloseElec = 0xF113;
    int CloseLight = 0xF114;
    int  IllegalOpenDoor= 0xF119;//非法开门报警
    int  DisplacementWoring= 0xF11A;//位移报警
    int  EngineCoverUnClosed= 0xF11B;//引擎盖报警
    int LoseTrunkClosed = 0xF11C;//失零车门报警
    int  FlameoutNoHandbrake= 0xF11D;//熄火未拉手刹报警
    int BurglarAlarm =  0xF11E;//防盗设防
    int FindCar = 0xF11F;//远程寻车
    int TMPS = 0xF120;//胎压报警
    int DrivingLock = 0xF121;//行车落锁

    /**
     * Identifiers from here through 0xF128 continue the 0xF1xx run above.
     */
    int InductionHeadlamp = 0xF122;//感应车灯
    int FollowMeHome = 0xF123;//跟我回家
    int FarNearLamp = 0xF124;//远近光灯
    int AutomaticWiper = 0xF125;//自动雨刷
    int AutomaticWindowLifting = 0xF126;//一键升降窗
    int MirrorHeating = 0xF127;//后视镜加热
    int LockCarReminder = 0xF128;//车门锁车提醒
    /**
     * This 0xF175–0xF180 block is listed out of numeric order.
     */
    int SlipReminder = 0xF178;//打滑提醒
    int FatigueDriving = 0xF175;//疲劳驾驶提醒
    int SpeedingReminder = 0xF177;//超速提醒
    int LongDriving = 0xF176;//长期驾驶提醒
    int AutoLock = 0xf179;//自动落锁
    int SteeringWheelDead = 0xf17A;//方向盘待机
    int AbnormalStart = 0xf17B;//异常启动
    int BreakHardWoring = 0xf17E;//急刹提醒
    int OilLow = 0xf17C;//油量过低
    int VoltageWoring = 0xf17D;//低电压警告
    int HighSpeedWiper = 0xf17F;//高速雨刮自动合并
    int FatigueDrivingLevel = 0xf180;//疲劳驾驶提醒的报警等级
    int LockUpWindow = 0xf1E3;//中控升窗
    int WiperUpWindow = 0xf1E4;//雨刮中控升窗
    int AirConditioningWindow = 0xf1E5;
    int CarType = 0xf201;//车型

    /**
     * ProductName and CarType sit in 0xF2xx, apart from the 0xF1xx settings.
     */
    int ProductName = 0xF200;//产品名称
    int AutoLamp = 0xf1E6;//自动亮车灯
    int AutoFoldMirror = 0xf1E7;//自动折叠后视镜
    int OverRightMirror = 0xf1E8;//默认过右转向灯自动还原
    int  SecondarySteeringLamp= 0xf1E9;//辅助转向灯宽度

    int  RemoteTrunk= 0xF1EA;//遥控开后备箱
    int Voice = 0xf1EB;//声音
    int BootVoice = 0xf1EC;//开机声音
    int AutoLampLevel= 0xf1ED;//自动车灯明亮度
    int HornLevel = 0xf1EE;//鸣笛音量
}
