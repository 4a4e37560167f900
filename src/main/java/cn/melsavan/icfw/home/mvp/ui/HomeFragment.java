/*
 * Home tab screen that hosts a car map child fragment, a grid of role-based function shortcuts and
 * a per-category message list, and that may build an app-store rating prompt. initData embeds the
 * map fragment, starts a 15-second timer and reacts to login-state changes by asking the presenter
 * to reload messages and services. refreshManagerMessageList and updateFunctionList are the view
 * callbacks that redraw the list and the grid. EventBus events rebuild the grid, reload one
 * category or pass on a pushed message id. The functionList field is shared by the grid builders
 * and the grid click listener, which maps a clicked index back to a function by ordinal.
 */
package cn.melsavan.icfw.home.mvp.ui;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.adapter.MessageListAdapter;
import cn.melsavan.icfw.car_module.mvp.ui.fragment.CarMapFragment;
import cn.melsavan.icfw.dialog.CommonTextAlertDialog;
import cn.melsavan.icfw.domain.FunctionMenuItemUpdate;
import cn.melsavan.icfw.domain.UpdateUnreadLabel;
import cn.melsavan.icfw.domain.response.MessageData;
import cn.melsavan.icfw.home.dagger.DaggerHomeComponent;
import cn.melsavan.icfw.home.dagger.HomeModule;
import cn.melsavan.icfw.home.mvp.HomeContract;
import cn.melsavan.icfw.home.mvp.HomePresenter;
import cn.melsavan.icfw.message_module.constant.MessageCategory;
import cn.melsavan.icfw.message_module.mvp.model.entity.MessageUpdate;
import cn.melsavan.icfw.role.BaseRole;
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.icfw.ui.FunctionGridView;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;
import cn.melsavan.icfw.utils.FunctionResourse;
import cn.melsavan.icfw.utils.ReClickUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonres.fragment.LmkjBaseFragment;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.melsavan.frame.utils.DataHelper;

import entity.LoginStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends LmkjBaseFragment<HomePresenter> implements HomeContract.HomeView, AdapterView.OnItemClickListener {

    //==================功能项=================
    LinearLayout ll;
    /**
     * Set by HomeFragment_ViewBinding and null until binding runs, which is why the grid
     * rebuilders check it.
     */
    FunctionGridView ll_services_grid;
    ListView lv_messageList;
    private GestureDetector mGestureDetector;
    /**
     * Created in initData; the grid listener, the fling handler and onActivityResult all reach
     * into it, so they assume initData has run.
     */
    CarMapFragment carMapFragment;

    private CommonTextAlertDialog commonTextAlertDialog;
    private BaseRole currentRole;
    private MessageListAdapter categoryMessageAdapter;
    /**
     * A daemon timer (the true argument), so a pending rating check never keeps the process alive;
     * onDestroy cancels it.
     */
    private Timer checkToMarketTimer = new Timer(true);
    /**
     * Click handler shared by every registered grid item; the index it receives is the ordinal
     * passed to registerMenuItem, which is looked up again in functionList.
     */
    private FunctionExtendMenuItemClickListener listener = new FunctionExtendMenuItemClickListener() {

        @Override
        public void onClick(int index, View view) {

            //todo 操作限制
            if (!ReClickUtils.isFastClick()) {
                return;
            }
            for (BaseRole.FUNCTION_ENUM fun_enum : functionList) {
                if (fun_enum.ordinal() == index) {
                    Bundle data = null;
                    // Rescue and Insurance both receive the map fragment's current car bundle, and
                    // every other function gets null data.
                    if (fun_enum == BaseRole.FUNCTION_ENUM.Rescue) {
                        data = carMapFragment.getCurrentCarData();
                    } else if (fun_enum == BaseRole.FUNCTION_ENUM.Insurance) {
                        data = carMapFragment.getCurrentCarData();
                    }
                    // A fresh RoleManager is asked for the role at click time, so the current role
                    // is used rather than the one cached in currentRole.
                    new RoleManager().getRole().doFuction(getActivity(), fun_enum, data);
                }
            }
        }
    };
    /**
     * Functions currently shown in the grid, in display order; the whole list is replaced whenever
     * the grid is rebuilt.
     */
    List<BaseRole.FUNCTION_ENUM> functionList = new ArrayList<>();


    @Override
    public void showMessage(String message) {
        ArmsUtils.makeText(getContext(),message);
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the home component from the app component and a module holding this view, then
        // injects mPresenter; every later use of mPresenter depends on this having run.
        DaggerHomeComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .homeModule(new HomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_home, container, false);
        ll = layout.findViewById(R.id.ll);
        mGestureDetector = new GestureDetector(getContext(), new MyOnGestureListener());
        // Every touch on the container is fed to the gesture detector and consumed by returning
        // true, so only onFling in MyOnGestureListener has an effect.
        ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });
        return layout;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        currentRole = new RoleManager().getRole();
        // The map fragment is created by route path and added to main_frameLayout as a child, so
        // it follows this fragment's lifecycle.
        carMapFragment = (CarMapFragment) ARouter.getInstance().build("/car/CarMapFragment").navigation();
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.main_frameLayout, carMapFragment);
        //添加 并提交
        fragmentTransaction.commit();

        lv_messageList.setOnItemClickListener(this);
        startCheckToMarketTimer();
        // Each login status this LiveData emits reloads the messages and the service list for the
        // new state.
        LiveData<LoginStatus> liveData = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDistinctLoginLiveData();
        // One service query is issued at once, before any login status arrives.
        mPresenter.queryServiceList();

        liveData.observe(this, (Observer<LoginStatus>) status -> {
            if (mPresenter == null) {
                return;
            }
            // When logged in, every message is loaded; when logged out or the status is null, the
            // manager list is rebuilt instead.
            if (status != null && status.isLogin()) {
                mPresenter.loadAllMessages();
            } else {
                mPresenter.initManagerMessageList();
            }
            mPresenter.queryServiceList();

        });
        // LiveData delivers nothing to observers until a value has been set, so with no status yet
        // the logged-out message list is built here.
        if (liveData.getValue() == null) {
            mPresenter.initManagerMessageList();
            mPresenter.queryServiceList();
        }

    }

    public void startCheckToMarketTimer() {
        // Fires once, 15000 ms after initData. The TimerTask runs on the timer thread, so it only
        // posts message 100 and leaves myHandler to run checkToMarket on the thread that created
        // the handler.
        checkToMarketTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = myHandler.obtainMessage();
                message.what = 100;
                myHandler.sendMessage(message);
            }
        }, 15000);
    }

    /**
     * Created with no Looper argument, so it is bound to the thread that constructs the fragment;
     * message 100 triggers the rating check there.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                checkToMarket();
            }
            super.handleMessage(msg);
        }
    };


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void setData(Object data) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume also fires while the fragment is hidden behind another tab, so refreshing only
        // when visible keeps updates to the shown screen.
        if (!isHidden()) {
            refresh();
        }


    }


    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * 页面销毁时取消评分计时器
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (checkToMarketTimer != null) {
            // Cancelling stops the pending rating check, and nulling the handler afterwards drops
            // its reference to this fragment.
            checkToMarketTimer.purge();
            checkToMarketTimer.cancel();
            checkToMarketTimer = null;
        }
        if (myHandler != null) {
            myHandler = null;
        }

    }


    /**
     * 显示fragment的时候，刷新
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers tab switches, which show and hide the fragment without going through onResume.
        if (!hidden) {
            refresh();
        }


    }

    public void refresh() {
        // Posts UpdateUnreadLabel on the default EventBus for its subscribers; this class has no
        // handler for that event.
        EventBus.getDefault().post(new UpdateUnreadLabel());
    }

    @Override
    public void onDestroyView() {
        // The rating dialog is dismissed before the view goes, so it is not left attached to a
        // destroyed window.
        if (commonTextAlertDialog != null) {
            commonTextAlertDialog.dismiss();
        }

        super.onDestroyView();
    }

    /**
     * 功能菜单更新事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FunctionMenuItemUpdate event) {
        // Same rebuild as updateFunctionList: clear the grid, keep at most the role's first four
        // functions, append MoreFunction, register each item with its ordinal as the index, then
        // init. With six role functions, the grid shows four plus More.
        if (ll_services_grid != null) {
            ll_services_grid.clearitemModels();

            //重新获取services
            functionList = new RoleManager().getRole().getGridFunction(getActivity(), Common.HOME_FRAGMENT);
            if (functionList.size() > 4) {
                functionList = functionList.subList(0, 4);
            }
            functionList.add(BaseRole.FUNCTION_ENUM.MoreFunction);
            for (BaseRole.FUNCTION_ENUM fun_enum : functionList) {
                FunctionResourse functionResourse = new FunctionResourse();
                ll_services_grid.registerMenuItem(functionResourse.getFunctionName(fun_enum), functionResourse.getFunctionImage(fun_enum), fun_enum.ordinal(), listener, 0, -1);


            }

            ll_services_grid.init();
        }

    }

    /**
     * 消息页面适配
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageUpdate event) {
        if (mPresenter != null) {
            // Reloads only the category carried by the event.
            mPresenter.loadMessageByCategory(event.getMessageCategory());
        }
    }

    /**
     * A pushed message (PushHandler posts its id): the home tab stores it, so it is kept whatever
     * screen is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageData event) {
        // Events without a message id are skipped before reaching the presenter.
        if (mPresenter != null && !TextUtils.isEmpty(event.getMessageId())) {
            mPresenter.receiveMessage(event.getMessageId());
        }
    }

    /**
     * 初始化（管理端）消息列表
     *
     * @param result
     */
    @Override
    public void refreshManagerMessageList(EnumMap<MessageCategory, MessageData> result) {
        // A new adapter is built on every refresh from the category map, and onItemClick reads
        // categories back from this adapter by position.
        categoryMessageAdapter = new MessageListAdapter(getActivity(), result, false);
        lv_messageList.setAdapter(categoryMessageAdapter);
    }

    @Override
    public void refreshImUnread() {
        refresh();
    }

    @Override
    public void updateFunctionList() {
        // Skipped while the grid is not bound. functionList is replaced here so that the click
        // listener maps indexes against the same list the grid was built from.
        if (ll_services_grid != null) {
            ll_services_grid.clearitemModels();
            //重新获取services
            functionList = new RoleManager().getRole().getGridFunction(getActivity(), Common.HOME_FRAGMENT);
            // Only the first four entries are kept, and MoreFunction is then added as the fifth,
            // so the grid never holds more than five items.
            if (functionList.size() > 4) {
                functionList = functionList.subList(0, 4);
            }
            functionList.add(BaseRole.FUNCTION_ENUM.MoreFunction);
            for (BaseRole.FUNCTION_ENUM fun_enum : functionList) {
                FunctionResourse functionResourse = new FunctionResourse();
                ll_services_grid.registerMenuItem(functionResourse.getFunctionName(fun_enum), functionResourse.getFunctionImage(fun_enum), fun_enum.ordinal(), listener, 0, -1);

            }

            ll_services_grid.init();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Visitors are sent to the login screen instead of opening a category.
        if (!ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().isLogin()) {
            ARouter.getInstance().build("/login/LoginActivity").navigation();
        } else {
            MessageCategory currentCategory = MessageCategory.getCategory(categoryMessageAdapter.getItem(position).getCategory());

            // Clears the tapped category's red dot through the presenter, then notifies the
            // adapter so the list redraws.
            refreshRedCirclesByCategory(currentCategory);
            //刷新
            categoryMessageAdapter.notifyDataSetChanged();

            String title;
            // Each known category gets its own screen title, and any other category falls back to
            // the system title.
            switch (currentCategory) {
                case CAR:
                    title = "小V车辆";
                    break;
                case COMMUNITY:
                    title = "小V社区";
                    break;
                case SERVICE:
                    title = "小V服务";
                    break;
                default:
                    title = "小V系统";
                    break;
            }

            // Request code 111 makes onActivityResult reload the message list when this screen
            // returns.
            ARouter.getInstance().build("/app/MessageContentActivity")
                    .withString("title", title)
                    .withString("category", categoryMessageAdapter.getItem(position).getCategory())
                    .navigation(getActivity(), 111);

        }

    }

    /**
     * 刷新管理端ListView 消息目录红点（刷新指定项 红点）
     *
     * @param category
     */
    public void refreshRedCirclesByCategory(MessageCategory category) {
        mPresenter.refreshRedCirclesByCategory(category, "0");
    }


    /**
     * 调起应用市场评分
     */
    public void checkToMarket() {
        // Counts consecutive days on which this check has run for the current app version, and
        // builds a rating prompt once the run reaches three days while the stored flag is still
        // false.
        long currentTimeMillis = System.currentTimeMillis();
        // Stored as the app versionName, an underscore, then true once the user has chosen to
        // ignore the prompt, or false otherwise.
        String lastIndexMarketInfo = DataHelper.getStringSF(getActivity(), "isIgnoreMarking");
        int count = 1;
        try {
            // An empty value, or one saved for another version, starts over: the else branch
            // stores this version with false and resets the day count to 1.
            if (!TextUtils.isEmpty(lastIndexMarketInfo) && lastIndexMarketInfo.split("_")[0].equals(getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName)) {
                long lastIndexTime = DataHelper.getLongSF(getActivity(), "lastIndexTime");
                int continuousIndexCount = DataHelper.getIntegerSF(getActivity(), "ContinuousIndexDays");
                // Dates are compared as yyyy-MM-dd strings in the default time zone, and a
                // lastIndexTime of -1 counts as no earlier run. For example, a last run yesterday
                // with a stored count of 2 gives 3.
                boolean continuousIndex = lastIndexTime != -1 && new SimpleDateFormat("yyyy-MM-dd").format(currentTimeMillis - 24 * 60 * 60 * 1000).equals(new SimpleDateFormat("yyyy-MM-dd").format(lastIndexTime));
                boolean sameDayIndex = lastIndexTime != -1 && new SimpleDateFormat("yyyy-MM-dd").format(currentTimeMillis).equals(new SimpleDateFormat("yyyy-MM-dd").format(lastIndexTime));
                // A second run on the same day keeps the count; any other gap drops it back to 1.
                count = continuousIndex ? continuousIndexCount + 1 : sameDayIndex ? continuousIndexCount : 1;
                DataHelper.setIntegerSF(getActivity(), "ContinuousIndexDays", count);
                // Prompts only from the third consecutive day, and only while this version's flag
                // is false.
                if (count > 2 && lastIndexMarketInfo.split("_")[1].equals("false")) {
                    commonTextAlertDialog = new CommonTextAlertDialog(getActivity());
                    commonTextAlertDialog.setTitle(R.string.visitor_title);
                    commonTextAlertDialog.setMessage("喜欢新版" + getString(R.string.app_name) + "吗？喜欢我们的话就打分鼓励一下吧！");
                    commonTextAlertDialog.setPositiveButton("去评分", v -> {
                        commonTextAlertDialog.dismiss();
                        // The store page is opened only when that market app is installed;
                        // otherwise the button just closes the dialog.
                        if (isAvailable(getActivity(), "com.tencent.android.qqdownloader")) {
                            launchAppDetail(getActivity(), getActivity().getPackageName(), "com.tencent.android.qqdownloader");

                        }

                    });
                    commonTextAlertDialog.setNegativeButton("忽略", v -> {
                        commonTextAlertDialog.dismiss();
                        try {
                            // Ignoring rewrites the flag to true for this version, which stops
                            // further prompts until the version changes.
                            DataHelper.setStringSF(getActivity(), "isIgnoreMarking", getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName + "_true");
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                    });
                }
            } else {
                DataHelper.setStringSF(getActivity(), "isIgnoreMarking", getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName + "_false");
                DataHelper.setIntegerSF(getActivity(), "ContinuousIndexDays", 1);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Runs on every path, including after a caught exception, so the next check measures its
        // gap from now.
        DataHelper.setLongSF(getActivity(), "lastIndexTime", currentTimeMillis);
    }


    /**
     * Opens the market details page for appPkg. An empty appPkg does nothing, a non-empty
     * marketPkg restricts the intent to that app, and any exception, such as having no activity to
     * handle the intent, is printed and swallowed.
     */
    public static void launchAppDetail(Context ctx, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg))
                return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg))
                intent.setPackage(marketPkg);
            // NEW_TASK lets the call work from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 传入需要检查的包名，返回boolean
    public static boolean isAvailable(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        List<String> installedNames = new ArrayList<>();
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                installedNames.add(installedPackages.get(i).packageName);
            }
        }
        return installedNames.contains(packageName);
    }

    /**
     * 从消息界面返回后刷新管理端消息列表，其余请求交给地图页处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 111 comes from the message screen; every other result is forwarded to the map
        // fragment before super runs.
        if (requestCode == 111) {
            if (ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().isLogin()) {
                mPresenter.loadAllMessages();
            } else {
                mPresenter.initManagerMessageList();
            }
        } else {
            carMapFragment.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Gesture callbacks for the home container; only onFling acts.
     */
    class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {


            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Screen y grows downwards, so a negative start-minus-end difference is a downward
            // fling, which passes true to carMapFragment.setA.
            if (e1.getY() - e2.getY() < 0) {
                //向下滑动
                carMapFragment.setA(true);
            } else {
                //向上滑动
                carMapFragment.setA(false);
            }

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }
    }
}
