/*
 * Defines both sides of the message content list screen. The view receives pages, message details,
 * delete results, and empty or offline states per category. The model returns Observable streams
 * that load pages from local storage and the server, fetch or delete single messages, and build
 * the per-category summary.
 */
package cn.melsavan.icfw.message_module.mvp.contract;

import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.MessageData;
import cn.melsavan.icfw.domain.response.Pageable;
import cn.melsavan.icfw.domain.response.QueryMessageResponse;
import cn.melsavan.icfw.message_module.constant.MessageCategory;
import cn.melsavan.icfw.message_module.mvp.model.entity.MessageResult;

import com.melsavan.frame.mvp.IModel;
import com.melsavan.frame.mvp.IView;

import io.reactivex.Observable;

import java.util.EnumMap;
import java.util.List;

/**
 * 消息内容列表 Contract
 * @ClassName: MessageContentContract 类名称
 */
public interface MessageContentContract {
  //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
  interface View extends IView {
    void onDeleteSuccess();
    void showMessages(MessageCategory category,List<MessageData> messages, String pageNumber) ;
    void openMessageDetail(MessageData data);
    void showNodata(MessageCategory category);
    void showUnconnectedToast();
    void onNewMessageDataReceived(MessageData data);
  }

  //Model层定义接口,外部只需关心Model返回的数据,无需关心内部细节,即是否使用缓存
  interface Model extends IModel {

    EnumMap<MessageCategory, MessageData> getInitMessageDataList();

    /**
     * An implementation may emit more than one MessageResult per subscription, for example a
     * partial local list before a server batch arrives, so subscribers must handle repeated onNext
     * calls.
     */
    Observable<MessageResult> loadMessagesByCategory(MessageCategory category, boolean forceNetwrork, String pageSize, String pageNumber, Pageable pageable) ;

    Observable<MessageResult> loadCarMessages(String carId, String pageSize, String pageNumber, Pageable pageable) ;

    Observable<QueryMessageResponse> queryMessageById(String messageId);

    Observable<BaseResponse> deleteMessage(MessageCategory category, MessageData data);

  }
}
