package cn.melsavan.icfw.utils.pinyin;

import java.util.Comparator;
import java.util.Locale;

import cn.melsavan.icfw.domain.response.AttentionCarMsgData;

/** Orders car messages by the pinyin of the plate number, ignoring case. */
public class PinyinComparatorMsgCarByCarPlate implements Comparator<AttentionCarMsgData> {

    @Override
    public int compare(AttentionCarMsgData lhs, AttentionCarMsgData rhs) {
        String pinyin1 = PingYinUtil.getPingYin(lhs.getPlateNumber());
        String pinyin2 = PingYinUtil.getPingYin(rhs.getPlateNumber());
        return pinyin1.toLowerCase(Locale.ENGLISH).compareTo(pinyin2.toLowerCase(Locale.ENGLISH));
    }
}
