/*
 * Binds and unbinds vehicle terminals along two separate paths, chosen by the constructor used.
 * The injected constructor fills mModel and mRootView for bindTerminal and unbindTerminal; these
 * read the car fields set by init(Intent) and run the model's Observable through
 * showLoadingTransform. The repository constructor instead stores a TermianlRepository and a
 * TerminalBindView for InputTerminalSn and CarTerminalUnbinding. Those two methods do nothing
 * while the repository is null, so they act only on a presenter built that way and only until
 * onDestory. bindTerminal first passes the scanned text through parseSN, which rejects unusable
 * codes and shows the view the reason.
 */
package cn.melsavan.icfw.car_module.mvp.presenter;

import android.content.Intent;
import android.text.TextUtils;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.base.BaseDataSource;
import cn.melsavan.icfw.car_module.mvp.contract.CarTerminalContract;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalData;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.domain.response.CarTerminalUnbindingResponse;
import cn.melsavan.icfw.domain.response.InputTerminalSnResponse;
import cn.melsavan.icfw.terminal.dataSource.TermianlRepository;

import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.mvp.BasePresenter;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;

import javax.inject.Inject;

import utils.LogUtils;

/**
 * 绑定设备的Presenter
 */
public class TerminalBindPresenter extends BasePresenter<CarTerminalContract.TerminalModel, CarTerminalContract.TerminalView> implements CarTerminalContract.TerminalBindPresenter {


    /**
     * Car details sent with every bind request (carId also goes with every unbind). They stay
     * empty strings until init(Intent) runs, and become null for any extra the intent lacks.
     */
    String carId = "";
    String carBrand = "";
    String carSeries = "";
    String carType = "";

    /**
     * Constructor used by the Dagger factory and by TerminalManagerPresenter. It leaves
     * terminalRepository and terminalBindView null, so InputTerminalSn and CarTerminalUnbinding do
     * nothing on such an instance.
     */
    @Inject
    public TerminalBindPresenter(CarTerminalContract.TerminalModel model, CarTerminalContract.TerminalView view) {
        super(model, view);
    }

    /**
     * Repository and bind view of the repository-based flow (TboxBindingActivity); onDestory clears
     * both, after which bind and unbind calls do nothing and no callback reaches the view.
     */
    TermianlRepository terminalRepository;
    CarTerminalContract.TerminalBindView terminalBindView;

    /**
     * Repository-based constructor. It calls the base no-argument constructor instead of passing a
     * model and view, then hands the presenter to the view under TAG before any request is made.
     */
    public TerminalBindPresenter(TermianlRepository termianlRepository, CarTerminalContract.TerminalBindView terminalBindView) {
        super();
        terminalRepository = termianlRepository;
        this.terminalBindView = terminalBindView;
        terminalBindView.setPresenter(TAG, this);
    }

    /**
     * Empty; the overload taking an Intent is the one that reads the car data.
     */
    @Override
    public void init() {

    }

    /**
     * The car arguments are passed through as given, not read from the fields set by init(Intent).
     * Every callback re-checks terminalBindView, because onDestory can clear it while the request
     * is still running.
     */
    @Override
    public void InputTerminalSn(final String sn, String carId, String carBrand, String carSeries, String carType) {
        if (terminalRepository != null) {
            terminalRepository.inputTerminalSn(sn, carId, carBrand, carSeries, carType, new BaseDataSource.LoadDataCallback<InputTerminalSnResponse>() {

                @Override
                public void onDataGetPre() {
                    if (terminalBindView != null) {
                        terminalBindView.showLoadingDialog(ProjectionApplication.getInstance().getString(R.string.calibratioEquipment));
                    }
                }

                @Override
                public void onDataGetfinished() {
                    if (terminalBindView != null) {
                        terminalBindView.cancelLoadingDialog();
                    }
                }

                @Override
                public void onDataGetfailed(String errmessage) {
                    if (terminalBindView != null) {
                        // A failure reported by the repository carries only a message, so the code
                        // argument is null.
                        terminalBindView.InputTerminalSnFailed(null, errmessage);
                    }
                }

                @Override
                public void onDataGetSuccess(InputTerminalSnResponse response) {
                    if (terminalBindView != null) {
                        // Only "100" counts as success; a null response or result code is a service error.
                        if (response != null && response.getResultCode() != null) {
                            if ("100".equals(response.getResultCode())) {
                                terminalBindView.InputTerminalSnSuccess(response.getTerminal());
                            } else {
                                terminalBindView.InputTerminalSnFailed(response.getResultCode(), response.getErrorMessage());
                            }
                        } else {
                            terminalBindView.InputTerminalSnFailed(null, ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                        }
                    }
                }
            });
        }
    }

    /**
     * data must be non-null, because its id is read before the request starts. On success the same
     * object is handed back to the view.
     */
    @Override
    public void CarTerminalUnbinding(final TerminalData data, String carId) {
        if (terminalRepository != null) {
            terminalRepository.terminalUnbinding(data.getId(), carId, new BaseDataSource.LoadDataCallback<CarTerminalUnbindingResponse>() {

                @Override
                public void onDataGetPre() {
                    if (terminalBindView != null) {
                        terminalBindView.showLoadingDialog();
                    }
                }

                @Override
                public void onDataGetfinished() {
                    if (terminalBindView != null) {
                        terminalBindView.cancelLoadingDialog();
                    }
                }

                @Override
                public void onDataGetfailed(String errmessage) {
                    if (terminalBindView != null) {
                        terminalBindView.CarTerminalUnbindingFailed(null, errmessage);
                    }
                }

                @Override
                public void onDataGetSuccess(CarTerminalUnbindingResponse response) {
                    if (terminalBindView != null) {
                        // "100" and "140" both count as success; the view gets back the data it passed in.
                        if (response != null && response.getResultCode() != null) {
                            if ("100".equals(response.getResultCode()) || "140".equals(response.getResultCode())) {
                                terminalBindView.CarTerminalUnbindingSuccess(data);
                            } else {
                                terminalBindView.CarTerminalUnbindingFailed(response.getResultCode(), response.getErrorMessage());
                            }
                        } else {
                            terminalBindView.CarTerminalUnbindingFailed(null, ProjectionApplication.getInstance().getApplicationContext().getString(R.string.Common_service_error));
                        }
                    }
                }
            });
        }
    }

    /**
     * Clears both references. Callbacks that arrive later find terminalBindView null and do
     * nothing, and later calls skip the repository, so this path cannot be used again afterwards.
     */
    @Override
    public void onDestory() {
        LogUtils.e(TAG, "onDestory()");
        terminalRepository = null;
        terminalBindView = null;
    }

    //解析页面跳转数据
    public void init(Intent intent) {
        // Must run before bindTerminal or unbindTerminal, which read these four fields.
        this.carId = intent.getStringExtra("carId");
        this.carBrand = intent.getStringExtra("carBrand");
        this.carSeries = intent.getStringExtra("carSeries");
        this.carType = intent.getStringExtra("carType");
    }

    /**
     * 绑定新设备
     *
     * @param terminalSN
     */
    public void bindTerminal(String terminalSN) {
        // parseSN returns null for anything it rejects and has already shown the reason, so an
        // empty result stops here without a request.
        String terminalNo = parseSN(terminalSN);
        if (!TextUtils.isEmpty(terminalNo)) {
            mModel.bindTerminal(terminalNo, carId, carBrand, carSeries, carType)
                    .compose(this.showLoadingTransform())
                    .subscribe(new BaseSubscriber<InputTerminalSnResponse>() {

                        @Override
                        public void onError(ApiException exception) {
                            mRootView.showMessage(exception.getMessage());
                        }

                        @Override
                        public void onNext(InputTerminalSnResponse response) {
                            mRootView.bindTerminalSuccess(response.getTerminal());
                        }
                    });
        }

    }

    /**
     * 解绑设备
     *
     * @param terminalData
     */
    public void unbindTerminal(TerminalData terminalData) {
        // Only the terminal's id and the stored carId are sent. On success the view gets back the
        // same terminalData object, whatever the response holds.
        mModel.unBindTerminal(terminalData.getId(), carId)
                .compose(this.showLoadingTransform())
                .subscribe(new BaseSubscriber<BaseResponse>() {

                    @Override
                    public void onError(ApiException exception) {
                        mRootView.showMessage(exception.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        mRootView.unBindTerminalSuccess(terminalData);
                    }
                });
    }


    /**
     * 解析扫一扫结果
     *
     * @param resultString
     * @return 设备码，无法识别时为null
     */
    String parseSN(String resultString) {
        LogUtils.e(TAG, "resultString = " + resultString);
        String terminalNo = null;
        if (resultString != null && !TextUtils.isEmpty(resultString)) {
            // The QR text returned by the user service is compared against the scan in the first
            // two checks below.
            String downloadable = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService()
                    .getQRCode();
            try {
                // There are three outcomes. A scan equal to that text is rejected with a message,
                // as is one starting with that text plus "?type=". Anything else is treated as a
                // device code.
                if (resultString.equals(downloadable)) {
                    mRootView.showMessage("您已下载本应用,该二维码无法添加设备");
                    resultString = null;
                } else if (!resultString.startsWith(downloadable + "?type=")) {
                    // When the text contains "sn=", only what follows its last occurrence is kept;
                    // for example, "x?a=1&sn=AB12" becomes "AB12". Text without it is kept whole.
                    if (resultString.indexOf("sn=") != -1) {
                        int n = resultString.lastIndexOf("sn=");
                        resultString = resultString.substring(n + 3);
                        Log(" 对比长度= " + resultString);
                    }
                    // Accepts 1 to 32 characters inclusive. "x?sn=" leaves an empty string and is
                    // rejected, as is a 33-character code.
                    if (resultString.length() < 1 || resultString.length() > 32) {
                        mRootView.showMessage("设备码长度有误，无法识别");
                        resultString = null;
                    }
                } else {
                    mRootView.showMessage("该二维码无法添加设备");
                    resultString = null;
                }
                // The rejecting branches set resultString to null before this point, so they
                // return null. An exception skips this assignment and also leaves terminalNo null.
                terminalNo = resultString;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mRootView.showMessage(R.string.noScanResult);
        }
        return terminalNo;
    }


}
