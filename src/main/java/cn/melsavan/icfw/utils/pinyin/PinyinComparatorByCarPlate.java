/*
 * Orders cars by the lowercased pinyin of their plate numbers.
 */
package cn.melsavan.icfw.utils.pinyin;

import cn.melsavan.icfw.domain.CommonCarInfo;

import java.util.Comparator;
import java.util.Locale;

public class PinyinComparatorByCarPlate implements Comparator<CommonCarInfo> {

    @Override
    public int compare(CommonCarInfo lhs, CommonCarInfo rhs) {
        // 汉字转换成拼音
        String pinyin1 = PingYinUtil.getPingYin(lhs.getPlateNumber());
        String pinyin2 = PingYinUtil.getPingYin(rhs.getPlateNumber());
        // Locale.ENGLISH keeps lowercasing the same on every device, e.g. a Turkish locale would
        // otherwise change how "I" lowers.
        return pinyin1.toLowerCase(Locale.ENGLISH).compareTo(pinyin2.toLowerCase(Locale.ENGLISH));
    }
}
