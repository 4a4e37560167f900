package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import icfw.melsavan.cn.communitylib.adapter.MemberListAdapter;
import icfw.melsavan.cn.communitylib.entity.MemberData;

import java.util.List;

/**
 * Lists the members passed in the "memberList" extra: the attendees of a fleet activity
 * ("from" 200) or the members of a fleet ("from" 201).
 */
public class MemberListActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getIntExtra("from", 201) == 200 ? "报名成员" : "车友会成员");
        List<MemberData> memberList = (List<MemberData>) getIntent().getSerializableExtra("memberList");
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MemberListAdapter adapter = new MemberListAdapter(memberList);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(memberList);
        setContentView(recyclerView);
    }
}
