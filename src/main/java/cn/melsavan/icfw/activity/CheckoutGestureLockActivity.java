/*
 * Checks a drawn gesture against the stored gesture key. init loads the saved key into the
 * GestureLockView, and the view's finish callback reports whether the drawn pattern matched. A
 * match shows a confirmation and closes the screen. Each mismatch adds to errorNum and shows the
 * count with a shake; reaching limitErrorNum opens Login and finishes.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.ui.GestureLockView;
import cn.melsavan.icfw.utils.GestureLockPatternUtils;

public class CheckoutGestureLockActivity extends BaseActivity {
	
	private GestureLockView gestureLockView;
	private TextView textview;
	private Animation animation;
	
	
	//错误次数限制
	private int limitErrorNum = 3;
	private int errorNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkout_gesturelock);
		init();
	}
	
	public void init() {
		gestureLockView = (GestureLockView) findViewById(R.id.gestureLockView);
		textview = (TextView) findViewById(R.id.textview);
		// The shake slides from -20 to 20 px horizontally over 50 ms, then repeats once in reverse
		// so the text swings back.
		animation = new TranslateAnimation(-20, 20, 0, 0);
		animation.setDuration(50);
		animation.setRepeatCount(1);
		animation.setRepeatMode(Animation.REVERSE);
		String key = GestureLockPatternUtils.getGestureLock(CheckoutGestureLockActivity.this);
		// With no stored gesture there is nothing to check against, so the screen closes at once.
		if (TextUtils.isEmpty(key)) {
			finish();
		} else {
			gestureLockView.setKey(key);
		}
		
		gestureLockView.setOnGestureFinishListener(new GestureLockView.OnGestureFinishListener() {
			
			@Override
			public void OnGestureFinish(boolean success, String key) {
				if (success) {
					textview.setTextColor(getResources().getColor(R.color.gestureDeepGray));
					textview.setVisibility(View.VISIBLE);
					textview.setText("密码正确");
					textview.startAnimation(animation);
					finish();
				}else {
					errorNum++;
					// With limitErrorNum at 3, the third wrong attempt (errorNum 3) enters this
					// branch; the red message lines below still run after finish is called.
					if (errorNum >= limitErrorNum) {
						Toast.makeText(getApplicationContext(),
								"错误次数超过"+limitErrorNum+"次，请重新登录",
								Toast.LENGTH_SHORT).show();
						startActivity(new Intent(CheckoutGestureLockActivity.this, Login.class));
						finish();
					}
					textview.setTextColor(getResources().getColor(R.color.red_type_1));
					textview.setVisibility(View.VISIBLE);
					textview.setText("密码错误"+errorNum+"次");
					textview.startAnimation(animation);
				}
			}
		});
	}

}
