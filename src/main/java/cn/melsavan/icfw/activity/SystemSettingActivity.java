/*
 * Builds the settings screen: four menu rows (privacy, new-message alert, cache clearing with the
 * image disk cache size, about us), plus a logout button for accounts that are not visitors. A row
 * tap goes to doTypeSelected, which either hands privacy and alerts to the role object built from
 * the account's role type, clears the cache itself, or opens the about screen. Logout calls the
 * application's logout request. On success it closes the screen and resets the shared account
 * state to visitor and logged out.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.SystemSettingListViewAdapter;
import cn.melsavan.module_login.mvp.model.response.LogoutResponse;
import cn.melsavan.icfw.role.BaseRole;
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.FileUtil;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.client.HttpCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SystemSettingActivity extends BaseActivity {
    private SystemSettingListViewAdapter listAdapter;
    /**
     * Built once in onCreate from the current account's role type. doTypeSelected uses it for rows
     * 0 and 1.
     */
    private BaseRole currentRole;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting_in_mine);
        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) this.findViewById(R.id.ib_back);
        tv_title.setText(mContext.getString(R.string.system_setting));
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // refreshListView runs before currentRole is assigned. This works because the role is only
        // read later, when a row is tapped.
        refreshListView();
        currentRole = new RoleManager(mContext, ProjectionApplication.getInstance().getAccountData().getRoleType()).getRole();
        Button logoutButton = (Button) findViewById(R.id.logoutbtn);
        // Visitor accounts get the button hidden and no listener attached. Every other role gets a
        // visible button that triggers logout.
        if (ProjectionApplication.getInstance().getAccountData().getRoleType() == RoleManager.ROLE_ENUM.Vistor) {
            logoutButton.setVisibility(View.GONE);
        } else {
            logoutButton.setVisibility(View.VISIBLE);
            logoutButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    ProjectionApplication.getInstance().logout(new HttpCallback() {
                        @Override
                        public void onPreStart() {
                            super.onPreStart();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);
                            LogoutResponse mLogoutResponse = ProjectionApplication.getGson().fromJson(content, LogoutResponse.class);
                            // finish() only schedules the activity's teardown, so the lines after
                            // it still run. They set the in-memory account to visitor, mark it
                            // logged out both in memory and in the stored preferences, and then
                            // clear the account data.
                            if ("100".equals(mLogoutResponse.getResultCode())) {
                                finish();
                                ProjectionApplication.getInstance().getAccountData().setRoleType(RoleManager.ROLE_ENUM.Vistor);
                                ProjectionApplication.getInstance().getAccountData().setLogOut(true);
                                ProjectionApplication.getInstance().getDataPreferences().setLogOut(true);
                                ProjectionApplication.getInstance().clearAccountData();
                            } else {
                                // A non-success code only shows the mapped error. The account
                                // state and this screen stay as they were.
                                ErrorPrompt.showErrorPrompt(mContext, mLogoutResponse.getResultCode());
                            }

                        }
                    });

                }
            });
        }
    }

    /**
     * Rebuilds the row data on every call. The first call creates the click listener and adapter
     * and binds them to the ListView. Later calls, such as the one after clearing the cache, only
     * hand the new rows to the existing adapter.
     */
    void refreshListView() {
        ArrayList<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
        String[] titles = {mContext.getString(R.string.privacySetting),
                mContext.getString(R.string.newMessageAlert),
                mContext.getString(R.string.clearCache),
                mContext.getString(R.string.about_us)};
        int[] icons = {R.drawable.account_setting_privacy_icon,
                R.drawable.icon_message,
                R.drawable.icon_clean,
                R.drawable.account_setting_aboutus_icon};

        // The cache row shows the size of Universal Image Loader's disk cache directory, formatted
        // by FileUtil.
        String urlString = ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath();
        FileUtil.getAutoFileOrFilesSize(urlString);
        // valueText is read at the same index as titles, and the loop is bounded by titles.length.
        // So only index 2, the cache row, gets the size, and rows 0, 1 and 3 get empty text.
        String[] valueText = {"", "", FileUtil.getAutoFileOrFilesSize(urlString), "", ""};
        for (int i = 0; i < titles.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", titles[i]);
            map.put("image", icons[i]);
            map.put("value", valueText[i]);
            // Stores the row's position. doTypeSelected's cases 0 to 3 follow the order of titles,
            // so reordering the rows means changing that switch to match.
            map.put("id", i);
            listData.add(map);
        }

        if (listAdapter == null) {
            FunctionExtendMenuItemClickListener listClickListener = new FunctionExtendMenuItemClickListener() {
                @Override
                public void onClick(int itemId, View view) {
                    TextView valueView = (TextView) view
                            .findViewById(R.id.valueText);
                    // A row whose value text equals the noPreferredEquipment string only shows
                    // that string as a toast and skips doTypeSelected.
                    if (valueView.getText().equals(
                            mContext.getString(R.string.noPreferredEquipment))) {
                        ToastUtil.showToast(mContext, mContext
                                .getString(R.string.noPreferredEquipment));
                        return;
                    }
                    doTypeSelected(itemId);
                }
            };
            listAdapter = new SystemSettingListViewAdapter(this, listData, R.layout.system_setting_item,
                    listClickListener);
            ListView setListView = (ListView) findViewById(R.id.settingListView);
            setListView.setAdapter(listAdapter);
        } else {
            listAdapter.refresh(listData);
        }
    }

    /**
     * Maps a row index to its action in the order of titles. Any index outside 0 to 3 does
     * nothing.
     */
    void doTypeSelected(int itemId) {
        switch (itemId) {
            case 0:
                currentRole.doFuction(BaseRole.FUNCTION_ENUM.PrivacySetting,
                        null);
                break;
            case 1:
                currentRole.doFuction(
                        BaseRole.FUNCTION_ENUM.MessageAlert, null);
                break;
            case 2:
                clearCatch();
                break;
            case 3:
                Intent intent = new Intent(mContext,
                        AboutUsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * After the disk cache is cleared, refreshListView recomputes the cache size so the cache row
     * shows the new value before the toast appears.
     */
    void clearCatch() {
        ImageLoader.getInstance().clearDiskCache();
        refreshListView();
        ToastUtil.showToast(mContext,
                mContext.getString(R.string.clearCacheFinished));
    }

}
