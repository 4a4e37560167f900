/*
 * Names the field keys for a car appeal (id, plate number and type, VIN, engine number, action)
 * and two int codes telling creation (0) from query (1).
 */
package cn.melsavan.icfw.car_module.mvp.model.entity;

public interface CarConstant {
    public interface CarAppeal {
        public final static String AppealId_Key = "id";
        public final static String AppealPlateNumber_Key = "plateNumber";
        public final static String AppealPlateNumbeType_Key = "plateNumberType";
        public final static String AppealVin_Key = "vin";
        public final static String AppealEngineNumber_Key = "engineNumber";
        public final static String AppealAction_Key = "appealAction";

        public final static int CREATE_TYPE = 0;
        public final static int QUERY_TYPE = 1;
    }

}
