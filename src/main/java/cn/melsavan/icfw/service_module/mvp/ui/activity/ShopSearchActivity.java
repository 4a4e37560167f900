/*
 * Shows a searchable list of shops and lets the user change the default shop, either by tapping a
 * row or by scanning a QR code. Each edit in the SearchView's inner text field sends the trimmed
 * query to the presenter, which answers through searchResultList. Picking another shop, or
 * scanning a shop code, opens a confirm dialog and stores targetShopId. Confirming asks the
 * presenter to update the default shop; its callback searchResultRenovate then rebinds the list
 * and opens the web page for targetShopId. Scanned text is first sorted by checkResult, which may
 * itself show a toast or open a web page.
 */
package cn.melsavan.icfw.service_module.mvp.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.ShopWrapper;
import cn.melsavan.icfw.service_module.dagger.component.DaggerShopSearchComponent;
import cn.melsavan.icfw.service_module.dagger.module.ShopSearchModule;
import cn.melsavan.icfw.service_module.mvp.contract.ShopSearchContract;
import cn.melsavan.icfw.service_module.mvp.presenter.ShopSearchPresenter;
import cn.melsavan.icfw.service_module.mvp.ui.adapter.ShopSearchAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.commonservice.login.service.LoginService;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.google.gson.Gson;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import utils.LogUtils;

import vcamera.melsavan.cn.moudle_service.mvp.ui.view.DefaultDividerItemDecoration;

@Route(path = "/app/ShopSearchActivity")
public class ShopSearchActivity extends LmkjBaseActivity<ShopSearchPresenter> implements ShopSearchContract.View, SearchView.OnQueryTextListener {

    /**
     * Request code passed to the capture screen and matched in onActivityResult, so only scans
     * started from the qr button are handled there.
     */
    public final static int CAPTURE = 0x29a;
    @Inject
    LoginService loginService;
    @Inject
    Gson mGson;
    Context mContext;
    RecyclerView shopRecyclerView;
    ImageView qr;
    TextView tv_title;
    private SearchView searchView;
    ShopSearchAdapter shopSearchAdapter;
    /**
     * Shop most recently picked in changeDefaultShopDialog. searchResultRenovate reads it to
     * decide whether to open a shop page, and while it is still empty no page opens.
     */
    String targetShopId = "";

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_shop_search;
    }

    @Override
    protected void initActivity(@Nullable Bundle savedInstanceState) {
        mContext = this;
        qr = findViewById(R.id.qr);
        qr.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the scanner with the HandInputState extra set to 4, expecting a result;
                // the scan comes back through onActivityResult under CAPTURE.
                ARouter.getInstance().build("/app/CaptureActivity").withInt(CaptureActivity.HandInputState, 4).navigation(ShopSearchActivity.this, CAPTURE);

            }
        });

        tv_title = findViewById(R.id.tv_title);
        searchView = findViewById(R.id.txt_search);
        searchView.setQueryHint("搜索");
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(false);
        try {
            // Looks up the SearchView's internal text field by resource name to set its text size
            // and height and to attach a watcher. If the lookup or any of these calls throws, the
            // exception is caught, and typing then triggers no search, since the query listener
            // methods do nothing.
            int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView textView = searchView.findViewById(id);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            textView.setLayoutParams(layoutParams);
            textView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {


                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Every edit, including clearing the box, sends the trimmed text to the
                    // presenter, so an empty box reloads the same list as the first load.
                    String input = s.toString().trim();
                    mPresenter.searchShop(input);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        shopRecyclerView = findViewById(R.id.shopRecyclerView);
        // The adapter starts with no data and holds the logged-in shop id as the default shop that
        // rows are compared against.
        shopSearchAdapter = new ShopSearchAdapter(null, loginService.getShopId());
        shopRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        shopRecyclerView.addItemDecoration(new DefaultDividerItemDecoration(getResources().getColor(R.color.commonRes_Divider)));
        shopSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
            ShopWrapper shopWrapper = (ShopWrapper) adapter.getItem(position);
            // Tapping the shop that is already the default only shows its name in a toast; any
            // other shop asks for confirmation before switching.
            if (shopWrapper.getId().equals(shopSearchAdapter.getDefaultShop())) {
                ArmsUtils.makeText(mContext, shopWrapper.getName());
            } else {
                changeDefaultShopDialog(shopWrapper.getName(), shopWrapper.getId());

            }
        });
        shopRecyclerView.setAdapter(shopSearchAdapter);
        // Loads the first list with an empty query before the user types anything.
        mPresenter.searchShop("");
    }

    @Override
    protected String titleName() {
        return "搜索";
    }

    @Override
    protected int backButtonVisibility() {
        return View.VISIBLE;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerShopSearchComponent.builder()
                .appComponent(appComponent)
                .shopSearchModule(new ShopSearchModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void searchResultList(List<ShopWrapper> searchResult) {
        Log.e("searchResultList", mGson.toJson(searchResult));
        // Puts a ShopWrapper(1) ahead of the results, so the adapter always receives at least one
        // entry: three matches give four entries, and no matches give one.
        List<ShopWrapper> shopWrapperList = new ArrayList<>();
        shopWrapperList.add(new ShopWrapper(1));
        shopWrapperList.addAll(searchResult);
        shopSearchAdapter.setNewData(shopWrapperList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful returns from the CAPTURE request are handled; a cancelled scan is
        // ignored.
        if (requestCode == CAPTURE && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            LogUtils.d(TAG, result);
            if (result != null) {
                try {
                    // checkResult returns an empty string unless the scan matched a known type
                    // link, and in that case no branch below runs.
                    String resultId = checkResult(result);
                    Log.e("测试", "resultId = " + resultId + "result = " + result);
                    // Only shop codes are acted on here. For a link ending in type=3&id=42,
                    // checkResult returns type=3_42 and the split gives 42. The dialog then opens
                    // unless 42 is already the default shop.
                    if (resultId.startsWith("type=3_")) {
                        String shopId = resultId.split("_")[1];
                        if (!shopSearchAdapter.getDefaultShop().equals(shopId)) {

                            // An empty name is passed because a scanned code carries only the shop
                            // id.
                            changeDefaultShopDialog("", shopId);
                        } else {
                            ArmsUtils.makeText(mContext, "扫描结果为当前店铺");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ArmsUtils.makeText(mContext, "请扫描店铺二维码");
            }
        }
    }

    /**
     * Stores the target shop in the field before showing the dialog, so searchResultRenovate can
     * open that shop's page once the presenter confirms the change.
     */
    void changeDefaultShopDialog(String shopName, String targetShopId) {
        this.targetShopId = targetShopId;
        SpannableString spannableString;
        if (TextUtils.isEmpty(shopName)) {
            spannableString = new SpannableString(getString(R.string.shopChange));
        } else {
            spannableString = new SpannableString(getString(R.string.shopChange));
        }
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.commonres_dialog_common_layout)
                .setScreenWidthAspect(mContext, 0.7f)
                .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm, R.id.tv_content)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder
                            .setText(R.id.dialog_title, R.string.visitor_title)
                            .setText(R.id.tv_content, spannableString);
                })
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    // Any tracked click closes the dialog first, so cancel needs no case of its
                    // own.
                    tDialog.dismiss();
                    switch (view.getId()) {
                        case R.id.tv_confirm:
                            // Asks the presenter to switch shops; the outcome comes back through
                            // searchResultRenovate.
                            mPresenter.updateDefaultShop(targetShopId, shopName);
                            break;
                        case R.id.tv_content:
                            // Tapping the message text opens the shop's web page without changing
                            // the default shop.
                            ARouter.getInstance().build("/web/JsBaseActivity")
                                    .withSerializable("type", JS_TYPE.JS_SHOP_ABOUT)
                                    .withString("shopId", targetShopId)
                                    .navigation(mContext);

                            break;

                    }

                })
                .create()
                .show();
    }

    @Override
    public void searchResultRenovate(String DefaultShopId) {
        if (shopSearchAdapter != null) {
            List<ShopWrapper> searchResult = shopSearchAdapter.getData();
            shopSearchAdapter.setDefaultShop(DefaultShopId);
            shopSearchAdapter.setNewData(searchResult);
            if (!TextUtils.isEmpty(targetShopId)) {
                ARouter.getInstance().build("/web/JsBaseActivity")
                        .withSerializable("type", JS_TYPE.JS_SHOP_ABOUT)
                        .withString("shopId", targetShopId)
                        .navigation(mContext);
            }
        }
    }

    /**
     * Both query listener methods return false and do nothing, because searching is driven by the
     * text watcher on the inner field.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        return false;
    }

    /**
     * Gives the scanned text an internal code and acts on it in the switch below. -4 means a
     * recognised type link: nothing is shown and the id string is returned. -3 means
     * unrecognisable and shows a toast. -2 means the text is the user's own QR code and shows a
     * toast. -1 covers everything else, including non-http text and parse errors, and opens the
     * text as a url in the web screen.
     */
    private String checkResult(String data) {
        int result;
        String resultId = "";
        if (data == null) {
            result = -1;
        } else {
            try {
                // Checked first, so the user's own QR code is never treated as a link.
                if (data.equals(ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getQRCode())) {
                    result = -2;
                } else {
                    if (data.startsWith("http://") || data.startsWith("https://")) {
                        if (data.indexOf("type=") != -1) {
                            // Only the text from the last type= onward is examined, so any earlier
                            // parameters are ignored.
                            String typeParams = data.substring(data.lastIndexOf("type="));
                            // Links starting type=1 are never returned as ids: with an &id= part
                            // they count as unrecognisable, and without one they go to the web
                            // screen.
                            if (!typeParams.startsWith("type=1")) {
                                if (typeParams.startsWith("type=2&id=") || typeParams.startsWith("type=3&id=") || typeParams.startsWith("type=7&id=")) {
                                    String[] valueParts = typeParams.split("=");
                                    String typePart = typeParams.split("&")[0];
                                    // For type=7&id=9 this gives type=7_9: the text before the
                                    // first & joined to the text after the second =.
                                    resultId = typePart + "_" + valueParts[2];
                                    result = -4;
                                } else if (typeParams.startsWith("type=5&id=")) {
                                    // Skips the 7 characters of type=5&, so the id= prefix is
                                    // kept: type=5&id=12 gives type=5_id=12.
                                    String idPart = typeParams.substring(typeParams.indexOf("type=5&") + 7, typeParams.length());
                                    resultId = "type=5_" + idPart;
                                    result = -4;
                                } else if (typeParams.startsWith("type=8&id=")) {
                                    // Expects id and shopId as the second and third parameters:
                                    // type=8&id=5&shopId=6 gives type=8_6_5. If the third part is
                                    // missing, the index throws and the catch turns the result
                                    // into -1.
                                    String[] params = typeParams.split("&");
                                    String itemId = params[1].replace("id=", "");
                                    String shopId = params[2].replace("shopId=", "");
                                    resultId = "type=8_" + shopId + "_" + itemId;
                                    result = -4;
                                } else {
                                    result = -1;
                                }
                            } else if (!typeParams.contains("&id=")) {
                                result = -1;
                            } else {
                                result = -3;
                            }
                        } else {
                            //如果是以http(或https)开头，没有type==后缀，可能为带sn的二维码
                            if (data.indexOf("sn=") == -1) {
                                // A link without type= counts as unrecognisable if it has sn=, and
                                // otherwise goes to the web screen.
                                result = -1;
                            } else {
                                result = -3;
                            }
                        }
                    } else {//非http(或https)开头的网址
                        result = -1;
                    }
                }

            } catch (Exception e) {
                result = -1;
            }
        }
        switch (result) {
            case -4:
                break;
            case -3:
                ArmsUtils.makeText(mContext, "此二维码无法识别");
                break;
            case -2:
                ArmsUtils.makeText(mContext, "您已下载该应用");
                break;
            case -1:
                // Any unrecognised string, even plain text, is handed to the web screen as its
                // url.
                ARouter.getInstance().build("/web/JsBaseActivity")
                        .withSerializable("type", JS_TYPE.PassOn)
                        .withString("url", data)
                        .navigation();
                break;
            default:
                break;
        }
        return resultId;
    }


}
