/*
 * Lets the user pick a group type from two fixed choices and returns it to the caller as a code
 * string. The previous code arrives in the "content" extra and picks the preselected row. The
 * apply button maps the adapter's selected label back to a code and finishes with result code 420
 * and the code under "data".
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.GroupTypeListAdapter;
import cn.melsavan.icfw.ui.SideBar;

import java.util.ArrayList;
import java.util.List;

public class GroupTypeListActivity extends BaseActivity {
	private static final String TAG = GroupTypeListActivity.class
			.getSimpleName();
	private ListView typeListView;
	private SideBar indexBar;
	private GroupTypeListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_car_list);

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
		TextView tv_right1 = (TextView) findViewById(R.id.tv_right1);

		tv_title.setText(mContext.getString(R.string.groupType));

		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});

		tv_right1.setVisibility(View.VISIBLE);
		tv_right1.setText(mContext.getString(R.string.Common_Applay));
		tv_right1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The manage-group label maps to "1"; the normal label and any other value map to
				// "0".
				String type = adapter.getData();
				if (type.equals(mContext.getString(R.string.normalGroup))) {// "普通组"
					type = "0";
				} else if (type.equals(mContext.getString(R.string.manageGroup))) {// "管理组"
					type = "1";
				} else {
					type = "0";
				}
				Log.d(TAG, "选中 提交 type = " + type);
				Intent intent = new Intent();
				intent.putExtra("data", type);

				GroupTypeListActivity.this.setResult(420, intent);
				
				finish();
			}
		});

		initView();
		loadData();
	}

	private void loadData() {

	}

	private void initView() {
		typeListView = (ListView) findViewById(R.id.ListView1);
		indexBar = (SideBar) findViewById(R.id.SideBar1);
		// The side index bar in the shared layout is hidden; this list has only two rows.
		indexBar.setVisibility(View.GONE);
		
		String oldType = getIntent().getStringExtra("content");
		// A missing extra is treated as empty, so like any value other than "1" it preselects the
		// normal group. Example: "1" preselects the manage-group label, while "0" or null
		// preselects the normal one.
		if (oldType == null) {
			oldType = "";
		}
		String defaultType = mContext.getString(R.string.normalGroup);
		if (oldType.equals("1")) {
			defaultType = mContext.getString(R.string.manageGroup);
		}
		
		// The labels come from string resources, so the apply handler must compare against the
		// same resources to map them back.
		List<String> types = new ArrayList<String>();
		types.add(mContext.getString(R.string.normalGroup));
		types.add(mContext.getString(R.string.manageGroup));
		adapter = new GroupTypeListAdapter(mContext, types, defaultType);
		typeListView.setAdapter(adapter);
	}
}
