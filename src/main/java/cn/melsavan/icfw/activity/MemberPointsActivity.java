/*
 * Shows the signed-in member's rank, growth points, bean balance, avatar and sign-in history,
 * along with a five-step progress bar. onCreate binds the views, then initView fills in the rank
 * and avatar passed by the launching activity and calls loadData, which posts a JSON rank query
 * through RxVolley. A successful response with result code "100" is stored in rankInfoResponse and
 * handed to refreshView. refreshView fills the texts and the list, then maps the point total onto
 * the bar and a highlighted step label. One ProgressDialog is shown while the request runs and is
 * dismissed in onDestroy.
 */
package cn.melsavan.icfw.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.MemberPointsListAdapter;
import cn.melsavan.icfw.constant.ShopIdUtils;
import cn.melsavan.icfw.domain.SignDetailData;
import cn.melsavan.icfw.domain.request.QueryUserRankInfoRequest;
import cn.melsavan.icfw.domain.response.QueryUserInfoResponse;
import cn.melsavan.icfw.domain.response.QueryUserRankInfoResponse;
import cn.melsavan.icfw.ui.CircleImageView;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.lang.reflect.Array;
import java.util.List;

public class MemberPointsActivity extends BaseActivity implements View.OnClickListener {
    private CircleImageView userHead;
    private TextView memberRange, membePointGrowUpValue, cardBean;
    private ImageView back, info;
    ProgressBar mProgressBar;
    TextView[][] mProgressValue;//进度条名称指示值颜色高亮 [5][2]
    /**
     * These are the dimensions of mProgressValue: five step rows, each with a name view in column
     * 0 and a value view in column 1. refreshPorgressTextValue also uses row to clamp its index.
     */
    final int row = 5;
    final int col = 2;
    private ProgressDialog mProgDialog;
    private QueryUserInfoResponse data;
    /**
     * The success callback in loadData writes this field before it calls refreshView, so
     * refreshView must not run before a successful response.
     */
    private QueryUserRankInfoResponse rankInfoResponse;
    private List<SignDetailData> listDatas;
    private ListView mListView = null;
    private MemberPointsListAdapter mAdapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_points_activity);
        // The views must be bound before initView runs, because initView sets text on memberRange
        // and writes into userHead and mProgressBar.
        findViewById();
        initView();
    }

    void findViewById() {
        back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(this);

        info = (ImageView)findViewById(R.id.info);
        info.setOnClickListener(this);

        cardBean = (TextView)findViewById(R.id.cardBean);
        memberRange = (TextView)findViewById(R.id.memberRange);
        membePointGrowUpValue = (TextView)findViewById(R.id.membePointGrowUpValue);
        userHead = (CircleImageView)findViewById(R.id.userHead);
        mProgressBar= (ProgressBar)findViewById(R.id.progress);
        mListView = (ListView)findViewById(R.id.mListView);
    }
    void initView() {
        mProgDialog = new ProgressDialog(this);
        mProgDialog.setMessage(getString(R.string.Common_service_loading));
        mProgDialog.setCancelable(false);
        // The dialog starts hidden and cannot be cancelled; loadData's callback shows it when the
        // request starts and hides it when the request finishes.
        mProgDialog.hide();

        initProgressTextValue();
        mProgressBar.setMax(100);
        // The extra key is spelled "bunlde" and must match the key the launching activity uses.
        // The bundle's "data" entry carries the user info shown before the rank query returns.
        Bundle bundle = getIntent().getBundleExtra("bunlde");
        data = (QueryUserInfoResponse) bundle.get("data");
        if (data != null) {
            memberRange.setText(data.getRank());
            // The response holds a path relative to the server, so a fixed host is put in front of
            // it.
            loadHeaderImage("http://203.0.113.10" + data.getHeaderUrl());
        }
        initProgressTextValue();
        loadData();
    }
    public void loadHeaderImage(String url) {
        // A null or empty URL is skipped, and userHead keeps whatever it already shows.
        if(url != null && !"".equals(url)){

            // The default profile icon shows while loading, for an empty URI and on failure.
            // RGB_565 uses two bytes per pixel, half of ARGB_8888, and the image is cached both in
            // memory and on disk.
            DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_profile_default)
            .showImageForEmptyUri(R.drawable.icon_profile_default)
            .showImageOnFail(R.drawable.icon_profile_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer())
            .build();

            ImageLoader.getInstance().displayImage(url, userHead, mDisplayImageOptions);
        }
    }

    void initProgressTextValue() {
        // Because of the null check, repeated calls look the views up only once.
        if(mProgressValue == null) {
            // Row i holds the name and value view ids of step i+1, laid out the same way as
            // mProgressValue.
            int[][] res = { {R.id.step1, R.id.step1Value},
                    {R.id.step2, R.id.step2Value},
                    {R.id.step3, R.id.step3Value},
                    {R.id.step4, R.id.step4Value},
                    {R.id.step5, R.id.step5Value},
            };
            mProgressValue = (TextView[][]) Array.newInstance(TextView.class, row, col);
            for (int i = 0; i < row; i++) {
                for (int j = 0; j < col; j++) {
                    mProgressValue[i][j] = (TextView) findViewById(res[i][j]);
                }
            }
        }
    }
    void refreshPorgressTextValue(int index) {
        // An index past the last step is clamped to it; a negative index matches no row and leaves
        // every label white.
        if(index >= row) index = row-1;
        for (int i = 0; i < row; i++) {
            if (i == index) {
                int yellowColor = getResources().getColor(R.color.yellow_button);
                mProgressValue[i][0].setTextColor(yellowColor);
                mProgressValue[i][1].setTextColor(yellowColor);
            } else {
                mProgressValue[i][0].setTextColor(Color.WHITE);
                mProgressValue[i][1].setTextColor(Color.WHITE);
            }

        }
    }
    void refreshView(){
        // Shows the bean count followed by its localized unit string.
        cardBean.setText(new StringBuilder().append(rankInfoResponse.getBean()).append(mContext.getString(R.string.carBean)).toString());
        memberRange.setText(rankInfoResponse.getRank());
        String numString = rankInfoResponse.getPoint();
        membePointGrowUpValue.setText(numString);

        listDatas = rankInfoResponse.getSignDetail();
        // Each refresh builds a new adapter from the response's sign-in details.
        mAdapter = new MemberPointsListAdapter(mContext,listDatas);
        mListView.setAdapter(mAdapter);

        // Points arrive as a string; a null or empty value leaves the bar and the labels
        // unchanged.
        if(numString!=null&&!numString.isEmpty()){
            Float num = Float.parseFloat(numString);
            // Points are capped at 12000, which fills the bar, so step is a percentage from 0 to
            // 100. For example, "3000" gives 25 and highlights step 2, while "11950" gives 99.58,
            // which rounds to 100 and highlights step 5.
            if(num >=12000) num=12000f;
            int step = Math.round(num/12000*100);
            mProgressBar.setProgress(Math.round(step));

            // Each quarter of the bar highlights one label, and only exactly 100 reaches the
            // fifth.
            if(step <25){
                refreshPorgressTextValue(0);
            }else if(25<=step && step<50){
                refreshPorgressTextValue(1);
            }else if(50<=step && step<75){
                refreshPorgressTextValue(2);
            }else if(75<=step && step<100){
                refreshPorgressTextValue(3);
            }else if(step ==100){
                refreshPorgressTextValue(4);
            }
        }
    }

    private void loadData(){
        QueryUserRankInfoRequest rankInfoRequest = new QueryUserRankInfoRequest();
        // The request carries the current account's user id and the stored shop id. The shared
        // Gson serializes it, and it is sent as the "req" form parameter.
        rankInfoRequest.setUserId(pApplication.getAccountData().getUserId());
        rankInfoRequest.setShopId(ShopIdUtils.getShopId(mContext));
        String requestStr =  ProjectionApplication.getGson().toJson(rankInfoRequest);
        Log.e("CMjun", "requestStr =" + requestStr);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params,
                new HttpCallback(){
                    public void onPreStart() {
                        super.onPreStart();
                        if (mProgDialog != null && !mProgDialog.isShowing()) {
                            mProgDialog.show();
                        }
                    }

                    public void onFinish() {
                        super.onFinish();
                        if (mProgDialog != null && mProgDialog.isShowing()) {
                            mProgDialog.hide();
                        }
                    }

                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        Log.e("onSuccess", "content=" + content);
                        // An HTML page in the body is treated as a server error page rather than
                        // JSON, so the code only shows a toast.
                        if (content.contains("<!DOCTYPE html")) {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                        }else{
                            Log.d("CMjun", "response =" + content);
                            rankInfoResponse = ProjectionApplication.getGson().fromJson(content, QueryUserRankInfoResponse.class);

                            // Only result code "100" counts as success; any other code goes to
                            // ErrorPrompt, which shows its message.
                            if("100".equals(rankInfoResponse.getResultCode())){
                                refreshView();
                            }else{
                                ErrorPrompt.showErrorPrompt(mContext, rankInfoResponse.getResultCode());
                            }
                        }
                    }


                });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the static points rules screen.
            case R.id.info:
                Intent intent = new Intent(mContext, MemberPointsRuleActivity.class);
                startActivity(intent);
                break;
            case R.id.back:
                this.finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // Dismissing, rather than hiding, releases the dialog's window before the activity is
        // destroyed.
        if(mProgDialog != null) {
            mProgDialog.dismiss();
        }
        super.onDestroy();
    }

}
