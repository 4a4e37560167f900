/*
 * Lists the rows of the car information screen, each carrying the string resource of its label.
 * Section headers also carry the resource of their help text. getDisplayEnum maps each row to one
 * of the layouts in DisplayEnum, and rows it does not name get the normal layout. Rows built with
 * the one-argument constructor keep infoID at 0.
 */
package cn.melsavan.icfw.constant;

import cn.melsavan.icfw.R;

public interface CarInfoDefine {

    /**
     * Each constant is a single shared instance, so calling setResID or setInfoID changes that
     * row's label or help text for every user of it.
     */
    enum CarInfoEnum {
        /**
         * 基础信息
         */
        BasicInfo((R.string.basicInfo)),
        /**
         * 行驶证信息
         */
        DrivingPermit(R.string.drivingPermit),
        /**
         * 车牌号
         */
        PlateNumber(R.string.carPlateNumberColon),
        Brand(R.string.brand),
        Series(R.string.carSeries),
        /**
         * 车型
         */
        Type(R.string.carModelColon),
        /**
         * 车身图片
         */
        carImg(R.string.carImg),
        /**
         * Shares DrivingPermit's label but is laid out as help text rather than as a title.
         */
        BasicInfoHelp(R.string.drivingPermit),


        /**
         * 年检信息
         */
        AnnualInfo(R.string.AnnualInfo,R.string.annualInfoHelp),

        /**
         * 车辆识别码
         */
        Vin((R.string.carRecognition)),
        /**
         * 发动机号
         */
        EngineNumber(R.string.engineNumberColon),
        /**
         * 违章查询
         */
        ViolationInquiry((R.string.violationInquiry)),
        /**
         * 经营车辆
         */
        OperatingVehicles((R.string.operatingVehicles)),
        /**
         * 上次年检
         */
        AnnualInspection((R.string.annualInspection)),
        /**
         * 上牌时间
         */
        RegistrationDate((R.string.maintenancePlateOnTime)),


        /**
         * 质量保证信息
         */
        QualityAssuranceInfo(R.string.QualityAssuranceInfo,R.string.QualityAssuranceHelp),
        /**
         * 开始日期
         */
        QualityAssuranceBeginDate((R.string.QualityAssuranceBeginDate)),
        /**
         *质保期
         */
        QualityAssuranceTime(R.string.QualityAssuranceTime),
        /**
         * 结束日期
         */
        QualityAssuranceEndDate((R.string.QualityAssuranceEndDate)),



        /**
         * 保养信息
         */
        MaintenanceInfo(R.string.MaintenanceInfo,R.string.MaintenanceHelp),
        /**
         * 行驶总里程
         */
        TotalMileage((R.string.MaintenanceDrivingRange)),
        /**
         * 上次保养日期
         */
        LastMaintenanceDate((R.string.maintenanceDate)),
        /**
         * 上次保养里程
         */
        LastMaintenanceMileage((R.string.maintenanceDrivingRangeLast)),
        /**
         * 保养里程间隔
         */
        MaintenanceMileageInterval((R.string.maintenanceDrivingRangeInterval)),
        /**
         * Its label is the same resource that MaintenanceInfo carries as its help text.
         */
        MaintenanceHelp(R.string.MaintenanceHelp),




        /**
         * 保险信息
         */
        InsuranceInfo(R.string.insuranceInfo,R.string.InsuranceInfoHelp),
        /**
         * 保险公司
         */
        InsuranceCompany((R.string.InsuranceCompany)),
        /**
         * Reads its label from the maintenanceLastTime resource.
         */
        InsuranceDate((R.string.maintenanceLastTime)),
        InsuranceInfoHelp(R.string.InsuranceInfoHelp),


        /**
         * 设备信息
         */
        DeviceInfo((R.string.bindingEquipmentColon)),
        TerminalNumber(R.string.equipmentNumber),
        DeviceInfoHelp(R.string.deviceInfo),
        /**
         * Uses the same label as TerminalNumber but gets the deviceInfoAddOne layout instead of
         * deviceInfo.
         */
        TerminalNumberCloudMirror(R.string.equipmentNumber),
        DeviceInfoHelpAddOne(R.string.setupDevice),
        /**
         * DeviceInfoSelect and DeviceInfoPreferred share a label; the first gets the
         * PriorityDevice layout and the second the title layout.
         */
        DeviceInfoSelect(R.string.preferredEquipment),
        DeviceInfoPreferred(R.string.preferredEquipment),
        /**
         * 终端信息
         */
        TerminalInfo((R.string.bindingInfo)),
        /**
         * 设为默认车辆
         */
        DefaultCar((R.string.setDefaultCar)),
        /**
         * The semicolon ends the constants; the fields and methods below belong to every row.
         */
        DeleteCar(R.string.deleteCar);

        /**
         * 显示名字的id
         */
        private int resID;

        /**
         * 帮助信息id
         */
        private int infoID;

        CarInfoEnum(int resID) {
            this.setResID(resID);
        }

        /**
         * Used by section headers that come with help text, such as AnnualInfo and InsuranceInfo;
         * infoID is set before resID, and neither depends on the other.
         */
        CarInfoEnum(int resID, int infoID) {
            this.setInfoID(infoID);
            this.setResID(resID);
        }

        public int getResID() {
            return resID;
        }

        public void setResID(int resID) {
            this.resID = resID;
        }

        public int getInfoID() {
            return infoID;
        }

        /**
         * How CarInfoAdapter lays out a row of this kind.
         */
        public DisplayEnum getDisplayEnum() {
            // Nine rows map to title and four map to HelpInfo; each remaining named row gets a
            // layout of its own.
            switch (this) {
                case BasicInfo:
                case DrivingPermit:
                case AnnualInfo:
                case QualityAssuranceInfo:
                case MaintenanceInfo:
                case InsuranceInfo:
                case DeviceInfo:
                case TerminalInfo:
                case DeviceInfoPreferred:
                    return DisplayEnum.title;
                case BasicInfoHelp:
                case MaintenanceHelp:
                case InsuranceInfoHelp:
                case DeviceInfoHelp:
                    return DisplayEnum.HelpInfo;
                case DeviceInfoHelpAddOne:
                    return DisplayEnum.HelpInfoNoDrawable;
                case TerminalNumber:
                    return DisplayEnum.deviceInfo;
                case TerminalNumberCloudMirror:
                    return DisplayEnum.deviceInfoAddOne;
                case DeviceInfoSelect:
                    return DisplayEnum.PriorityDevice;
                case DefaultCar:
                    return DisplayEnum.defaultCar;
                case DeleteCar:
                    return DisplayEnum.deleteButton;
                // Rows such as PlateNumber, Vin or TotalMileage land here and use the normal
                // layout.
                default:
                    return DisplayEnum.normal;
            }
        }

        public void setInfoID(int infoID) {
            this.infoID = infoID;
        }
    }

    /**
     * Row layouts of the car information list.
     */
    enum DisplayEnum {
        /**
         * Each value is returned by getDisplayEnum for at least one row, with normal coming only
         * from the default branch.
         */
        normal, title, HelpInfo, HelpInfoNoDrawable, deviceInfo, deviceInfoAddOne, deleteButton, defaultCar, PriorityDevice
    }
}
