/*
 * Shows a list of four fixed entries in a ListView, under a title bar whose back icon closes the
 * screen and whose right icon is hidden. onCreate sets the layout, then sets up the title bar,
 * then binds the adapter and fills the shared listData.
 */
package cn.melsavan.icfw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.FriendTalentShowListAdapter;
import cn.melsavan.icfw.domain.response.IcarStoreMessageDate;

import java.util.ArrayList;
import java.util.List;

public class FriendTalentShowActivity extends BaseActivity implements View.OnClickListener{
	private FriendTalentShowListAdapter adapter;
	private ListView friend_talent_mListView = null;
	private List<IcarStoreMessageDate> listData = new ArrayList<IcarStoreMessageDate>();

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_talent_show);
        initImageViews();
        initListViews();
    }
	/**
	 * 初始化Views
	 */
	private void initImageViews(){
		ImageView ib_back = (ImageView) this.findViewById(R.id.ib_back);
		ImageView iv_right1 = (ImageView) this.findViewById(R.id.iv_right1);
		TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
		// The title text comes from the bigRole string resource.
		tv_title.setText(mContext.getString(R.string.bigRole));
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FriendTalentShowActivity.this.finish();
			}
		});
		// With the right icon hidden, the back icon is the only active control in the title bar.
		iv_right1.setVisibility(View.GONE);
	}
	
	private void initListViews(){
		friend_talent_mListView = (ListView) findViewById(R.id.friend_talent_mListView);
        // The adapter is built on listData while it is still empty. The entries added below reach
        // it through the setData call at the end, so that call must stay after the last add.
        adapter = new FriendTalentShowListAdapter(mContext, listData);
        friend_talent_mListView.setAdapter(adapter);
        IcarStoreMessageDate data1=new IcarStoreMessageDate();
        // Each entry stores the same text in both content and sendTime.
        data1.title="森林人2016款 2.5L尊贵导航版";
        data1.content="22.98";
        data1.sendTime="22.98";
        listData.add(data1);
        IcarStoreMessageDate data2=new IcarStoreMessageDate();
        data2.title="牧马人2015款";
        data2.content="44.98";
        data2.sendTime="44.98";
        listData.add(data2);
        IcarStoreMessageDate data3=new IcarStoreMessageDate();
        data3.title="自由光2016款 2.5L尊贵导航版";
        data3.content="18.98";
        data3.sendTime="18.98";
        listData.add(data3);
        IcarStoreMessageDate data4=new IcarStoreMessageDate();
        data4.title="力狮2014款 2.5L舒适版";
        data4.content="21.98";
        data4.sendTime="21.98";
        listData.add(data4);
        adapter.setData(listData);
	}

	@Override
	public void onClick(View v) {
		
	}
	
}
