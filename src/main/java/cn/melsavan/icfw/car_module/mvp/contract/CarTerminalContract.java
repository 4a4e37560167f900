package cn.melsavan.icfw.car_module.mvp.contract;

import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.model.entity.updateEntity.TerminalUpdateData;
import cn.melsavan.icfw.car_module.mvp.model.response.myTerimals.TerminalListResponse;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.InputTerminalSnResponse;

import com.melsavan.frame.mvp.IModel;
import com.melsavan.frame.mvp.IView;

import io.reactivex.Observable;

import java.util.List;

/**
 * 定义 Contract 接口类规范了一个功能模块的 Model 层, View 层和 Preseater 层所需实现的方法
 * 并且可以很方便的让我们看到某个页面的所有逻辑, 省去了写文档和到处找实现类的麻烦
 */
public interface CarTerminalContract {
    //对于经常使用的关于UI的方法可以定义到IView中,如显示隐藏进度条,和显示文字消息
    interface TerminalView extends IView {
        /**
         * 显示终端列表
         * @param data
         */
        default void showTerminalList(List<TerminalData> data) {

        }

        /**
         * 绑定终端成功
         * @param data
         */
        default void bindTerminalSuccess(TerminalData data) {

        }

        /**
         * 解绑终端成功
         * @param data
         */
        default void unBindTerminalSuccess(TerminalData data) {

        }

        /**
         * Like every TerminalView callback, this defaults to doing nothing. A message id sent to a
         * view that does not override it is dropped.
         */
        default void showMessage(int id){

        }

        /**
         * 删除终端成功
         */
        default void deleteTerminalScuess() {

        }

        /**
         * 保存终端成功
         */
        default void saveTerminalScuess() {

        }
    }

    /**
     * deleteTerminal takes a list of ids, so several terminals can be removed in one call. All
     * five bind values are passed as strings.
     */
    interface TerminalModel extends IModel {
        /**
         * 查询终端列表
         * @return
         */
        Observable<TerminalListResponse> queryTerminalList();

        /**
         * 绑定终端
         * @param terminalId
         * @param sn
         * @param deviceId
         * @param iccid
         * @param remarks
         * @return
         */
        Observable<InputTerminalSnResponse> bindTerminal(String terminalId, String sn,String deviceId, String iccid,String remarks);

        /**
         * Unbinding needs the carId as well as the terminalId.
         */
        Observable<BaseResponse> unBindTerminal(String terminalId, String carId);

        /**
         * 删除终端信息
         * @param terminalId
         * @return
         */
        Observable<InputTerminalSnResponse> deleteTerminal(List<String> terminalId);

        /**
         * 保存终端信息
         * @param terminalUpdateData
         * @return
         */
        Observable<BaseResponse> updateTerminal(TerminalUpdateData terminalUpdateData);

        /**
         * 查询终端信息
         * @param terminalId
         * @return
         */
        Observable<InputTerminalSnResponse> queryTerminalTerminal(String terminalId);

        /**
         * 添加终端
         * @param terminalUpdateData
         * @return
         */
        Observable<InputTerminalSnResponse> addTerminal(TerminalUpdateData terminalUpdateData);
    }
}
