/*
 * Shows a fixed four-row menu for the car friend community in which each row, chosen by its
 * position, opens a different activity.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.melsavan.icfw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 车友社区
 */
public class FriendCommunityActivity extends BaseActivity implements android.widget.AdapterView.OnItemClickListener{

    final String TAG = "FriendCommunityActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_community_activity);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        tv_title.setText(mContext.getString(R.string.carFriendCommunity));
        // The back arrow just closes the screen and returns no result.
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initList();
    }

    void initList(){
        ListView fixListView= (ListView)findViewById(R.id.communityListView);
        ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>();

        // The order of these titles must match the position cases in onItemClick, since rows are
        // told apart only by index.
        String[] titles ={
                mContext.getString(R.string.shareSpace),
                mContext.getString(R.string.carRanking),
                mContext.getString(R.string.carBar),
                mContext.getString(R.string.bigRole)
        };
        for (String s:titles
        ) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("Text", s);
            data.add(map);
        }
        // Each row's "Text" value is bound to the R.id.text view of the item layout.
        SimpleAdapter simpleAdapter = new SimpleAdapter(mContext, data, R.layout.layout_friend_item,
                new String[]{"Text"}, new int[]{R.id.text});
        fixListView.setAdapter(simpleAdapter);
        fixListView.setOnItemClickListener(this);
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.d(TAG,"selectItemID = " + position);
        // Positions 0 to 3 open the space, ranking, car club and talent show screens; any other
        // position does nothing.
        switch (position){
            case 0:
                showZone();
              break;
            case 1:
                showRangking();
                break;
            case 2:
                showCarclub();
                break;
            case 3:
                showTalentShow();
             break;
            default:
        }
    }

    void showZone(){
        Intent intent = new Intent(mContext, FriendCircleActivity.class);
        startActivity(intent);
    }

    void showCarclub(){
        Intent intent = new Intent(mContext, FriendCarClubActivity.class);
        startActivity(intent);
    }

    void showRangking(){
        Intent intent = new Intent(mContext, FriendRankingActivity.class);
        startActivity(intent);
    }

    void showTalentShow(){
        Intent intent = new Intent(mContext, FriendTalentShowActivity.class);
        startActivity(intent);
    }
}
