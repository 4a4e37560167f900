/*
 * Reports whether a region name contains any of six fixed city names; a null name throws.
 */
package cn.melsavan.icfw.utils;

public class RegionAreaDataUtil {
    public static boolean isMunicipalities(String firstName) {
        String[] municipalities = new String[]{"北京", "重庆", "上海", "天津", "香港", "澳门"};

        for (String municipality : municipalities) {
            // Substring match, so a longer name that includes a city name also counts.
            if (firstName.contains(municipality))
                return true;
        }
        return false;
    }

}
