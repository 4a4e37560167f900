/*
 * Friend-circle screen with its own title bar: the car-bar title, a back button that just closes,
 * and a visible add icon on the right. The add icon's clicks go to this activity's own onClick.
 */
package cn.melsavan.icfw.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;

public class FriendCarClubActivity extends FriendCircleActivity {
    private String TAG = FriendCarClubActivity.class.getSimpleName();


    boolean isMineZone = false;

    @Override
    protected void initTitle(){
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);

        tv_title.setText(mContext.getString(R.string.carBar));
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView iv_right1 = (ImageView)findViewById(R.id.iv_right1);
        iv_right1.setVisibility(View.VISIBLE);
        iv_right1.setImageResource(R.drawable.button_selector_add_bt);
        // The activity itself is the listener, so add-icon taps reach the onClick it inherits.
        iv_right1.setOnClickListener(this);
    }
}
