/*
 * Groups the enums used to encode fence settings and to label fence detail rows. An enum
 * constant's ordinal is its numeric code as stored in FenceData strings, so the declaration order
 * of the constants is significant.
 */
package cn.melsavan.icfw.car.carFence.dataSource.entity;

public class FenceCommonDataDefine {
    /**
     * Ordinals are the area-type codes: circle 0, rectangle 1, administrative region 2, polygon 3.
     */
    public enum FenceAreaDataType{
        FenceCircleType("圆形围栏"), //圆形围栏
        FenceRectType("矩形围栏"),  //矩形围栏
        FenceRegionType("行政区域围栏"),//行政区域围栏
        FencePolygonType("多边形围栏");  //多边形围栏

        String name;
        FenceAreaDataType(String name) {
            this.name = name;
        }

        /**
         * The string is parsed again for each constant. Null or non-numeric input throws inside
         * the try, the exception is swallowed, and null is returned; for example, "2" returns
         * FenceRegionType.
         */
        public static FenceAreaDataType getTypeByString(String typeString) {
            for (FenceAreaDataType type: FenceAreaDataType.values() ) {
                try {
                    if (type.ordinal() == Integer.valueOf(typeString)) {
                        return type;
                    }
                }
                catch (Exception e) {

                }
            }

            return null;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Ordinals 0 to 2 are matched against a fence's trigger-method string by the display builder.
     */
    public enum FenceTraggerType{
        FenceIn("进围栏提醒"), //进入围栏
        FenceOut("出围栏提醒"),//出围栏
        FenceInOrOut("进出围栏提醒"); //进出

        String name;
        FenceTraggerType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }


    /**
     * Identifies which detail row a FenceDispLayData represents.
     */
    public enum FenceEditType{
        FenceName, //围栏名称
        FenceArea,  //围栏区域
        FenceType,  //围栏类型(进出围栏提醒)
        FenceCar,         //车辆
        FenceTime,      //时间
        FenceOverSpeed,   //速度
        FenceSwitch,      //启用标志
        DeleteFence,        //删除标志

        FenceAreaProvince, //省
        FenceAreaCity,     //城市
        FenceAreaCountry     //区县
    }

}
