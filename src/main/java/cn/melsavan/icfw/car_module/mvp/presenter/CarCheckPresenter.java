/*
 * Runs the car fault check flow for a selected device and also fetches fault history for a
 * caller's listener. startCheckCarTrouble notes whether the device's terminals include the TBOX
 * type, then asks the server to start a check. The result code picks a dialog offering to
 * interrupt a running check, a dialog asking to switch ACC on, or opening the check screen
 * directly. currentTerainalType is the state read when that screen opens: a web page for TBOX,
 * CarTroubleCheckActivity otherwise. All dialogs share one layout built by showDialog.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalAbilityData;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarTroubleCheckActivity;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.QueryCarFaultListResponse;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonres.dialog.tdialog.listener.OnViewClickListener;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;

import java.util.List;

import javax.inject.Inject;

public class CarCheckPresenter extends BasePresenter<CarContract.CarHomeMapModel, CarContract.CarCheckView> {
    @Inject
    public CarCheckPresenter(CarContract.CarHomeMapModel model, CarContract.CarCheckView rootView) {
        super(model, rootView);
    }

    /**
     * Terminal type id treated as TBOX, compared against each terminal entry's type id.
     */
    private final int TBOX_TERMINAL_ID = 12;
    /**
     * -1 means no TBOX was found; it is read later, after server replies and dialog clicks, so a
     * newer startCheckCarTrouble call changes which screen a pending check opens.
     */
    private long currentTerainalType = -1;
    public void startCheckCarTrouble(String equipmentPrimaryKeyType, String equipmentPrimaryKey, List<TerminalAbilityData> terminalAbility) {
        // Reset on every call so a previous device's TBOX result does not carry into this check.
        currentTerainalType = -1;
        try {
            // Without any terminals no request is sent; only a message is shown.
            if (terminalAbility == null || terminalAbility.size() == 0) {
                mRootView.showMessage(ContextHolder.getContext().getString(R.string.noUserableTermianlInfo));
                return;
            }
            // Stops at the first TBOX entry; one match among several terminals is enough to use
            // the web check page.
            for (int i = 0; i < terminalAbility.size(); i++) {
                if (TBOX_TERMINAL_ID == terminalAbility.get(i).getTerminaltypeId()) {
                    currentTerainalType = TBOX_TERMINAL_ID;
                    break;
                }
            }
            // State "0" starts a normal check; the interrupt dialog resends with "1" when
            // confirmed.
            startCheck(equipmentPrimaryKeyType, equipmentPrimaryKey, "0");
        } catch (Exception e) {
            // Any exception before the request is printed and swallowed, so no check starts and
            // the user sees nothing.
            e.printStackTrace();
        }
    }

    private void startCheck(String equipmentPrimaryKeyType, String equipmentPrimaryKey, String state) {
        addDispose(mModel.startCarCheck(equipmentPrimaryKeyType, equipmentPrimaryKey, state)
                .subscribeWith(new BaseSubscriber<BaseResponse>() {
                    @Override
                    public void onError(ApiException t) {
                        mRootView.showMessage(t.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        String resultCode = baseResponse.getResultCode();
                        // The code is compared as text: 281 leads to the interrupt prompt, 202 to
                        // the ACC prompt, anything else opens the check screen. For example "202"
                        // opens the ACC dialog, and confirming it passes "202" on as stateCode.
                        if (resultCode.equals(String.valueOf(281))) {
                            showCheckDialog(equipmentPrimaryKeyType, equipmentPrimaryKey);
                        } else if (resultCode.equals(String.valueOf(202))) {
                            showACCCheckDialog(equipmentPrimaryKeyType, equipmentPrimaryKey, baseResponse.getResultCode());
                        } else {
                            showDetect(equipmentPrimaryKeyType, equipmentPrimaryKey, baseResponse.getResultCode());
                        }
                    }
                }));
    }

    // 提示是否中断当前检测
    private void showCheckDialog(String equipmentPrimaryKeyType, String equipmentPrimaryKey) {
        showDialog(mRootView.getContext().getString(R.string.selectCheckMessage), mRootView.getContext().getString(R.string.abortCheck), mRootView.getContext().getString(R.string.continueCheck), (viewHolder, view, tDialog) -> {

            // Only the confirm button, labelled with the continue-check string, resends with state
            // "1"; either button closes the dialog.
            if (view.getId() == R.id.tv_confirm) {
                startCheck(equipmentPrimaryKeyType, equipmentPrimaryKey, "1");
            }
            tDialog.dismiss();
        });
    }

    // 提示打开ACC开关的弹框
    private void showACCCheckDialog(String equipmentPrimaryKeyType, String equipmentPrimaryKey, String code) {
        showDialog(mRootView.getContext().getString(R.string.car_acc_on), mRootView.getContext().getString(R.string.commonRes_cancel), mRootView.getContext().getString(R.string.commonRes_confirm), (viewHolder, view, tDialog) -> {

            // Confirming opens the check screen with the original code; cancelling only closes the
            // dialog.
            if (view.getId() == R.id.tv_confirm) {
                showDetect(equipmentPrimaryKeyType, equipmentPrimaryKey, code);
            }
            tDialog.dismiss();
        });

    }

    // 进行检测
    private void showDetect(String equipmentPrimaryKeyType, String equipmentPrimaryKey, String code) {
        // Branches on the value set by the last startCheckCarTrouble, not on this method's
        // arguments.
        if (currentTerainalType == TBOX_TERMINAL_ID) {
            // 显示TBOX
            String parame = equipmentPrimaryKeyType.equals("0") ? "carid=" + equipmentPrimaryKey : "terminalId=" + equipmentPrimaryKey;
            ARouter.getInstance()
                    .build("/web/JsBaseActivity")
                    .withSerializable("type", JS_TYPE.JS_CAR_TEST)
                    .withString("stateCode", code)
                    .withString("JS_CAR_TEST_URL", parame)
                    .navigation(mRootView.getContext());
        } else {
            Intent intent = new Intent(mRootView.getContext(), CarTroubleCheckActivity.class);
            Bundle bundle = new Bundle();
            // The native screen gets type and key joined by an underscore, e.g. "1" and "55" give
            // "1_55", along with the current user id and the returned code.
            String key = equipmentPrimaryKeyType + "_" + equipmentPrimaryKey;
            bundle.putString("EQUIPMENTPRIMARYKEY", key);
            bundle.putString("userid", ArmsUtils.obtainAppComponentFromContext(mRootView.getContext()).userService().getUserId());
            bundle.putString("from", "map");
            bundle.putString("stateCode", code);
            intent.putExtras(bundle);
            mRootView.getContext().startActivity(intent);
        }
    }

    /**
     * Shared dialog builder: width is 70% of the screen, the title is always the same string
     * resource, and clicks on both buttons go to the given listener, which must dismiss the dialog
     * itself.
     */
    private void showDialog(String message, String cancel, String confirm, OnViewClickListener onViewClickListener) {
        new TDialog.Builder(mRootView.getDialogManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(mRootView.getContext(), 0.7f)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.tv_content, message);
                    viewHolder.setText(R.id.dialog_title, R.string.visitor_title);
                    viewHolder.setText(R.id.tv_cancel, cancel);
                    viewHolder.setText(R.id.tv_confirm, confirm);
                })
                .setOnViewClickListener(onViewClickListener)
                .create()
                .show();
    }


    public void queryCarFaultList(String equipmentType, String equipmentId, String userId, String beginTime, String endTime, QueryCarFaultListListener listListener) {
        // Results go to the listener only, not to the view. The time strings are passed
        // through unchanged.
        addDispose(mModel.queryCarFaultList(equipmentType, equipmentId, userId, beginTime, endTime).subscribeWith(new BaseSubscriber<QueryCarFaultListResponse>() {
            @Override
            public void onError(ApiException t) {
                listListener.onError(t.getMessage());
            }

            @Override
            public void onNext(QueryCarFaultListResponse queryCarFaultListResponse) {
                listListener.onScuess(queryCarFaultListResponse);
            }
        }));
    }


    /**
     * Callback for queryCarFaultList: onScuess receives the whole response and onError only the
     * error message.
     */
    public interface QueryCarFaultListListener {
        void onScuess(QueryCarFaultListResponse respone);

        void onError(String err);
    }
}
