/*
 * Sign-up dialog that shows a list of options, collects the text entered for each, and posts it as
 * a join request. OptionListAdapter reports edits back through OnTextChanged, which keeps the
 * latest text per option id in optionsMap. The button then sends that map with the stored activity
 * id and the user and shop ids from Constant. The constructor already shows the dialog, so callers
 * only set the listener and activity id, and must set the id before the button is tapped.
 */
package icfw.melsavan.cn.communitylib.widght;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.adapter.OptionListAdapter;
import icfw.melsavan.cn.communitylib.domain.request.JoinFleetActivityRequest;
import icfw.melsavan.cn.communitylib.domain.response.JoinFleetActivityResponse;
import icfw.melsavan.cn.communitylib.entity.OptionData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.melsavan.icfw.utils.ToastUtil;

public class FleetAtySignUpDialog extends Dialog implements OptionListAdapter.OnTextChangedListener {
    OptionListAdapter adapter;
    private Button btn;
    private ListView listView;

    /**
     * Holds only options the user has edited, keyed by option id; a later edit of the same id
     * replaces the earlier text.
     */
    Map<String, String> optionsMap = new HashMap<>();

    /**
     * Sent as the empty string if setActivityId has not been called before the button is tapped.
     */
    String activityId = "";

    OnSignUpClickListener onSignUpClickListener;

    List<OptionData> options;

    Context context;

    public FleetAtySignUpDialog(@NonNull Context context, List<OptionData> options) {
        this(context, true, null, options);
    }

    protected FleetAtySignUpDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener, List<OptionData> options) {
        super(context, cancelable, cancelListener);
        this.options = options;
        this.context = context;
        // Must run before setContentView in init, since a window feature cannot be requested once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yuanjiao_solid_white));
        // Showing before init means the dialog appears as soon as it is constructed; init then
        // installs the layout into the visible dialog.
        show();
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_sign_up);
        btn = (Button) findViewById(R.id.btn);
        listView = (ListView) findViewById(R.id.listView);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                joinFleetAty();
            }
        });

        adapter = new OptionListAdapter(context, options, this);
        listView.setAdapter(adapter);
    }

    public void setOnSignUpClickListener(OnSignUpClickListener onSignUpClickListener) {
        this.onSignUpClickListener = onSignUpClickListener;
    }

    @Override
    public void OnTextChanged(String id, CharSequence content) {
        // Stores a String copy, so later changes to the adapter's CharSequence do not alter the
        // map.
        optionsMap.put(id, content.toString());
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    void joinFleetAty() {
        JoinFleetActivityRequest request = new JoinFleetActivityRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setActivityId(activityId);
        request.setOption(optionsMap);//车队报名选项信息
        //请求网络
        LmkjHttpUtil.post(request, 5000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                JoinFleetActivityResponse response = null;
                // A parse failure only prints the stack trace and leaves response null, so the
                // user sees no toast at all.
                try {
                    response = Constant.getGson().fromJson(content, JoinFleetActivityResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                if (response != null && response.getResultCode() != null) {
                    // Only result code "100" counts as success; any other code shows the server's
                    // error message, and a null code shows nothing.
                    if ("100".equals(response.getResultCode())) {
                        if (onSignUpClickListener != null) {
                            onSignUpClickListener.onSignUpSuccess();
                        }
                        // The listener runs before dismiss, while the dialog is still showing.
                        dismiss();
                        Toast.makeText(context, "报名成功！", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                }


            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // Request failures show one fixed message; errorNo and strMsg are not shown to the
                // user.
                ToastUtil.showToast(context, "服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    /**
     * Called only after a sign-up that returned code "100", never on failure.
     */
    public interface OnSignUpClickListener {
        void onSignUpSuccess();
    }

}
