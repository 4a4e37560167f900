/*
 * Shows a place's name, address and telephone, all taken from the starting intent. When
 * coordinates are present, a tap on the address row opens a map screen. onCreate sets up the title
 * bar, then initListView copies the extras into fields and fills the views. onClick later reads
 * the same fields to build the map intent.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.utils.ToastUtil;

public class FriendCircleLocationActivity extends BaseActivity implements View.OnClickListener {
    private TextView locationView;
    private TextView postionView;
    private TextView telView;
    private RelativeLayout postionRelativeLayout;
    private RelativeLayout telRelativeLayout;

    private String mName = null;
    private String mAddress = null;
    private String mTelephone = null;
    /**
     * Coordinates stay as the strings received and are parsed only when the address row is tapped.
     */
    private String mBaiduLat = null;
    private String mBaiduLng = null;

    private static final int REQUEST_CODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_circle_location);
        this.initTitleView();
        this.initListView();
    }

    void initTitleView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        tv_title.setText(R.string.locationDetail);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendCircleLocationActivity.this.finish();
            }
        });
    }

    void initListView() {
        Intent intent = getIntent();
        if (intent != null) {
            mName = intent.getStringExtra("name");
            mAddress = intent.getStringExtra("address");
            mTelephone = intent.getStringExtra("telephone");
            mBaiduLat = intent.getStringExtra("baiduLat");
            mBaiduLng = intent.getStringExtra("baiduLng");
        }

        locationView = (TextView) findViewById(R.id.locationText);
        // A missing or empty name leaves the label's layout text in place; the same applies to the
        // address.
        if (locationView != null && mName != null && !mName.equals("")) {
            locationView.setText(mName);
        }

        postionRelativeLayout = (RelativeLayout) findViewById(R.id.postionRelativeLayout);
        // The address row is the only clickable row; the null checks let the screen run on a
        // layout without these ids.
        if (postionRelativeLayout != null) {
            postionRelativeLayout.setOnClickListener(this);
        }
        postionView = (TextView) findViewById(R.id.postionText);
        if (postionView != null && mAddress != null && !mAddress.equals("")) {
            postionView.setText(mAddress);
        }

        telRelativeLayout = (RelativeLayout) findViewById(R.id.telRelativeLayout);
        telView = (TextView) findViewById(R.id.telText);
        if (telView != null) {
            // Without a telephone the whole telephone row is hidden instead of showing an empty
            // value.
            if (mTelephone != null && !mTelephone.equals(""))
                telView.setText(mTelephone);
            else {
                if (telRelativeLayout != null) {
                    telRelativeLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.postionRelativeLayout:
                // Both coordinate strings must be non-empty. They are parsed to doubles and sent
                // with the name, address and telephone; otherwise a toast says the address cannot
                // be located.
                if (mBaiduLat != null && !mBaiduLat.equals("") && mBaiduLng != null && !mBaiduLng.equals("")){
                    Intent intentLocationMap = new Intent(mContext, FriendCircleLocationMapActiivty.class);
                    intentLocationMap.putExtra("latitude", Double.valueOf(mBaiduLat).doubleValue());
                    intentLocationMap.putExtra("longitude", Double.valueOf(mBaiduLng).doubleValue());
                    intentLocationMap.putExtra("Name", mName);
                    intentLocationMap.putExtra("Address", mAddress);
                    intentLocationMap.putExtra("Telephone", mTelephone);
                    startActivityForResult(intentLocationMap, REQUEST_CODE);
                }else
                    ToastUtil.showToast(mContext,"该地址无法定位");
                break;
            default:
                break;
        }
    }

}
