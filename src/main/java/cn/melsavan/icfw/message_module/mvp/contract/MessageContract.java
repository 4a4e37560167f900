/*
 * Defines the message home screen's contract. The view shows the current switch settings. The
 * model reads and updates those switches (overall, per category, voice and push) as Observable
 * streams, and also fetches a single message.
 */
package cn.melsavan.icfw.message_module.mvp.contract;

import cn.melsavan.icfw.domain.response.QueryMessageResponse;
import cn.melsavan.icfw.domain.response.QueryMsgSwitchResponse;
import cn.melsavan.icfw.message_module.constant.MessageCategory;

import com.melsavan.frame.mvp.IModel;
import com.melsavan.frame.mvp.IView;

import entity.TTS;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 消息 Contract
 * @ClassName: MessageContract 类名称
 */
public interface MessageContract {
  //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
  interface MessageView extends IView {
    void showMessageSwitch(QueryMsgSwitchResponse response);
  }

  //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,即是否使用缓存
  interface MessageModel extends IModel {
    Observable<QueryMsgSwitchResponse> queryMsgSwitch();

    Observable<QueryMsgSwitchResponse> updateMessageSwitch(boolean open);

    Observable<QueryMsgSwitchResponse> updateMessageCategorySwitch(MessageCategory category, String switchOne);

    /**
     * The three map-based updates take their settings as string key-value pairs, and each returns
     * the resulting settings response.
     */
    Observable<QueryMsgSwitchResponse> updateMsgSwitch(Map<String, String> paramMap);
    Observable<QueryMsgSwitchResponse> updateVoiceSwitch(Map<String, String> paramMap);
    Observable<QueryMsgSwitchResponse> updatePushSwitch(Map<String, String> paramMap);

    Observable<Boolean> isVoiceSwitchOpen(TTS type);

    Observable<QueryMessageResponse> queryMessage(String messageId);
  }
}
