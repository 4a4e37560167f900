/*
 * Right-side panel where the user picks one of eight fixed duration labels and gets it back.
 * onCreate sizes the window to five sixths of the screen width and pins it to the right. The
 * incoming "during" extra pre-checks the matching row. A row tap stores that label in during and
 * moves the check mark, and tv_right1 returns during with RESULT_OK and finishes.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.utils.DensityUtil;

public class AppointmentFireDuringActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    ListView listView;
    MyAdapter adapter;
    TextView tv_right1;
    LinearLayout linearLayout;

    /**
     * Each label is both the shown text and the value returned. initData matches the incoming
     * extra against these by exact string equality.
     */
    String[] duringTimes = new String[]{"5分钟", "10分钟", "15分钟", "20分钟", "25分钟", "30分钟", "35分钟", "40分钟"};
    String during = "";
    /**
     * Brand and model joined with no separator; initView compares this against one device string
     * to add a top margin.
     */
    String deviceModel = Build.BRAND + Build.MODEL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_durings);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080px-wide screen gives a 900px-wide window, full height.
        getWindow().setLayout(dm.widthPixels*5/6, WindowManager.LayoutParams.MATCH_PARENT );
        getWindow().setGravity( Gravity.RIGHT );

        // May be null when the caller sends no extra; initData checks for that.
        during = getIntent().getStringExtra("during");
        initView();
        initData();
    }

    private void initData() {
        // If the value matches no label, no row is checked, but during keeps the incoming value
        // and is returned unchanged when the user confirms.
        if (!TextUtils.isEmpty(during)){
            for (int i = 0; i < duringTimes.length; i++){
                if (during.equals(duringTimes[i])){
                    adapter.setCheckPosition(i);
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }

    private void initView() {
        tv_right1 = $(R.id.tv_right1);
        tv_right1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("during", during);
                // If no row was ever tapped, this returns whatever came in, which may be null.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        listView = $(R.id.listView);
        listView.setOnItemClickListener(this);

        adapter = new MyAdapter();
        listView.setAdapter(adapter);

        linearLayout = $(R.id.linearLayout);

        if (deviceModel.equals("samsungSM-G9550")){
            // The cast requires linearLayout's parent to be a FrameLayout; on the matching device
            // the content is moved down by 24dp.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)linearLayout.getLayoutParams();  //取控件当前的布局参数
            layoutParams.setMargins(0, DensityUtil.dip2px(24),0,0);
            linearLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position can index duringTimes directly because getCount returns its length.
        during = duringTimes[position];
        adapter.setCheckPosition(position);
        adapter.notifyDataSetChanged();
    }

    class MyAdapter extends BaseAdapter {

        /**
         * -1 means no row is checked, so every check mark is hidden.
         */
        int checkPosition = -1;

        @Override
        public int getCount() {
            return duringTimes.length;
        }

        @Override
        public String getItem(int position) {
            return duringTimes[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row has id 0; clicks are handled by position instead.
            return 0;
        }
        public void setCheckPosition(int checkPosition){
            this.checkPosition = checkPosition;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Recycled row views keep their child views in the tag, so findViewById runs only when
            // a row view is first inflated.
            if (convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_during_list, null);
                holder.text = (TextView) convertView.findViewById(R.id.text);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.text.setText(getItem(position));
            // Recycled views get their visibility reset each time, so only the checked row shows
            // the mark.
            if (checkPosition == position){
                holder.img.setVisibility(View.VISIBLE);
            }else {
                holder.img.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder{
            TextView text;
            ImageView img;
        }
    }
}
