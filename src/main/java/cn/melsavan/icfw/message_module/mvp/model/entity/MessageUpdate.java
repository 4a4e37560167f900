/*
 * Wraps a category string into a MessageCategory, resolved once in the constructor through
 * MessageCategory.getCategory and returned unchanged by the getter.
 */
package cn.melsavan.icfw.message_module.mvp.model.entity;

import cn.melsavan.icfw.message_module.constant.MessageCategory;

public class MessageUpdate {
    MessageCategory messageCategory;
    public MessageUpdate(String category){
        messageCategory = MessageCategory.getCategory(category);
        }

    public MessageCategory getMessageCategory() {
        return messageCategory;
    }
}
