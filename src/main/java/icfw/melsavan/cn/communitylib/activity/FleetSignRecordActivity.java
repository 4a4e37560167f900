/*
 * Shows one fleet's sign-in record for the current month: the fleet's avatar and name from the
 * launching Intent, a calendar of this month with signed days passed for decoration, and the
 * current streak. The calls in onCreate must keep their order. initView finds the views, initDate
 * sets year, month and the month's first and last day, init configures the calendar for that
 * month, and initData requests the sign records for that range. Signed dates from the response are
 * collected into dateStrings and passed to the DPCManager from getInstance. The DPDecor set on the
 * picker supplies the circle drawn for decoration.
 */
package icfw.melsavan.cn.communitylib.activity;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;

import http.LmkjHttpCallBack;
import http.LmkjHttpUtil;

import icfw.melsavan.cn.communitylib.Constant;
import icfw.melsavan.cn.communitylib.R;
import icfw.melsavan.cn.communitylib.datePicker.DPCManager;
import icfw.melsavan.cn.communitylib.datePicker.DPDecor;
import icfw.melsavan.cn.communitylib.datePicker.DPMode;
import icfw.melsavan.cn.communitylib.datePicker.DatePicker;
import icfw.melsavan.cn.communitylib.domain.request.ListSignRequest;
import icfw.melsavan.cn.communitylib.domain.response.ListSignResponse;
import icfw.melsavan.cn.communitylib.entity.SignData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import utils.LMImageLoader;
import cn.melsavan.icfw.utils.ToastUtil;

/**
 * 车队签到记录界面
 */
public class FleetSignRecordActivity extends Activity {
    /**
     * Avatar path taken from the "fleetHead" extra and appended to Constant.DOWNLOAD_URL when
     * loading the image.
     */
    String fleetHead;

    String fleetName;

    ImageView image;

    TextView date;

    TextView name;

    TextView signDays;

    ImageView iv_back;

    DatePicker datePicker;

    RelativeLayout rl_title;

    private DPCManager dpcManager ;

    /**
     * Filled by initDate from a yyyy-MM-dd string, so month runs from 1 to 12 rather than
     * Calendar's 0-based value.
     */
    int year, month;

    /**
     * Dates signed in this month as yyyy-M-d strings, rebuilt on each successful response.
     */
    List<String> dateStrings = new ArrayList<>();

    String fleetId;

    String beginTime;

    String endTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_record);

        // getStringExtra gives null for any extra that is absent; fleetId is sent in the request
        // exactly as received.
        fleetId = getIntent().getStringExtra("fleetId");
        fleetName = getIntent().getStringExtra("fleetName");
        fleetHead = getIntent().getStringExtra("fleetHead");
        // initView comes first because initDate writes to the date label and init configures
        // datePicker.
        initView();
        initDate();
        init();
        initData();
    }

    private void initDate() {
        Date day = new Date();
        String nowDateString = new SimpleDateFormat("yyyy-MM-dd").format(day);
        year = Integer.parseInt(nowDateString.split("-")[0]);
        month = Integer.parseInt(nowDateString.split("-")[1]);
        getDate1();
        getDatelast();
        // With month 3 the label ends in "3月", because month holds the unpadded number.
        date.setText(year+"年"+month+"月");
    }

    /**
     * Copies the current time, moves it to day 1 of the same month and stores it as beginTime in
     * yyyy-MM-dd.
     */
    public void getDate1() {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();
        Date theDate = calendar.getTime();

        GregorianCalendar gcLast = (GregorianCalendar) Calendar.getInstance();
        gcLast.setTime(theDate);
        //设置这个月的第一个天
        gcLast.set(Calendar.DAY_OF_MONTH, 1);
        beginTime = sf.format(gcLast.getTime());
    }

    public void getDatelast() {
        Calendar calendar = Calendar.getInstance();
        // getActualMaximum gives the real length of the current month, so endTime falls on day 28
        // or 29 in February and on day 30 or 31 otherwise.
        calendar.set(Calendar.DAY_OF_MONTH,
                calendar.getActualMaximum(Calendar.DATE));
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        endTime = sf.format(calendar.getTime());
    }

    /**
     * Must run after initDate, since the request range is beginTime to endTime; type is fixed at
     * "1".
     */
    private void initData() {
        ListSignRequest request = new ListSignRequest();
        request.setUserId(Constant.USER_ID);
        request.setShopId(Constant.SHOP_ID);
        request.setFleetId(fleetId);
        request.setBeginDate(beginTime);
        request.setEndDate(endTime);
        request.setType("1");
        LmkjHttpUtil.post(request,5000, new LmkjHttpCallBack() {
            @Override
            public void onPreStart() {
                super.onPreStart();
            }
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                ListSignResponse response = null;
                try {
                    response = Constant.getGson().fromJson(content, ListSignResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && response.getResultCode() != null) {
                    if ("100".equals(response.getResultCode())) {
                        // The streak count is shown as the response gives it.
                        signDays.setText("连续签到" + response.getContinueSignDays() + "天");
                        // Cleared first so a repeated response does not add dates twice.
                        dateStrings.clear();
                        List<SignData>data = response.getDatas();
                        for (SignData signData : data){
                            // Only records with sign-in state "1" are kept.
                            if (signData.getSignInState().equals("1")){
                                String dateString = signData.getSignDate();
                                try {
                                    // Reformatting drops leading zeros, so month 03 and day 07
                                    // become 3 and 7. If parsing fails, the original string is
                                    // added unchanged.
                                    Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateString);
                                    dateString = new SimpleDateFormat("yyyy-M-d").format(date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                dateStrings.add(dateString);
                            }
                        }
                        // The new list is handed over after clearnDATE_CACHE, in the same order
                        // init uses.
                        dpcManager.clearnDATE_CACHE();
                        dpcManager.setDecorBG(dateStrings);
                    }else {
                        Toast.makeText(FleetSignRecordActivity.this, response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                ToastUtil.showToast(FleetSignRecordActivity.this, "服务错误");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void initView() {
        rl_title = findViewById(R.id.rl_title);
        date = findViewById(R.id.date);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        image = findViewById(R.id.image);
        // Glide shows default_user while loading, on error and for a null model; the loaded image
        // is cropped to a circle.
        RequestOptions options = new RequestOptions().error(R.drawable.default_user)
                .placeholder(R.drawable.default_user)
                .fallback(R.drawable.default_user)
                .circleCrop();
        LMImageLoader.loadImage(this, Constant.DOWNLOAD_URL + fleetHead,options,image);
        name = findViewById(R.id.name);
        name.setText(fleetName);
        datePicker = findViewById(R.id.datePicker);
        signDays = findViewById(R.id.signDays);
    }

    private void init( ) {
        // Runs before any response, so setDecorBG first receives the still-empty dateStrings.
        dpcManager = DPCManager.getInstance();
        dpcManager.clearnDATE_CACHE();
        dpcManager.setDecorBG(dateStrings);
        // Uses the 1-based month from initDate.
        datePicker.setDate(year, month);
        datePicker.setMode(DPMode.NONE);
        datePicker.setFestivalDisplay(false);
        datePicker.setTodayDisplay(false);
        datePicker.setHolidayDisplay(false);
        datePicker.setDeferredDisplay(false);
        datePicker.setIsScroll(false);
        datePicker.setIsSelChangeColor(true,getResources().getColor(R.color.font_white_one));
        datePicker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
                // A centred circle in the body colour with a radius of a quarter of the cell
                // width, so an 80 px wide cell gets a 20 px radius; the paint's style is left as
                // supplied.
                paint.setColor(getResources().getColor(R.color.body));
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4.0F, paint);
            }
        });
    }
}
