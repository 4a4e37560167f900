package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity.RescueServerActivity;
import cn.melsavan.icfw.broadcastreceiver.PushHandler;
import cn.melsavan.icfw.dialog.DialogData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonservice.h5.bean.JS_TYPE;

/**
 * Shows a pushed notice as a dialog above whatever screen is open. Extras: "data" (the
 * DialogData with title, message, button texts and whether it can be dismissed) and "type", the
 * push type, which decides what the positive button opens: "141" the activity ("activityId",
 * "activityType"), "110" the new rescue ("rescueId"). The negative button only closes. A new
 * rescue's dialog closes by itself once the rescue is taken (PushHandler, push "111").
 */
public class DialogActivity extends BaseActivity {
    private boolean cancelable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);

        DialogData data = (DialogData) getIntent().getSerializableExtra("data");
        TextView tv_dialog_title = $(R.id.tv_dialog_title);
        TextView tv_dialog_message = $(R.id.tv_dialog_message);
        TextView tv_negative = $(R.id.tv_dialog_negative);
        TextView tv_positive = $(R.id.tv_dialog_positive);
        if (data != null) {
            tv_dialog_title.setText(data.getTitle());
            tv_dialog_message.setText(data.getMessage());
            tv_negative.setText(data.getNegativeText());
            tv_positive.setText(data.getPositiveText());
            cancelable = data.isCancelable();
        }
        setFinishOnTouchOutside(cancelable);
        if ("110".equals(getIntent().getStringExtra("type"))) {
            PushHandler.alert = this;
        }
        tv_negative.setOnClickListener(v -> finish());
        tv_positive.setOnClickListener(this::onPositiveClick);
    }

    private void onPositiveClick(View view) {
        String type = getIntent().getStringExtra("type");
        if ("141".equals(type)) {
            ARouter.getInstance()
                    .build("/web/JsBaseActivity")
                    .withSerializable("type", JS_TYPE.JS_RECENTACTIVITY)
                    .withString("activityId", getIntent().getStringExtra("activityId"))
                    .withString("typeId", getIntent().getStringExtra("activityType"))
                    .navigation(this);
        } else if ("110".equals(type)) {
            Intent intent = new Intent(mContext, RescueServerActivity.class);
            intent.putExtra("id", getIntent().getStringExtra("rescueId"));
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (PushHandler.alert == this) {
            PushHandler.alert = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (cancelable) {
            super.onBackPressed();
        }
    }
}
