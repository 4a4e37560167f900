/*
 * Adds terminal-list management to TerminalBindPresenter. It reuses the injected constructor, the
 * inherited mModel and mRootView, and the inherited bind, unbind and scan parsing. Each method
 * sends one model request through showLoadingTransform and forwards an ApiException message to
 * showMessage. Successful outcomes fall into three view calls: showTerminalList for both queries,
 * saveTerminalScuess for both add and update, and deleteTerminalScuess for delete.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import cn.melsavan.icfw.car_module.mvp.contract.CarTerminalContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.car_module.mvp.model.entity.updateEntity.TerminalUpdateData;
import cn.melsavan.icfw.car_module.mvp.model.response.myTerimals.TerminalListResponse;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.InputTerminalSnResponse;

import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 设备管理的Presenter
 */
public class TerminalManagerPresenter extends TerminalBindPresenter {


    @Inject
    public TerminalManagerPresenter(CarTerminalContract.TerminalModel model, CarTerminalContract.TerminalView view) {
        super(model, view);
    }


    public void queryTermianlList() {
        mModel.queryTerminalList()
                .compose(this.showLoadingTransform())
                .subscribe(new BaseSubscriber<TerminalListResponse>() {

                    @Override
                    public void onError(ApiException exception) {
                        mRootView.showMessage(exception.getMessage());
                    }

                    @Override
                    public void onNext(TerminalListResponse response) {
                        // Passes the response's terminal list straight to the view.
                        mRootView.showTerminalList(response.getTerminals());
                    }
                });

    }


    /**
     * 查询单个设备
     *
     * @param terminalSN
     */
    public void queryTerminalData(String terminalSN) {
        mModel.queryTerminalTerminal(terminalSN)
                .compose(this.showLoadingTransform())
                .subscribe(new BaseSubscriber<InputTerminalSnResponse>() {

                    @Override
                    public void onError(ApiException exception) {
                        mRootView.showMessage(exception.getMessage());
                    }

                    @Override
                    public void onNext(InputTerminalSnResponse response) {
                        // Wraps the single terminal in a one-element list, so the view shows it
                        // through the same showTerminalList that queryTermianlList uses.
                        List<TerminalData> list = new ArrayList<>();
                        list.add(response.getTerminal());
                        mRootView.showTerminalList(list);
                    }
                });

    }

    /**
     * 更改设备信息
     *
     * @param terminal
     */
    public void saveTerminal(TerminalUpdateData terminal) {
        mModel.updateTerminal(terminal)
                .compose(this.showLoadingTransform())
                .subscribe(new BaseSubscriber<BaseResponse>() {

                    @Override
                    public void onError(ApiException exception) {
                        mRootView.showMessage(exception.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // Update and add both end in saveTerminalScuess, so the view cannot tell
                        // which one succeeded. The response body is not read.
                        mRootView.saveTerminalScuess();
                    }
                });
    }

    /**
     * 添加设备
     *
     * @param terminal
     */
    public void addTerminal(TerminalUpdateData terminal) {
        mModel.addTerminal(terminal)
                .compose(this.showLoadingTransform())
                .subscribe(new BaseSubscriber<BaseResponse>() {

                    @Override
                    public void onError(ApiException exception) {
                        mRootView.showMessage(exception.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        mRootView.saveTerminalScuess();
                    }
                });
    }

    /**
     * 删除设备
     *
     * @param snNo
     */
    public void delete(String snNo) {
        // The model deletes by a list of serials, so the single serial is wrapped in a one-element
        // list. The view is told of success without being given the serial.
        List<String> sns = new ArrayList<>();
        sns.add(snNo);

        mModel.deleteTerminal(sns)
                .compose(this.showLoadingTransform())
                .subscribe(new BaseSubscriber<BaseResponse>() {

                    @Override
                    public void onError(ApiException exception) {
                        mRootView.showMessage(exception.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        mRootView.deleteTerminalScuess();
                    }
                });

    }


}
