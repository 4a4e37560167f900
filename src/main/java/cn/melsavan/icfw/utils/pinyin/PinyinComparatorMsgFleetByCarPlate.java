package cn.melsavan.icfw.utils.pinyin;

import java.util.Comparator;
import java.util.Locale;

import cn.melsavan.icfw.domain.response.AttentionFleetMsgData;

/** Orders fleet messages by the pinyin of the fleet name, ignoring case. */
public class PinyinComparatorMsgFleetByCarPlate implements Comparator<AttentionFleetMsgData> {

    @Override
    public int compare(AttentionFleetMsgData lhs, AttentionFleetMsgData rhs) {
        String pinyin1 = PingYinUtil.getPingYin(lhs.getName());
        String pinyin2 = PingYinUtil.getPingYin(rhs.getName());
        return pinyin1.toLowerCase(Locale.ENGLISH).compareTo(pinyin2.toLowerCase(Locale.ENGLISH));
    }
}
