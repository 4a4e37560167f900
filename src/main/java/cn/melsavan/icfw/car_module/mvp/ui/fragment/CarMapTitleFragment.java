/*
 * Drives the title bar of the car map screen: a title that drops down a list of car entries, a
 * back button, an online-help button and a more-menu whose items open the QR scanner, car or
 * terminal management, sharing or shop search through ARouter. The host pushes entries in with
 * updateTitles or updateView, and a selection updates the title text and notifies the
 * TitleChangedListener. A scan comes back in onActivityResult, where checkResult reduces it to a
 * "type=N_..." token that picks between switching the default shop, opening a fleet page or
 * offline activity, querying a move-car phone or logging in a robot. The presenter answers through
 * the CarContract view methods.
 */
package cn.melsavan.icfw.car_module.mvp.ui.fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.entity.TitleCarEntity;
import cn.melsavan.icfw.car_module.dagger.component.DaggerCarMapTitleComponent;
import cn.melsavan.icfw.car_module.dagger.module.CarMapTitleModule;
import cn.melsavan.icfw.car_module.mvp.contract.CarContract;
import cn.melsavan.icfw.car_module.mvp.presenter.CarMapTitlePresenter;
import cn.melsavan.icfw.role.BaseRole;
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.icfw.ui.HomeRightPopupWindow;
import cn.melsavan.icfw.ui.TitleCarListPopView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonres.fragment.LmkjBaseFragment;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.melsavan.frame.utils.DataHelper;
import com.google.gson.Gson;
import com.mikepenz.iconics.view.IconicsCheckableTextView;
import com.zxing.activity.CaptureActivity;

import entity.TagData;

import java.util.List;

import javax.inject.Inject;

import utils.LogUtils;

@Route(path = "/car/CarMapTitleFragment")
public class CarMapTitleFragment extends LmkjBaseFragment<CarMapTitlePresenter> implements CarContract.CarMapTitleView {

    /**
     * Request code given to the scanner launch in menu item 0; onActivityResult reacts only to
     * results carrying this code, so both sides must use it.
     */
    public static final int CAPTURE = 666;

    /**
     * Car drop-down; stays null until the first updateTitles call, so onTitleClick does nothing
     * before titles arrive.
     */
    TitleCarListPopView popView;
    /**
     * Latest list given to updateTitles; titleSelected and selectEquipment index into it, so a
     * position must be valid for this list.
     */
    private List<TitleCarEntity> homeTitles;

    private BaseRole currentRole;

    /**
     * Filled by the members injector during setupFragmentComponent; used only to turn community
     * tags into JSON.
     */
    @Inject
    Gson mGson;
    /**
     * ib_back, iv_right1 and titleView are assigned by the view binding class when the layout is
     * bound and set back to null on unbind.
     */
    View ib_back;
    ImageView iv_right1;

    /**
     * Optional host callback; every use is null-checked, so without a listener back, share and
     * title notifications are skipped.
     */
    TitleChangedListener changedListener;

    public void setChangedListener(TitleChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        // Builds the component with a module wrapping this fragment as the view and injects
        // mPresenter and mGson; both stay null until this runs.
        DaggerCarMapTitleComponent
                .builder()
                .appComponent(appComponent)
                .carMapTitleModule(new CarMapTitleModule(this))
                .build().inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.top_title_bar_home_with_map, container, false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        currentRole = new RoleManager().getRole();
        ((IconicsCheckableTextView) ib_back).setText("");
        ( popWindow = new HomeRightPopupWindow(getActivity())).setOnPopupItemClickListener(i -> {
                    switch (i) {
                        case 0:
                            // Starts the scanner for a result with CAPTURE as request code, so the
                            // scanned text returns to onActivityResult.
                            ARouter.getInstance().build("/app/CaptureActivity")
                                    .withInt(CaptureActivity.HandInputState, 4)
                                    .navigation(getActivity(),CAPTURE);
                            break;
                        case 1:
                            // Car management needs a logged-in user, otherwise the login page
                            // opens. Its request code 1111 is not handled by onActivityResult
                            // here.
                            if (ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().isLogin()) {
                                ARouter.getInstance().build("/car/CarManagerActivity").navigation(getActivity(),1111);
                            } else {
                                ARouter.getInstance().build("/login/LoginActivity").navigation();
                            }
                            break;
                        case 2:
                            // Sharing is left to the host; without a listener the item does
                            // nothing.
                            if(changedListener != null){
                                changedListener.onShareClick();
                            }

                            break;
                        case 3:
                            // Same login gate as item 1, for terminal management, started without
                            // a request code.
                            if (ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().isLogin()) {
                                ARouter.getInstance().build("/car/TerminalManagerActivity").navigation(getActivity());
                            } else {
                                ARouter.getInstance().build("/login/LoginActivity").navigation();
                            }
                            break;
                        case 4:
                            ARouter.getInstance().build("/app/ShopSearchActivity")
                                    .navigation();
                            break;
                    }
                }
        );

    }


    /**
     * Toggles the car drop-down below the title; does nothing until updateTitles has created it.
     */
    public void  onTitleClick(View view) {
        if (popView != null) {
            if (popView.isShowing()) {
                popView.dismiss();
            } else {
                popView.showAsDropDown(titleView, 0, 0);
            }
        }
    }

    HomeRightPopupWindow popWindow;

    /**
     * Toggles the more-menu anchored at iv_right1; needs popWindow to exist, i.e. initData has run
     * and onDestroy has not.
     */
    public void onMoreClick(View view) {
        if (popWindow.isShowing()) {
            popWindow.dismiss();
        } else {
            popWindow.showPopupWindow(iv_right1);
        }
    }

    /**
     * Forwards the counts to the more-menu; skipped while popWindow is null, before initData or
     * after onDestroy.
     */
    public void updatePopWindoInfo(List<Integer> counts){
        if(popWindow!=null) {
            popWindow.updateInfo(counts);
        }
    }

    /**
     * Asks a freshly obtained role, not the currentRole field, to run its online help function for
     * this activity.
     */
    public void onKefuClick(View view) {
        new RoleManager().getRole().doFuction(getActivity(), BaseRole.FUNCTION_ENUM.OnlineHelp, null);
    }

    /**
     * Shows the chosen entry's title and reports the entry to the listener; pos must index
     * homeTitles, so updateTitles has to run first. With three entries, pos 2 shows the third
     * title.
     */
    public void titleSelected(int pos) {
        titleView.setText(homeTitles.get(pos).getTitle());
        if(changedListener!=null){
            changedListener.onTitleClicked(homeTitles.get(pos));
        }
    }

    public void updateTitles(List<TitleCarEntity> homeTitles) {
        // The first call builds the drop-down with a callback that routes a tapped position to
        // titleSelected; later calls only swap its items and keep the same popup.
        if (popView == null) {
            popView = new TitleCarListPopView(getActivity(), homeTitles, pos -> titleSelected(pos));
        } else {
            popView.updateItems(homeTitles);
        }
        // Kept so positions coming from the drop-down map back to entries of the same list the
        // popup shows.
        this.homeTitles = homeTitles;
    }

    public List<TitleCarEntity> getTitles() {
        return homeTitles;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the menu so its window does not outlive the fragment, then nulls it, which
        // turns updatePopWindoInfo into a no-op.
        if (popWindow != null) {
            popWindow.dismiss();
            popWindow = null;
        }
    }

    TextView titleView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only scanner results are handled; any other request code is ignored.
        if (requestCode == CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful result is expected to carry an Intent whose "result" string extra
                // holds the scanned text.
                Bundle bundle = data.getExtras();
                String result = bundle.getString("result");
                LogUtils.d(TAG, result);
                if (result != null) {
                    // checkResult returns either a token such as "type=3_12" or an empty string
                    // once it has already shown a toast or opened a web page; an empty string
                    // matches none of the branches below.
                    String parsed = checkResult(result);
                    if (parsed.startsWith("type=3_")) {
                        //切换店铺
                        changeDefaultShop(parsed, result);

                    } else if (parsed.startsWith("type=2_")) {
                        // The second part of the token is the fleet id: "type=2_42" opens the
                        // fleet page with fleetId 42.
                        String[] params = parsed.split("_");
                        String fleetId = params[1];
                        ARouter.getInstance().build("/community/fleetInfoActivity")
                                .withString("fleetId", fleetId)
                                .navigation();
                    } else if (parsed.startsWith("type=5_")) {
                        //查询挪车电话
                        String imsi = parsed.split("_")[1];
                        // checkResult keeps everything after "type=5&", so for a scan ending
                        // "type=5&id=abc" the value passed on is "id=abc".
                        mPresenter.queryMoveCarMobile(imsi);
                    } else if (parsed.startsWith("type=7_")) {
                        // The token carries a robot id; the login only happens after the user
                        // confirms the dialog.
                        showRobootLogInDialog(parsed);
                    } else if (parsed.startsWith("type=8_")) {//店铺Id校验，不一致就是切店，并且打开线下活动页面，一致就直接打开线下活动
                        // type=8 tokens read "type=8_shopId_activityId": "type=8_3_9" gives
                        // scanShopId 3 and offline activity 9.
                        String[] params = parsed.split("_");
                        int typeIndex = result.lastIndexOf("type=");
                        if (typeIndex != -1) {//含有type
                            if (params.length > 2) {
                                // oldParams is the raw text before its last "type=", so the
                                // rebuilt string ending "type=3&id=3" has the shape of a type=3
                                // scan for the new shop, while the parsed token is kept so the
                                // activity can still open after a successful switch.
                                String oldParams = result.substring(0, result.lastIndexOf("type="));
                                String scanShopId = params[1];
                                String defShopId = ArmsUtils.obtainAppComponentFromContext(getActivity()).userService().getShopId();
                                if (null != defShopId && null != scanShopId) {
                                    if (scanShopId.equals(defShopId)) {
                                        toOfflineActivity(params[2]);
                                    } else {
                                        changeDefaultShop(parsed, oldParams + "type=3&id=" + scanShopId);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A successful result without text only shows the no-result message.
                    ArmsUtils.makeText(getContext(), getString(R.string.noScanResult));

                }
            }
        }
    }

    /**
     * 解析扫码结果
     * 可识别的返回 "type=N_参数" 形式的字符串，其余提示或按网页打开并返回空字符串
     *
     * @param url
     * @return
     */
    private String checkResult(String url) {
        // Stays empty when the scan was handled here or rejected; recognised types return a token
        // early instead.
        String result = "";//返回值
        // "-1" opens http(s) text as a web page or else shows the unrecognised toast, "-2" marks
        // the user's own QR code, "-3" marks a recognised but unusable form that only shows the
        // unrecognised toast.
        String errorCode;//错误码

        // Any exception from the slicing below, such as a missing id or shopId segment, is caught
        // and treated as "-1".
        try {
            if (null != url) {
                if (url.equals(ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getQRCode())) {//判断是否是自己的二维码
                    errorCode = "-2";
                } else if (url.startsWith("http://") || url.startsWith("https://")) {//判断是否是有效网址
                    if (url.indexOf("type=") != -1) {   //查找是否包含测试字符串type=
                        String typeQuery = url.substring(url.lastIndexOf("type="));    //截取包含type的字符串
                        if (typeQuery.startsWith("type=1")) {//查找有效传递信息type=1  关键字
                            if (typeQuery.contains("&id=")) {    //查找是否含有字符串&id
                                errorCode = "-3";  //含有字符串&id
                            } else {
                                errorCode = "-1";
                            }
                        } else if (typeQuery.startsWith("type=2&id=")
                                || typeQuery.startsWith("type=3&id=")
                                || typeQuery.startsWith("type=7&id=")) {
                            // For "type=3&id=12" splitting on "=" gives ["type", "3&id", "12"] and
                            // the part before "&" is "type=3", so the token is "type=3_12"; the id
                            // runs up to the next "=", so later parameters stay attached to it.
                            String[] params = typeQuery.split("=");
                            String action = typeQuery.split("&")[0];
                            return action + "_" + params[2];
                        } else if (typeQuery.startsWith("type=5&id=")) {
                            // Keeps everything after "type=5&", id= prefix included:
                            // "type=5&id=abc" becomes "type=5_id=abc".
                            return "type=5_" + typeQuery.substring(typeQuery.indexOf("type=5&") + 7, typeQuery.length());
                        } else if (typeQuery.startsWith("type=8&id=")) {
                            // Expects the order type, id, shopId: "type=8&id=9&shopId=3" becomes
                            // "type=8_3_9", shop id first, activity id last; a query with fewer
                            // parts throws and ends as "-1".
                            String[] params = typeQuery.split("&");
                            String id = params[1].replace("id=", "");
                            String shopId = params[2].replace("shopId=", "");
                            return "type=8" + "_" + shopId + "_" + id;
                        } else {
                            errorCode = "-1";
                        }
                    } else {
                        // A link without type= but containing sn= only gets a toast; any other
                        // link is opened as a web page.
                        if (url.indexOf("sn=") == -1) {
                            errorCode = "-1";
                        } else {
                            errorCode = "-3";
                        }
                    }
                } else {
                    errorCode = "-1";
                }
            } else {
                errorCode = "-1";
            }
        } catch (Exception e) {
            errorCode = "-1";
        }
        switch (errorCode) {
            case "-1":
                // http(s) text opens in the in-app web page with the PassOn type; anything else,
                // null included, gets a toast.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    ARouter.getInstance().build("/web/JsBaseActivity")
                            .withSerializable("type", JS_TYPE.PassOn)
                            .withString("url", url)
                            .navigation();
                } else {
                    ArmsUtils.makeText(getContext(), "此二维码无法识别");
                }
                break;
            case "-2":
                ArmsUtils.makeText(getContext(), "您已下载该应用");
                break;
            case "-3":
                ArmsUtils.makeText(getContext(), "此二维码无法识别");
                break;
            default:
                result = errorCode;
                break;
        }
        return result;
    }

    /**
     * Opens the move-car code web page for the id the presenter supplies.
     */
    @Override
    public void showMoveCarCode(String id) {
        //跳转挪车码
        ARouter.getInstance().build("/web/JsBaseActivity")
                .withSerializable("type", JS_TYPE.JS_QUERYMOVECODE)
                .withString("id", id)
                .navigation(getContext());
    }

    /**
     * Prompts only when the scanned shop id, the second token part ("12" in "type=3_12", "3" in
     * "type=8_3_9"), differs from the current default shop; for the same shop nothing happens.
     */
    void changeDefaultShop(String parsed, String rawStr) {
        String shopId = ArmsUtils.obtainAppComponentFromContext(getActivity()).userService().getShopId();
        String scanId = parsed.split("_")[1];
        if (!scanId.equals(shopId)) {
            changeDefaultShopDialog(parsed, rawStr);
        }

    }

    /**
     * Titles are replaced before selecting, because titleSelected reads homeTitles and pos must
     * index the new list.
     */
    public void updateView(List<TitleCarEntity> entities,int pos) {
        updateTitles(entities);
        titleSelected(pos);
    }


    /**
     * Back handling is left to the host; without a listener the tap is ignored.
     */
    public void onBackClick(View view) {
        if(changedListener !=null){
            changedListener.onLeftBtnClick();
        }
    }



    @Override
    public void toTel(String mobile) {
        // The dialog shows the number with only a confirm button; confirm opens the phone dialer
        // with a tel: URI, leaving the call to the user, then closes.
        TDialog.Builder builder = new TDialog.Builder(getFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(getContext(), 0.7f)
                .addOnClickListener(R.id.tv_confirm)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder
                            .setText(R.id.dialog_title, "挪车电话")
                            .setText(R.id.tv_content, "电话：" + mobile)
                            .setVisibility(R.id.tv_cancel, View.GONE)
                            .setText(R.id.tv_confirm, "呼叫");
                }).setOnViewClickListener((viewHolder, view, tDialog) -> {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + mobile);
                    intent.setData(data);
                    startActivity(intent);
                    tDialog.dismiss();
                });
        builder.create().show();

    }

    @Override
    public void toLogin() {
        ARouter.getInstance().build("/login/LoginActivity").navigation();
    }

    @Override
    public void createRobotRecordSuccess() {
        ArmsUtils.makeText(getContext(), "登录成功！");
    }

    @Override
    public void updateCommunityTags(List<TagData> tags) {
        // Skips the write when the fragment has no activity or it is finishing; otherwise the tags
        // are stored as JSON under the "shopTags" key.
        if (null != getActivity() && !getActivity().isFinishing()) {
            DataHelper.setStringSF(getContext(), "shopTags",
                    mGson.toJson(tags));
        }
    }



    //前往线下活动
    void toOfflineActivity(String id) {
        // Opens the offline activity web page with the activity id taken from a type=8 token.
        ARouter.getInstance().build("/web/JsBaseActivity")
                .withSerializable("type", JS_TYPE.JS_OFFLINE_ACTIVITY)
                .withString("offline_activity", id)
                .navigation(getActivity());
    }

    /**
     * robotId is the second part of a type=7 token; both buttons close the dialog, and only
     * confirm asks the presenter to log in.
     */
    void showRobootLogInDialog(String parsed) {
        String robotId = parsed.split("_")[1];
        TDialog.Builder builder = new TDialog.Builder(getFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(getContext(), 0.7f)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.dialog_title, R.string.visitor_title)
                            .setText(R.id.tv_content, R.string.robotLog);
                }).setOnViewClickListener((viewHolder, view, tDialog) -> {
                    tDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.tv_confirm:
                            //登录
                            mPresenter.robotLogin(robotId);
                            break;
                    }
                });
        builder.create().show();
    }

    /**
     * Confirm asks the user service to make the scanned shop the default, passing the raw scan
     * text along; cancel only closes.
     */
    void changeDefaultShopDialog(String parsed, String rawStr) {
        TDialog.Builder builder = new TDialog.Builder(getFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(getContext(), 0.7f)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.dialog_title, R.string.visitor_title)
                            .setText(R.id.tv_content, R.string.shopChange);
                }).setOnViewClickListener((viewHolder, view, tDialog) -> {
                    tDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.tv_confirm:
                            ArmsUtils.obtainAppComponentFromContext(getActivity()).userService().updateDefaultShop(parsed.split("_")[1], rawStr, isSucceed -> {
                                // The community columns are reloaded after every update attempt,
                                // successful or not; only on success does a type=8 token with an
                                // activity id go on to open the activity.
                                mPresenter.listCommunityColumn();
                                if (isSucceed) {//店铺更新成功 ,检测是否需要直接打开线下活动页面
                                    String[] params = parsed.split("_");
                                    if (params.length > 2) {
                                        toOfflineActivity(params[2]);
                                    }

                                }

                            });
                            break;
                    }
                });
        builder.create().show();
    }

    /**
     * 根据指定标识选中设备
     *
     * @param primaryKey 设备主键标识符
     */
    public void selectEquipment(String primaryKey) {

        // Falls back to the first entry when no primary key matches, and selects nothing for a
        // null or empty list. With keys a, b, c, primaryKey "b" selects position 1.
        int position = 0;

        if (homeTitles != null && homeTitles.size() > 0) {
            for (int i = 0; i < homeTitles.size(); i++) {
                if (homeTitles.get(i).getPrimaryKey().equals(primaryKey)) {
                    position = i;
                    break;
                }
            }
            titleSelected(position);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden back button gives up its space in the layout.
     */
    public void backButtonVisable(boolean visable){
        if(visable){
            ib_back.setVisibility(View.VISIBLE);
        }else{
            ib_back.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks the host implements to react to the back button, the share menu item and a newly
     * selected car entry.
     */
    public interface TitleChangedListener {
        void onLeftBtnClick();

        void onShareClick();

        void onTitleClicked(TitleCarEntity entity);
    }


}
