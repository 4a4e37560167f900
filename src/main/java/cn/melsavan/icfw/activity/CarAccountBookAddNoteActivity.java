/*
 * Collects one line of note text from the user and hands it back to the screen that started this
 * one. The back arrow finishes without a result. The submit button runs checkInput, and only when
 * that passes does it return the trimmed text as an activity result and close.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.utils.EmojiUtil;
import cn.melsavan.icfw.utils.ToastUtil;

public class CarAccountBookAddNoteActivity extends BaseActivity {

	private EditText mContentEdit = null;
	private Button mSubmitBtn = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_book_add_note);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		tv_title.setText(mContext.getString(R.string.addNote));
		ib_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		initView();
	}

	private void initView() {
		mContentEdit = (EditText) findViewById(R.id.feedback_content_edit);
		// Focus starts in the text field so the user can type right away.
		mContentEdit.requestFocus();
		mSubmitBtn = (Button) findViewById(R.id.submit_button);
		mSubmitBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Input that fails the check keeps the screen open, so that it can be corrected.
				if (checkInput()) {
					// 返回
					Intent intent = new Intent();
					Bundle mBundle = new Bundle();
					// The trimmed text goes back under the key accountBookNote with result code
					// 312, so a caller reading the result must match both values.
					mBundle.putSerializable("accountBookNote", mContentEdit.getText().toString().trim());
					intent.putExtras(mBundle);
					setResult(312, intent);
					finish();
				}

			}
		});
	}

	// 检查用户输入
	private boolean checkInput() {

		// Empty input is tested before emoji, so text of only spaces trims to "" and shows the
		// content hint, not the emoji warning. Only text that is non-empty and free of emoji sets
		// result to true.
		boolean result = false;
		String content = mContentEdit.getText().toString().trim();
		if (content.equals("")) {
			// 输入框为空
			Toast.makeText(this, R.string.feedback_content_hint,
					Toast.LENGTH_SHORT).show();
		} else if (EmojiUtil.containsEmoji(content)) {
			// 包含emoji表情
			ToastUtil.showToast(mContext,
					mContext.getString(R.string.Expression_contained_warning));
		} else {
			result = true;
		}
		return result;
	}

	public void onPause() {
		super.onPause();
	}

	public void onResume() {
		super.onResume();
	}

	public void onDestroy() {
		super.onDestroy();
	}

}
