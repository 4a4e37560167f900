package cn.melsavan.icfw.domain;

import cn.melsavan.icfw.domain.response.MessageData;

/**
 * The older lower-case names of the message categories. They are the MessageData.MessageCategory
 * constants themselves, so MESSAGE_CATEGORY.car == MessageData.MessageCategory.CAR and both give
 * the same ordinal as key of the category switch map.
 */
public final class MESSAGE_CATEGORY {

    public static final MessageData.MessageCategory car = MessageData.MessageCategory.CAR;
    public static final MessageData.MessageCategory service = MessageData.MessageCategory.SERVICE;

    private MESSAGE_CATEGORY() {
    }
}
