/*
 * Shows traffic-violation results as a list with an info footer below the rows. onCreate sets the
 * title and back button, then binds the adapter to listData. It adds two fixed sample entries and
 * hands the same list to the adapter again with setData so that the rows appear.
 */
package cn.melsavan.icfw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.QueryTrafficViolationsListAdapter;
import cn.melsavan.icfw.domain.response.IcarStoreMessageDate;

import java.util.ArrayList;
import java.util.List;

public class QueryTrafficViolationsResultExistActivity extends BaseActivity{
	
	private QueryTrafficViolationsListAdapter adapter;
	
	private ListView violations_listView = null;
	
	private List<IcarStoreMessageDate> listData = new ArrayList<IcarStoreMessageDate>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_traffic_violations_exist);
		
		initImageViews();
		initListViews();
	}
	
	private void initImageViews(){
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(mContext.getString(R.string.illegal_query));
		ImageView ib_back = (ImageView)findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back(v);
			}
		});
	}
	
	private void initListViews(){
		violations_listView = (ListView) findViewById(R.id.violations_listView);
		adapter = new QueryTrafficViolationsListAdapter(mContext, listData);
		
		violations_listView.setAdapter(adapter);
		// The footer is inflated without a parent view and appears after the last record.
		violations_listView.addFooterView(getLayoutInflater().inflate(R.layout.traffic_violations_info_foot_item, null));
		
		// Only title, content and sendTime are filled for each sample record.
		IcarStoreMessageDate data = new IcarStoreMessageDate();
		data.title = "森林人2016款 2.5L尊贵导航版";
		data.content = "22.98";
		data.sendTime = "22.98";
		listData.add(data);
		
		data = new IcarStoreMessageDate();
		data.title = "牧马人2015款";
		data.content = "44.98";
		data.sendTime = "44.98";
		listData.add(data);
		
		// setData receives the same list object already given to the constructor, now holding both
		// entries.
		adapter.setData(listData);
	}
}
