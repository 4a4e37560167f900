/*
 * Shows one member's profile header and their list of sign records. onCreate reads the MemberData
 * passed in the launching Intent under "user". initView fills the header and binds an adapter over
 * mList. loadData then posts a JSON request with RxVolley, and the success callback replaces the
 * record list and hands it to the adapter. userData has to be set before initView and loadData
 * run, because both read it without a null check.
 */
package cn.melsavan.icfw.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.SignRecordAdapter;
import cn.melsavan.icfw.domain.request.ListSignsByMemberRequest;
import cn.melsavan.icfw.domain.response.ListSignsByMemberResponse;
import cn.melsavan.icfw.domain.response.MemberData;
import cn.melsavan.icfw.domain.response.SignData;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class SignRecordActivity extends BaseActivity {
    private static final String TAG = SignRecordActivity.class.getSimpleName();
    public ImageView head;
    public TextView nickName;
    public TextView account;
    public TextView realName;
    private ListView lv_group;
    private SignRecordAdapter adapter;
    /**
     * Starts empty, so the list shows no rows until the request succeeds. On success it is either
     * cleared or replaced by the response's list.
     */
    private List<SignData> mList = new ArrayList<SignData>();
    private MemberData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_record_list);
        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) this.findViewById(R.id.ib_back);
        tv_title.setText(mContext.getString(R.string.assignmentRecord));
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both initView and loadData dereference userData, so the intent must carry a MemberData
        // under "user", and this read has to come before those two calls.
        userData = (MemberData) getIntent().getSerializableExtra("user");
        initView();
        loadData();

    }

    private void initView() {
        head = (ImageView) this.findViewById(R.id.head);
        nickName = (TextView) this.findViewById(R.id.nickName);
        account = (TextView) this.findViewById(R.id.account);
        realName = (TextView) this.findViewById(R.id.realName);

        // The default avatar is set first so it stays in place when the member has no head path.
        // The loader options below also fall back to it while loading, for an empty URI and on
        // failure.
        head.setImageResource(R.drawable.default_user_big);
        if (userData.getHead() != null && !"".equals(userData.getHead())) {
            String url = userData.getHead();
            DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_user_big)
                    .showImageForEmptyUri(R.drawable.default_user_big)
                    .showImageOnFail(R.drawable.default_user_big)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new SimpleBitmapDisplayer())
                    .build();
            // The stored head value is appended directly to a fixed host with no separator, so it
            // only forms a valid URL if the path begins with "/".
            ImageLoader.getInstance().displayImage("http://203.0.113.10" + url, head, displayOptions);
        }
        nickName.setText(userData.getNickname());
        // Each localized label prefix is concatenated with the raw value, so a null field is shown
        // as the text "null".
        account.setText(mContext.getString(R.string.accountColon) + userData.getUserName());
        realName.setText(mContext.getString(R.string.nameColon) + userData.getRealName());
        lv_group = (ListView) this.findViewById(R.id.signList);
        // The adapter is given the list object that mList points to at this moment.
        adapter = new SignRecordAdapter(mContext, mList);
        lv_group.setAdapter(adapter);
    }

    private void loadData() {
        ListSignsByMemberRequest mListSignsByMemberRequest = new ListSignsByMemberRequest();
        mListSignsByMemberRequest.setUserId(userData.getId());
        mListSignsByMemberRequest.setFleetId(userData.getFleetId());
        // The request is serialized with the application's shared Gson and sent as the form field
        // "req", next to a "token" field.
        String requestStr = ProjectionApplication.getGson().toJson(mListSignsByMemberRequest);
        Log.d(TAG, "requestStr = " + requestStr);
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // An HTML page in the body is treated as a server error. Returning here keeps Gson
                // from trying to parse it and shows a generic service-error toast instead.
                if (content.contains("<!DOCTYPE html")) {
                    ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    return;
                }
                Log.d(TAG, "onSuccess = " + content);
                ListSignsByMemberResponse mListSignsByMemberResponse = ProjectionApplication.getGson().fromJson(content, ListSignsByMemberResponse.class);
                // Only the result code "100" is handled as success. Any other code is passed to
                // ErrorPrompt, and the current list is left unchanged.
                if ("100".equals(mListSignsByMemberResponse.getResultCode())) {
                    List<SignData> list = mListSignsByMemberResponse.getSignDatas();
                    // Clearing first means a null signDatas ends with an empty list passed to
                    // setData. A non-null list replaces mList outright, and setData then receives
                    // that new list.
                    mList.clear();
                    if (list != null) {
                        mList = list;
                    }
                    adapter.setData(mList);
                } else {
                    ErrorPrompt.showErrorPrompt(mContext, mListSignsByMemberResponse.getResultCode());
                }
            }
        });
    }
}
