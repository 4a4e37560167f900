/*
 * Source-only string constants for feedback types; @StringDef lets Android lint flag a String
 * outside this set where the annotation is applied, and nothing of it is kept at runtime.
 */
package cn.melsavan.icfw.user_module.mvp.model.api.entity.updateEntity;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 反馈信息类型 2 : 问题反馈 3 : 功能建议 5 : 功能意见 6 : 用户体验
 *
 */

@Retention(RetentionPolicy.SOURCE)
@StringDef({
        AddviceType.question,
        AddviceType.advise,
        AddviceType.function,
        AddviceType.experience,

})
public @interface AddviceType {

    // The set holds four codes, "2", "3", "5" and "6"; any other string is outside it.
    public static final String question   = "2";         //问题反馈
    public static final String advise    = "3";         //功能建议
    public static final String function  = "5";         //功能意见
    public static final String experience  = "6";          //用户体验
}
