/*
 * Shows a fixed rules page for member growth points. refreshListView builds three entries, each
 * with a title under key "Text" and a body under key "value", and binds them through a
 * SimpleAdapter to the title and valueText views of each row. Tapping the back image finishes the
 * activity.
 */
package cn.melsavan.icfw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.melsavan.icfw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MemberPointsRuleActivity extends BaseActivity implements  View.OnClickListener{

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_points_rule_activity);
        ImageView imag=(ImageView)findViewById(R.id.ib_back);
        imag.setOnClickListener(this);
        refreshListView();
    }

    void refreshListView(){
        // The strings are fixed Unicode-escaped texts, and their order in this list sets the row
        // order on screen.
        ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>();
        Map<String,String> map1 = new HashMap<String,String>();
        map1.put("Text", "\u4f1a\u5458\u6210\u957f\u503c\u4ecb\u7ecd");
        map1.put("value", "\u4f1a\u5458\u6210\u957f\u4f53\u7cfb\u5305\u62ec\u591a\u4e2a\u4f1a\u5458\u7b49\u7ea7\uff0c\u4f1a\u5458\u7b49\u7ea7\u7531\u201c\u6210\u957f\u503c\u201d\u51b3\u5b9a\uff0c\u6210\u957f\u503c\u8d8a\u9ad8\uff0c\u4f1a\u5458\u7b49\u7ea7\u8d8a\u9ad8\u3002");
        data.add(map1);

        Map<String,String> map2 = new HashMap<String,String>();
        map2.put("Text", "\u4ec0\u4e48\u662f\u6210\u957f\u503c");
        map2.put("value","\u6210\u957f\u503c\u662f\u4f1a\u5458\u901a\u8fc7\u8d2d\u7269\u6240\u83b7\u5f97\u7684\u7ecf\u9a8c\u503c\uff0c\u7531\u7d2f\u8ba1\u91d1\u989d\u8ba1\u7b97\u83b7\u5f97\uff0c\u5b83\u6807\u5fd7\u7740\u60a8\u5728\u8be5\u5e73\u53f0\u7d2f\u8ba1\u7684\u8d2d\u7269\u7ecf\u9a8c\uff0c\u6210\u957f\u503c\u8d8a\u9ad8\uff0c\u4f1a\u5458\u7b49\u7ea7\u8d8a\u9ad8\uff0c\u4eab\u53d7\u66f4\u591a\u7684\u4f1a\u5458\u670d\u52a1\u54e6\uff01");
        data.add(map2);

        Map<String,String> map3 = new HashMap<String,String>();
        map3.put("Text", "\u6210\u957f\u503c\u5982\u4f55\u83b7\u5f97");
        map3.put("value","\u4f1a\u5458\u6210\u957f\u503c=\u7d2f\u8ba1\u8d2d\u7269\u91d1\u989d\uff08\u5df2\u5b8c\u6210\u8ba2\u5355\uff09");
        data.add(map3);

        // The key array and the id array pair up by position, so "Text" fills R.id.title and
        // "value" fills R.id.valueText.
        SimpleAdapter simpleAdapter = new SimpleAdapter(mContext, data,
                R.layout.vechicle_calcloan_detail_item, new String[] {
                "Text", "value" }, new int[] { R.id.title,R.id.valueText});

        getListView().setAdapter(simpleAdapter);
    }
    ListView getListView(){
        // The ListView is looked up on first use and reused after that.
        if(listView ==null) listView = (ListView)findViewById(R.id.list);
        return listView;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back image is the only view that registers this activity as its click listener.
            case R.id.ib_back:
                MemberPointsRuleActivity.this.finish();
                break;
            default:
                break;
        }
    }
}
