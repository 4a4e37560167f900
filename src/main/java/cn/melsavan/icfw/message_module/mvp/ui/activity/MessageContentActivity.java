/*
 * Shows one list of messages, either for a single car (when a carId extra is present) or for one
 * message category, and opens a matching screen when a received message is tapped. initActivity
 * reads the intent extras, wires the list and pull-to-refresh, then loadDatas asks the presenter
 * for the first page; the presenter replies through the View callbacks showMessages, showNodata,
 * onNewMessageDataReceived and onDeleteSuccess. pageNumber, pageable and messageDatas are shared
 * by these callbacks: a pull raises pageNumber and re-requests with the same Pageable, and a
 * failed or empty page lowers it again. openMessageDetail switches on the message type string and
 * routes either to a local activity or, through ARouter, to the web container. A long-press stores
 * the row index in deletePosition, which onDeleteSuccess later removes.
 */
package cn.melsavan.icfw.message_module.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity.RescueClientActivity;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity.RescueProgressActivity;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.activity.RescueServerActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarAppealActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.CarManagerActivity;
import cn.melsavan.icfw.car_module.mvp.ui.activity.PrivacyActivity;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.response.MessageData;
import cn.melsavan.icfw.domain.response.Pageable;
import cn.melsavan.icfw.message_module.constant.MessageCategory;
import cn.melsavan.icfw.message_module.dagger.component.DaggerMessageContentComponent;
import cn.melsavan.icfw.message_module.dagger.module.MessageContentModule;
import cn.melsavan.icfw.message_module.mvp.contract.MessageContentContract;
import cn.melsavan.icfw.message_module.mvp.presenter.MessageContentPresenter;
import cn.melsavan.icfw.message_module.mvp.ui.adapter.MessageAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.utils.ArmsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import utils.LogUtils;

/**
 * 消息列表页
 */

@Route(path = "/app/MessageContentActivity")
public class MessageContentActivity extends LmkjBaseActivity<MessageContentPresenter> implements SwipeRefreshLayout.OnRefreshListener, MessageContentContract.View, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Toolbar text returned by titleName; taken from the "title" extra, so it is null when that
     * extra is absent.
     */
    private String title;
    /**
     * Any non-null value, even an empty string, switches the screen to car mode through isCar.
     */
    private String carId;
    private String carLogo;
    View ib_back;
    ListView message_list;
    RelativeLayout layout_empty;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created on the first showMessages call and reused afterwards; item clicks read rows from it,
     * not from messageDatas.
     */
    private MessageAdapter adapter;
    /**
     * Resolved from the "category" extra; used for loading only when isCar is false, and compared
     * with pushed messages in onNewMessageDataReceived.
     */
    private MessageCategory category;


    private static final String TAG = MessageContentActivity.class.getSimpleName();
    private boolean isCar = false;
    /**
     * Sent to the presenter as a string and also used by showMessages to compute where to scroll
     * after a refresh.
     */
    private static final int PAGE_SIZE = 15;
    /**
     * One-based page index: onRefresh raises it, while showNodata and a non-"100" status in
     * showMessages lower it again.
     */
    private int pageNumber = 1;
    /**
     * Rows currently shown: replaced by each showMessages, appended by onNewMessageDataReceived
     * and shrunk by onDeleteSuccess.
     */
    private List<MessageData> messageDatas = new ArrayList<>();
    /**
     * Built once in loadDatas and reused by every later request, so onRefresh and
     * onEventMainThread send whatever page number it last carried.
     */
    private Pageable pageable;
    /**
     * Created on the first tap of a type "20" message and kept for later taps.
     */
    private SimpleDateFormat simpleDateFormat;

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    private Context mContext;

    @Override
    protected String titleName() {
        return title;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_message_content;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        mContext = this;
        // Registered before the first load so pushed MessageData events reach onEventMainThread;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        carId = intent.getStringExtra("carId");
        if (carId != null) {
            isCar = true;
        }
        // The raw category string is mapped through MessageCategory.getCategory and kept even in
        // car mode, where it is not used for loading.
        category = MessageCategory.getCategory(intent.getStringExtra("category"));
        carLogo = intent.getStringExtra("carLogo");
        // initView must run before loadDatas, because the presenter's answer uses
        // swipeRefreshLayout and message_list.
        initView();
        loadDatas();
    }


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger graph with this activity as the contract View, which injects the
        // mPresenter used by every load.
        DaggerMessageContentComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .messageContentModule(new MessageContentModule(this))
                .build()
                .inject(this);
    }

    // 初始化返回按钮、列表和下拉刷新
    private void initView() {
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is set before finishing so a caller that started this screen for a
                // result sees success on back.
                MessageContentActivity.this.setResult(RESULT_OK);
                MessageContentActivity.this.finish();
            }
        });
        // Placeholder text for the empty-list layout.
        nodataText = (TextView) findViewById(R.id.nodataText);
        nodataText.setText("暂无数据");
        message_list.setOnItemClickListener(this);
        message_list.setOnItemLongClickListener(this);
        // The ListView shows layout_empty by itself whenever the adapter has no rows.
        message_list.setEmptyView(layout_empty);
        // 设置刷新时动画的颜色，可以设置4个
        swipeRefreshLayout.setColorSchemeResources(R.color.body,
                R.color.body, R.color.body, R.color.body);
        // Each pull-down calls onRefresh, which loads the next page rather than reloading the
        // first.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Sends the request for pageNumber: it reuses or creates the Pageable, writes size and number
     * as strings, and picks the car or category load. On the first call this asks for page "1"
     * with size "15".
     */
    public void loadDatas() {
        if (pageable == null) {
            pageable = new Pageable();
        }
        pageable.setPageSize(PAGE_SIZE + "");
        pageable.setPageNumber(pageNumber + "");
        if (isCar) {
            mPresenter.loadCarMessages(carId, pageable);

        } else {
            mPresenter.loadMessagesByCategory(category, pageable);
        }
    }


    /**
     * Any MessageData posted on EventBus re-runs the last request on the main thread with the
     * current pageable; the event's own content is not read here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageData messageData) {
        if (isCar) {
            mPresenter.loadCarMessages(carId, pageable);

        } else {
            mPresenter.loadMessagesByCategory(category, pageable);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {

        try {
            // The first pull after the initial load asks for page "2", the next for "3", and so
            // on.
            pageNumber = pageNumber + 1;
            pageable.setPageNumber(pageNumber + "");
            if (isCar) {
                mPresenter.loadCarMessages(carId, pageable);

            } else {
                mPresenter.loadMessagesByCategory(category, pageable);
            }
        } catch (Exception e) {
            // If the request throws before any callback, the spinner is stopped here because no
            // showMessages or showNodata will do it.
            swipeRefreshLayout.setRefreshing(false);
        }


    }

    @Override
    public void showMessages(final MessageCategory category, final List<MessageData> data, String status) {
        // The spinner stops for both the first load and a refresh.
        swipeRefreshLayout.setRefreshing(false);
        boolean isFirst = false;
        // isFirst becomes true whenever the new list's length differs from the one shown, so a
        // refresh only moves the scroll position when the row count changed.
        if (messageDatas.size() != data.size()) {
            isFirst = true;
        }
        messageDatas.clear();
        messageDatas.addAll(data);

        if (adapter == null) {
            // The first answer hands the presenter's list straight to the adapter; later answers
            // go through setData.
            adapter = new MessageAdapter(mContext, data, category);
            if (isCar) {
                adapter.setCarLogo(carLogo);
            }
            message_list.setAdapter(adapter);
        } else {
            adapter.setData(data);
            if (isCar) {
                adapter.setCarLogo(carLogo);
            }
            adapter.notifyDataSetChanged();
        }
        // On a later page the list keeps the reader near the old rows; on page one it jumps to the
        // last row.
        if (pageNumber > 1) {
            if (isFirst) {
                // For pageNumber 2 and 25 rows this gives 25 - (1 * 15) = 10, so row 10 becomes
                // the first visible row.
                int assertPosition = messageDatas.size() - ((pageNumber - 1) * PAGE_SIZE);
                message_list.setSelection(assertPosition);
            }
            // Any status other than "100" undoes the increment made by onRefresh, so the next pull
            // asks for the same page again.
            if (!status.equals("100")) {
                pageNumber--;
            }
        } else {
            // With an empty list this passes -1.
            message_list.setSelection(data.size() - 1);
        }

    }

    @Override
    public void openMessageDetail(MessageData messageData) {

        LogUtils.e(TAG, ProjectionApplication.getGson().toJson(messageData));

        // This first Intent is replaced in every branch that starts an activity.
        Intent intent = new Intent();
        switch (messageData.getType()) {
            case "0":
            case "9":
                // The whole message travels as the "msg" extra, so MessageData must be Parcelable
                // or Serializable for Intent.putExtra.
                intent = new Intent(mContext, CarMessageOnMapActivity.class);
                intent.putExtra("msg", messageData);
                mContext.startActivity(intent);
                break;
            case "6":
            case "12":
                // Without fence data the tap only shows a toast and nothing opens.
                if (messageData.getFenceData() == null) {
                    ArmsUtils.makeText(this, "围栏信息已被删除");
                    return;
                }
                intent = new Intent(mContext, CarMessageOnMapActivity.class);
                intent.putExtra("msg", messageData);
                mContext.startActivity(intent);
                break;
            case "14":
            case "64":
                // Value "1" opens the car manager, value "2" opens the privacy screen when a car
                // id exists, and any other value does nothing.
                if (messageData.getValue() != null && messageData.getValue().equals("1")) {
                    intent = new Intent(mContext, CarManagerActivity.class);
                    startActivity(intent);
                } else if (messageData.getValue() != null && messageData.getValue().equals("2")) {
                    if (messageData.getCarId() != null) {
                        intent = new Intent(mContext, PrivacyActivity.class);
                        intent.putExtra("carId", messageData.getCarId());
                        startActivity(intent);
                    }
                }

                break;
            // 爱车保
            case "16":
                ARouter.getInstance()
                        .build("/web/JsBaseActivity")
                        .withSerializable("type", JS_TYPE.JS_PROTECT)
                        .withString("carid", messageData.getCarId())
                        .navigation(this);
                break;
            case "19":
            case "36":
            case "96":
                String tempId = messageData.getTemplateId();
                // A null template id means no navigation for these three types.
                if (tempId != null) {
                    ARouter.getInstance()
                            .build("/web/JsBaseActivity")
                            .withSerializable("type", JS_TYPE.JS_ORDERDETAIL)
                            .withString("orderID", tempId)
                            .navigation(this);
                }

                break;
            case "20":
                if (simpleDateFormat == null) {
                    // A date-only pattern, so a parsed end date is midnight at the start of that
                    // day.
                    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                }
                // Only an end date before now blocks the tap; a missing activity or an unparsable
                // date throws, is caught and printed, and the tap goes on to navigation. Because
                // the parsed date is the start of the end day, a tap during that day already
                // counts as closed.
                try {
                    LogUtils.e(TAG, ArmsUtils.obtainAppComponentFromContext(mContext).gson().toJson(messageData.getActivity()));
                    Date date = simpleDateFormat.parse(messageData.getActivity().getEndDate());
                    LogUtils.e(TAG, ArmsUtils.obtainAppComponentFromContext(mContext).gson().toJson(date.toString()));

                    if (date.before(new Date())) {
                        ArmsUtils.makeText(mContext, getString(R.string.activityClose));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String activityTemplateId = messageData.getTemplateId();
                String activityType = "";
                String shape = "";
                if (messageData.getActivity() != null) {
                    activityType = messageData.getActivity().getType();
                    shape = messageData.getActivity().getShape();
                }
                // activityType starts as "" so a message without an activity still navigates when it
                // has a templateId. It is then treated as a normal recent activity.
                if (activityTemplateId != null && activityType != null) {
                    // Activity type "11" opens JS_POTENTIAL with only the activity id; every other
                    // type opens JS_RECENTACTIVITY and also passes the type and shape.
                    if (activityType.equals("11")) { // 潜客领取活动
                        ARouter.getInstance()
                                .build("/web/JsBaseActivity")
                                .withSerializable("type", JS_TYPE.JS_POTENTIAL)
                                .withString("activityId", activityTemplateId)
                                .navigation(this);
                    } else {//近期活动普通活动
                        ARouter.getInstance()
                                .build("/web/JsBaseActivity")
                                .withSerializable("type", JS_TYPE.JS_RECENTACTIVITY)
                                .withString("activityId", activityTemplateId)
                                .withString("typeId", activityType)
                                .withString("shape", shape)
                                .navigation(this);
                    }

                }
                break;
            case "21":
                // For type "21", value2 carries the logistics id.
                String logisticsId = messageData.getValue2();
                if (logisticsId != null) {
                    ARouter.getInstance()
                            .build("/web/JsBaseActivity")
                            .withSerializable("type", JS_TYPE.JS_LOGISTICS)
                            .withString("logisticsID", logisticsId)
                            .navigation(this);
                }
                break;
            case "22":
                // Both a rescue state and a rescue id are needed; without either one, the timeout
                // dialog is built instead.
                if (messageData.getRescueState() != null && messageData.getRescueId() != null) {
                    final String value = messageData.getValue();
                    String value2 = messageData.getValue2();

                    //有些是推送有些是通知   用value2字段区分跳转界面
                    if (value2 != null) {
                        //被救方界面
                        if (value2 != null && (TextUtils.isEmpty(value2) || value2.equals("toMember"))) {

                            // value2 being empty or "toMember" selects the rescued party's side.
                            String rescueState = messageData.getRescueState();
                            // The user's default car id is passed on to the client rescue screen.
                            String carid = ArmsUtils.obtainAppComponentFromContext(mContext).userService().getDefaultCarId();

                            // The state is checked before value, so for example state "0" with
                            // value "closed" still opens the client screen. Only state "4" or
                            // value "closed" leads to order detail, and every other state also
                            // opens the client screen.
                            if (rescueState.equals("0")
                                    || rescueState.equals("1")
                                    || rescueState.equals("2")
                                    || rescueState.equals("3")
                                    || rescueState.equals("5")
                                    || rescueState.equals("6")
                                    || rescueState.equals("7")) {
                                intent = new Intent(mContext, RescueClientActivity.class);
                                // With no default car the screen still opens after the toast, just
                                // without the "carid" extra.
                                if (!TextUtils.isEmpty(carid)) {
                                    intent.putExtra("carid", carid);
                                } else {
                                    ArmsUtils.makeText(mContext, "您还没有可用车辆");
                                }
                                startActivity(intent);
                            } else if (rescueState.equals("4")
                                    || (!TextUtils.isEmpty(value) && value.equals("closed"))) {
                                // The order id falls back to an empty string when the message has
                                // no order or no order id.
                                String order = "";
                                if (messageData.getOrder() != null && messageData.getOrder().getId() != null) {
                                    order = messageData.getOrder().getId();
                                }

                                ARouter.getInstance()
                                        .build("/web/JsBaseActivity")
                                        .withSerializable("type", JS_TYPE.JS_ORDERDETAIL)
                                        .withString("orderID", order)
                                        .navigation(this);
                            } else {
                                intent = new Intent(mContext, RescueClientActivity.class);
                                if (!TextUtils.isEmpty(carid)) {
                                    intent.putExtra("carid", carid);
                                } else {
                                    ArmsUtils.makeText(mContext, "您还没有可用车辆");
                                }
                                startActivity(intent);
                            }

                        } else if (value2 != null && value2.equals("toRescuer")) {//救援方
                            // On the rescuer side, states "4" and "5" only build a dialog, and
                            // every other state opens the rescuer screen with the rescue id.
                            String rescueState = messageData.getRescueState();
                            if (rescueState.equals("0")
                                    || rescueState.equals("1")
                                    || rescueState.equals("2")
                                    || rescueState.equals("6")
                                    || rescueState.equals("7")) {
                                intent = new Intent(mContext, RescueServerActivity.class);
                                intent.putExtra("id", messageData.getRescueId());
                                startActivity(intent);
                            } else if (rescueState.equals("4")) {
                                showCancleDialog(mContext.getString(R.string.userHaveCancleRescue));
                            } else if (rescueState.equals("5")) {
                                showCancleDialog(mContext.getString(R.string.youHaveRefuseRescue));

                            } else {
                                intent = new Intent(mContext, RescueServerActivity.class);
                                intent.putExtra("id", messageData.getRescueId());
                                startActivity(intent);
                            }
                        } else { //其他情况进入救援进度界面
                            // Any other non-null value2 opens the progress screen; a null value2
                            // opens nothing.
                            intent = new Intent(mContext, RescueProgressActivity.class);
                            intent.putExtra("id", messageData.getRescueId());
                            startActivity(intent);
                        }
                    }
                } else {
                    showCancleDialog(mContext.getString(R.string.rescueTimeOut));
                }
                break;
            case "35":
                if (messageData.getOrderItem() != null && messageData.getOrderItem().getId() != null) {
                    String orderItemString = messageData.getOrderItem().getId();
                    if (orderItemString != null) {
                        ARouter.getInstance()
                                .build("/web/JsBaseActivity")
                                .withSerializable("type", JS_TYPE.JS_RETURNDETAIL)
                                .withString("orderItemString", orderItemString)
                                .navigation(this);
                    }
                }
                break;
            case "41":
                String point_templateId = messageData.getTemplateId();
                // Types "41", "40", "39", "94", "48" and "90" navigate even when the template id
                // is null.
                ARouter.getInstance()
                        .build("/web/JsBaseActivity")
                        .withSerializable("type", JS_TYPE.JS_VB_POINT_RULE)
                        .withString("point_templateId", point_templateId)
                        .navigation(this);
                break;
            case "40":
                String templateId = messageData.getTemplateId();
                ARouter.getInstance()
                        .build("/web/JsBaseActivity")
                        .withSerializable("type", JS_TYPE.JS_VBEAN)
                        .withString("vbean_templateId", templateId)
                        .navigation(this);
                break;
            case "42":
                // Value "expire" opens the card page, any other non-empty value opens the
                // balance-change page, and an empty or null value does nothing. templateId here is
                // the local declared in case "40", in scope across the switch, and is assigned
                // before use.
                if (!TextUtils.isEmpty(messageData.getValue()) && messageData.getValue().equals("expire")) {
                    templateId = messageData.getTemplateId();
                    ARouter.getInstance()
                            .build("/web/JsBaseActivity")
                            .withSerializable("type", JS_TYPE.JS_CB_CARD)
                            .withString("vipCardId", templateId)
                            .navigation(this);
                } else if (!TextUtils.isEmpty(messageData.getValue())) {
                    templateId = messageData.getTemplateId();
                    ARouter.getInstance()
                            .build("/web/JsBaseActivity")
                            .withSerializable("type", JS_TYPE.JS_CB_CARD_BALANCECHANGED)
                            .withString("balanceChangedID", templateId)
                            .navigation(this);
                }

                break;
            case "63":
                templateId = messageData.getTemplateId();
                if (templateId != null) {
                    ARouter.getInstance()
                            .build("/web/JsBaseActivity")
                            .withSerializable("type", JS_TYPE.JS_PROMOTION_ACTIVE)
                            .withString("promotionId", templateId)
                            .navigation(this);
                }
                break;
            case "37":
                // This route carries no id extra.
                ARouter.getInstance()
                        .build("/web/JsBaseActivity")
                        .withSerializable("type", JS_TYPE.JS_CB_COUPON)
                        .navigation(this);
                break;
            case "46":
                String billId = messageData.getTemplateId();
                if (billId != null) {
                    ARouter.getInstance()
                            .build("/web/JsBaseActivity")
                            .withSerializable("type", JS_TYPE.JS_BILLDETAIL)
                            .withString("billDetailID", billId)
                            .navigation(this);
                }
                break;
            case "39":
                ARouter.getInstance()
                        .build("/web/JsBaseActivity")
                        .withSerializable("type", JS_TYPE.JS_CB_CARD)
                        .withString("vipCardId", messageData.getTemplateId())
                        .navigation(this);
                break;
            case "38":
                ARouter.getInstance()
                        .build("/web/JsBaseActivity")
                        .withSerializable("type", JS_TYPE.JS_COMMUNICATION_CARD)
                        .navigation(this);
                break;
            case "92":
                ArmsUtils.makeText(this,"敬请期待");
                break;
            case "93":
                // Started for a result with request code Common.MESSAGE_CONTENT_ACTIVITY;
                // onActivityResult only passes it to super.
                ARouter.getInstance()
                        .build("/car/CarInfoEditActivity")
                        .withInt("from", Common.MESSAGE_CONTENT_ACTIVITY)
                        .withBoolean("isAdd", false)
                        .withBoolean("93", true)
                        .withString("carId", messageData.getCarId())//车辆id
                        .withBoolean("iscreator", true)
                        .navigation(this, Common.MESSAGE_CONTENT_ACTIVITY);


                break;

            case "26":
                String value = messageData.getValue();
                // Only an empty value, "notice" or "failure" leads to the upgrade page, and then
                // only when the message has a terminal.
                if (TextUtils.isEmpty(value) || value.equals("notice") || value.equals("failure")) {
                    if (messageData.getTerminal() != null) {
                        jumpToCarTboxCheck(messageData.getCarId(), messageData.getValue(), messageData.getValue2(), messageData.getTerminal().getNumber(), messageData.getTerminal().getId());
                    } else {
                        ArmsUtils.makeText(mContext, "设备为空");
                    }
                }
                break;
            case "94"://会员关怀
                String templateId2 = messageData.getTemplateId();
                ARouter.getInstance()
                        .build("/web/JsBaseActivity")
                        .withSerializable("type", JS_TYPE.JS_MEMBER_CARE)
                        .withString("id", templateId2)
                        .navigation(mContext);
                break;
            case "48"://车生活活动
                String activityId = messageData.getTemplateId();
                ARouter.getInstance()
                        .build("/web/JsBaseActivity")
                        .withSerializable("type", JS_TYPE.COMMUNITY_ACTIVITY)
                        .withSerializable("communityActivityId", activityId)
                        .navigation();
                break;
            case "82"://违章
                // This local carId hides the field of the same name; when it is empty it falls
                // back to the car data's id.
                String carId = messageData.getCarId();
                if (TextUtils.isEmpty(carId) && messageData.getCarData() != null) {
                    carId = messageData.getCarData().getId();
                }
                if (carId != null) {
                    ARouter.getInstance()
                            .build("/web/JsBaseActivity")
                            .withSerializable("type", JS_TYPE.JS_QUERY_ILLEGAL_RESULT)
                            .withString("carid", carId)
                            .navigation(mContext);
                }

                break;
            case "87"://认证车
                ARouter.getInstance()
                        .build("/web/JsBaseActivity")
                        .withSerializable("type", JS_TYPE.JS_CERTIFICATION)
                        .navigation(mContext);
                break;
            case "88"://绑定车子--申请认证
                value = messageData.getValue();
                // Only "succeed" acts, opening the appeal screen with appealAction 1 and the
                // template id; "apply", "failure" and "takeBack" do nothing.
                if (value != null) {
                    if (!value.equals("apply")) {
                        if (value.equals("succeed")) {
                            Intent carIntent = new Intent(mContext, CarAppealActivity.class);
                            carIntent.putExtra("appealAction", 1);
                            carIntent.putExtra("id", messageData.getTemplateId());
                            startActivity(carIntent);
                        } else if (value.equals("failure")) {//失败

                        } else if (value.equals("takeBack")) {//收回

                        }
                    }
                }
                break;
            case "90":
                String offline_activity = messageData.getTemplateId();
                ARouter.getInstance()
                        .build("/web/JsBaseActivity")
                        .withSerializable("type", JS_TYPE.JS_OFFLINE_ACTIVITY)
                        .withString("offline_activity", offline_activity)
                        .navigation(mContext);
                break;
        }
    }

    /**
     * Row index from the last long-press, read by the dialog's confirm button and by
     * onDeleteSuccess.
     */
    int deletePosition;
    private CommonTextAlertDialog textAlertDialog;
    private CommonTextAlertDialog commonTextAlertDialog;
    private TextView nodataText;

    /**
     * Builds a dialog titled with visitor_title that holds the given text and a single OK button
     * that dismisses it.
     */
    private void showCancleDialog(String text) {

        commonTextAlertDialog = new CommonTextAlertDialog(mContext, true);
        commonTextAlertDialog.setTitle(mContext.getString(R.string.visitor_title));
        commonTextAlertDialog.setMessage(text);
        commonTextAlertDialog.setPositiveButton(mContext.getString(R.string.OKBtn)
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commonTextAlertDialog.dismiss();
                    }
                });

    }


    /**
     * Packs five values into one query-style "upgradeParam" string, for example
     * "carId=...&value=notice&value2=...&terminalNumber=...&terminalId=..."; by Java string rules
     * a null value appears as the text "null".
     */
    private void jumpToCarTboxCheck(String carId, String value, String value2, String terminalNumber, String terminalId) {
        ARouter.getInstance()
                .build("/web/JsBaseActivity")
                .withSerializable("type", JS_TYPE.JS_TBOX_UPGRADE)
                .withString("upgradeParam", "carId=" + carId
                        + "&value=" + value + "&value2=" + value2 + "&terminalNumber=" + terminalNumber + "&terminalId=" + terminalId)
                .navigation(mContext);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Appends a pushed message when it belongs to this list and scrolls to it; otherwise asks the
     * presenter to refresh the red circles of the message's category with "1".
     */
    @Override
    public void onNewMessageDataReceived(MessageData messageData) {
        // The reload that the same push starts (onEventMainThread) may have listed it already.
        for (MessageData shown : messageDatas) {
            // Messages with a null id are never treated as already shown.
            if (shown.getMessageId() != null && shown.getMessageId().equals(messageData.getMessageId())) {
                return;
            }
        }

        if (isCar) {

            // In car mode a message belongs here only when its car id equals this screen's car id.
            if (messageData.getCarId() != null && messageData.getCarId().equals(carId)) {
                messageDatas.add(messageData);
                if (adapter != null) {
                    adapter.setData(messageDatas);
                    adapter.notifyDataSetChanged();
                }

                // Scrolls so the appended row, which is last, is in view.
                message_list.setSelection(messageDatas.size() - 1);

            } else {
                mPresenter.refreshRedCirclesByCategory(MessageCategory.getCategory(messageData.getCategory()), "1");
            }
        } else {


            // In category mode the match is on the category's type string against the message's
            // category.
            if (category.getType().equals(messageData.getCategory())) {
                messageDatas.add(messageData);
                if (adapter != null) {
                    adapter.setData(messageDatas);
                    adapter.notifyDataSetChanged();
                }

                message_list.setSelection(messageDatas.size() - 1);

            } else {
                mPresenter.refreshRedCirclesByCategory(MessageCategory.getCategory(messageData.getCategory()), "1");
            }
        }


    }

    @Override
    public void onDeleteSuccess() {
        // Removes the row whose index onItemLongClick saved, then hands the shortened list to the
        // adapter.
        messageDatas.remove(deletePosition);
        adapter.setData(messageDatas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showUnconnectedToast() {

    }

    @Override
    public void showNodata(MessageCategory category) {
        swipeRefreshLayout.setRefreshing(false);
        // An empty answer for page 2 or later undoes the increment from onRefresh so the next pull
        // retries that page; page 1 stays at 1.
        if (pageNumber > 1) {
            pageNumber = pageNumber - 1;

            int residue = messageDatas.size() % 15;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageData messageData = adapter.getItem(position);
        // Only rows whose direction is "receive" open anything; all other rows ignore taps.
        if (messageData.getDirection() != null && messageData.getDirection().equals("receive")) {
            openMessageDetail(messageData);
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Saved in a field because the confirm button's handler runs later, after this method has
        // returned.
        deletePosition = position;
        textAlertDialog = new CommonTextAlertDialog(this, true);
        textAlertDialog.setTitle(getString(R.string.deleteMessege));
        textAlertDialog.setMessage(getString(R.string.isDeleteMessege) + "?");
        textAlertDialog.setPositiveButton(null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                textAlertDialog.dismiss();
                MessageData messageData = adapter.getItem(deletePosition);
                // The delete always passes MessageCategory.ALL, whatever this screen's category,
                // and success comes back through onDeleteSuccess.
                mPresenter.deleteMessage(MessageCategory.ALL, messageData);
            }
        });
        textAlertDialog.setNegativeButton(null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                textAlertDialog.dismiss();
            }
        });
        // Returning true consumes the long-press so the same touch does not also fire onItemClick.
        return true;
    }
}
