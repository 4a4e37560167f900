/*
 * Shows the coupons passed in through the starting intent as a list and lets the user request a
 * code for one of them. The list is read once in onCreate and redrawn by refreshListView on every
 * resume. When the adapter reports a button press, OnFunctionButtonClick posts a request for that
 * row's coupon. On result code "100" it sets that entry's coupon state to "2" in the shared
 * couponDatas list and redraws. A missing or empty list switches the screen to the no-data image
 * and text, and a non-cancelable progress dialog covers each request.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.OrderGetCardAdapter;
import cn.melsavan.icfw.domain.CouponData;
import cn.melsavan.icfw.domain.PromotionData;
import cn.melsavan.icfw.domain.request.CreateCouponCodeRequest;
import cn.melsavan.icfw.domain.response.CreateCouponCodeResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import java.util.List;

import utils.LogUtils;

/**
 * 类描述：我的卡卷
 *
 */
public class CouponGetActivity extends BaseActivity implements OrderGetCardAdapter.FunctionButtonClickListener {
    String TAG = CouponGetActivity.class.getSimpleName();
    ListView listView;
    OrderGetCardAdapter mAdapter;
    /**
     * Coupon entries from the intent extra "couponDatas", or null when the extra is missing; the
     * same list is handed to the adapter and edited in place after a successful code request.
     */
    private List<PromotionData> couponDatas;
    private ImageView noMessageImage;
    private TextView nodata;
    private ProgressBar progressBar;

    //请求码
    public final static int REQUESTCODE_GET_COUPON = 4568;
    //结果码
    public final static int RESULTCODE_GET_COUPON = 4658;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_card_activity);
        Intent intent = getIntent();
        if (intent != null) {
            // The extra must be a serializable List of PromotionData; the cast is unchecked, so a
            // wrong element type only fails when an element is read.
            couponDatas = (List<PromotionData>) intent.getSerializableExtra("couponDatas");
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the list first appears here rather than in
        // onCreate.
        refreshListView();
    }

    void initView() {
        setTitle(mContext.getString(R.string.OrderCardActivity_title));
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                // The back button reports RESULTCODE_GET_COUPON with an empty intent, whether or
                // not any code was requested.
                setResult(RESULTCODE_GET_COUPON, mIntent);
                finish();
            }
        });
        nodata = (TextView) findViewById(R.id.nodata);
        nodata.setText(mContext.getString(R.string.noCardVoucher));
        noMessageImage = (ImageView) findViewById(R.id.noMessageImage);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage(getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        mProgDialog.cancel();
    }

    /**
     * 刷新listview
     */
    void refreshListView() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        // A null list and an empty list both show the no-data view.
        if (couponDatas == null || couponDatas.size() == 0) {
            noDataVisibility();
        } else {
            nodata.setVisibility(View.GONE);
            noMessageImage.setVisibility(View.GONE);
            getListView().setVisibility(View.VISIBLE);

            // The adapter is built once and reused; later calls pass it the same list through
            // refresh.
            if (mAdapter == null) {
                mAdapter = new OrderGetCardAdapter(mContext, couponDatas, this);
                getListView().setAdapter(mAdapter);
            } else {
                mAdapter.refresh(couponDatas);
            }
        }
    }

    ListView getListView() {
        if (listView == null) {
            listView = (ListView) findViewById(R.id.ListView);
            // Clears any row click listener, so presses on a row are not handled here; actions
            // arrive through OnFunctionButtonClick instead.
            listView.setOnItemClickListener(null);
        }
        return listView;
    }

    @Override
    public void OnFunctionButtonClick(final int pos, int type, int id) {
        // 请求优惠券码
        final CreateCouponCodeRequest couponCodeRequest = new CreateCouponCodeRequest();
        couponCodeRequest.setUserId(ProjectionApplication.getInstance().getAccountData().getUserId());
        final int position = pos;
        // pos indexes couponDatas directly; if the entry or its coupon is null, the request is
        // sent without a coupon id.
        PromotionData data = couponDatas.get(pos);
        if (data != null) {
            if (data.getCoupon() != null) {
                couponCodeRequest.setCouponId(data.getCoupon().getId());
            }
        }
        LmkjHttpUtil.post(couponCodeRequest, 10000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
                if (mProgDialog != null && !mProgDialog.isShowing()) {
                    mProgDialog.show();
                }
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A body containing an HTML doctype is taken as a server error page, so only a
                // toast is shown and nothing is parsed.
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                } else {
                    LogUtils.d(TAG, "onSuccess = " + content);
                    CreateCouponCodeResponse mCouponResponse = ProjectionApplication.getGson().fromJson(content, CreateCouponCodeResponse.class);
                    // Result code "100" means success; any other code is passed with its message
                    // to ErrorPrompt.
                    if("100".equals(mCouponResponse.getResultCode())){
                        PromotionData promotionData = couponDatas.get(position);
                        CouponData couponData = promotionData.getCoupon();
                        couponData.setState("2");
                        promotionData.setCoupon(couponData);
                        // Removing and re-adding at the same index keeps the list order; for
                        // position 2 of 5 the entry stays at index 2, now with coupon state "2".
                        couponDatas.remove(position);
                        couponDatas.add(position, promotionData);
                        refreshListView();
                    }else{
                        ErrorPrompt.showErrorPrompt(mCouponResponse.getResultCode(), mCouponResponse.getErrorMessage());
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Failures are only logged; the dialog is closed in onFinish.
                LogUtils.d(TAG, "onFailure = " + strMsg);
            }

            @Override
            public void onFinish() {
                LogUtils.d(TAG, "onFinish");
                super.onFinish();
                // Closes the dialog after either outcome of the request.
                if (mProgDialog != null) {
                    if (mProgDialog.isShowing()) {
                        mProgDialog.cancel();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the activity is destroyed, so a dialog still open at that
        // point does not leak its window.
        if (mProgDialog != null) {
            mProgDialog.dismiss();
        }
        super.onDestroy();
    }

    private void noDataVisibility() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        nodata.setVisibility(View.VISIBLE);
        noMessageImage.setVisibility(View.VISIBLE);
        getListView().setVisibility(View.GONE);
    }
}
