/*
 * Plays the video of one driving record, received as a serializable intent extra, with its picture
 * loaded through Glide as the player's thumbnail. Playback starts as soon as initActivity
 * finishes. An accelerometer listener from Jzvd is registered in onResume and unregistered in
 * onPause, and onPause also releases every Jzvd video. The back key goes to Jzvd first.
 */
package cn.melsavan.icfw.car_module.mvp.ui.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.response.DrivingRecordData;
import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;

import widget.MyJzvdStd;

public class CarDrivingRecordFullScreenActivity extends LmkjBaseActivity {


    @BindView(R.id.mJzvdStd)
    MyJzvdStd mJzvdStd;

    /**
     * Assigned in initActivity. onResume and onPause dereference it, so initActivity must have run
     * before either of them.
     */
    SensorManager mSensorManager;
    Jzvd.JZAutoFullscreenListener mSensorEventListener = new Jzvd.JZAutoFullscreenListener();
    /**
     * Must hold the same key that CarDrivingRecordActivity.showVideo writes the record under.
     */
    static final String DrivingRecordData = "DrivingRecordData";

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected String titleName() {
        return getString(R.string.travellingDataRecorder);
    }

    /**
     * Left empty, so this activity gets no injection.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_car_driving_record_fullscreen;
    }

    @Override
    protected void initActivity(@Nullable Bundle savedInstanceState) {

        // Both values default to empty strings when the extra is absent or a field is empty. An
        // empty url is still passed to setUp and startVideo.
        String url = "";
        String pic = "";
        if (getIntent().getSerializableExtra(DrivingRecordData) != null) {
            DrivingRecordData drivingRecordData = (DrivingRecordData) getIntent().getSerializableExtra(DrivingRecordData);
            if (!TextUtils.isEmpty(drivingRecordData.getFile())) {
                url = drivingRecordData.getFile();
            }
            if (!TextUtils.isEmpty(drivingRecordData.getPicture())) {
                pic = drivingRecordData.getPicture();
            }
        }
        Glide.with(this).load(pic).into(mJzvdStd.thumbImageView);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mJzvdStd.setUp(url, "", 0);
        mJzvdStd.startVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
        mSensorManager.unregisterListener(mSensorEventListener);
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress returns true, the press counts as handled and the activity stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        final Sensor mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

}
