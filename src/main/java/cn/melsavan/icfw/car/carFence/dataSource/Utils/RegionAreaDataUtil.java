/*
 * Checks whether an area name refers to one of a fixed set of municipality-level regions.
 */
package cn.melsavan.icfw.car.carFence.dataSource.Utils;

public class RegionAreaDataUtil {


    public static boolean isMunicipalities(String areaName) {
        boolean result = false;
        String municipalities[] = {"北京", "重庆", "上海", "天津", "香港", "澳门"};

        for (String municipality : municipalities) {
            // This is a substring match, so a full name such as "北京市" matches the entry "北京". An
            // empty name matches nothing, while a null name makes contains throw a
            // NullPointerException.
            if (areaName.contains(municipality)) {
                result = true;
                break;
            }
        }

        return result;
    }
}
