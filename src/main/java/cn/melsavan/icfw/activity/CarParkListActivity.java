/*
 * Lists the parking entries passed in the intent extra "carParkInfo". When one is tapped, it
 * returns that row's position to the caller as the "position" extra with result code 0x000001a1
 * and closes.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CarParkListAdapter;
import cn.melsavan.icfw.domain.ParkingData;

import java.util.ArrayList;
import java.util.List;

public class CarParkListActivity extends BaseActivity {

    private ListView lv;

    private CarParkListAdapter adapter;

    private List<ParkingData> carParkDataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_park_list);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);

        tv_title.setText(mContext.getString(R.string.stopCarList));
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The empty list is replaced at once by the extra, so the adapter receives null if the
        // caller sent none.
        carParkDataList = new ArrayList<>();
        carParkDataList = (List<ParkingData>) getIntent().getSerializableExtra("carParkInfo");
        initList();
    }

    private void initList() {
        lv = (ListView) findViewById(R.id.car_park_list);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("position",position);
                // The caller must check for this result code and read "position" to know which
                // parking entry was chosen.
                CarParkListActivity.this.setResult(0x000001a1, intent);
                CarParkListActivity.this.finish();
            }
        });
        adapter = new CarParkListAdapter(this.mContext, carParkDataList);
        lv.setAdapter(adapter);
    }
}
