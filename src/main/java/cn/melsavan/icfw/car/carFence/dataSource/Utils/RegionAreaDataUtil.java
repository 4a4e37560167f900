package cn.melsavan.icfw.car.carFence.dataSource.Utils;

public class RegionAreaDataUtil {


    /**
     * True when the name contains any of the six names below as a substring, so a longer name like
     * one with a suffix still matches; an empty name gives false and a null name throws.
     */
    public static boolean isMunicipalities(String aearName) {
        boolean result = false;
        String municipalitieArray[] = {"北京", "重庆", "上海", "天津", "香港", "澳门"};

        for (String obj : municipalitieArray) {
            if (aearName.contains(obj)) {
                result = true;
                break;
            }
        }

        return result;
    }
}
