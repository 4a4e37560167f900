package cn.melsavan.icfw.constant;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

import cn.melsavan.icfw.domain.response.MemberData;

import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;

/**
 * 功能：常量定义.
 */
public class Common {
    public static final String TAG = "Common";
    /**
     * Fixed path inside this package's private data directory.
     */
    public static final String DBPATH = "/data/data/cn.melsavan.icfw/databases/";
    /**
     * Current dictionary database name. LAST_DB_NAME holds the earlier name.
     */
    public static final String CARMANAGEDATABASE_NAME = "Vehicle_DICT_12.db";
    // 车辆字典资料库旧名
    public static final String LAST_DB_NAME = "Vehicle_DICT.db";
    /**
     * Request codes are matched in onActivityResult, so any codes handled by the same screen must
     * differ.
     */
    public static final int SEARCH_GROUP_RESULT_ACTIVITY = 413;
    // 车辆所在地
    public static final int CITY_LIST_ACTIVITY = 505;
    // 车辆提醒
    public static final int CAR_REMIND_ACTIVITY = 903;
    public static final int MESSAGE_CONTENT_ACTIVITY = 904;

    public static final int DISCOVERY_ACTIVITY = 316;
    /**
     * 首页signFragment标识
     */
    public static final int HOME_FRAGMENT = 315;
    // 个人设置
    public static final int Personal_Setting_Activity = 333;

    /**
     * This is the literal opening of an HTML document.
     */
    public static final String SERVICE_ERROR_SYMBOL = "<!DOCTYPE html";

    public static final String FUNCTION_UP_FLAG = "FUNCTION_UP_FLAG";

    // 创建围栏头标识
    public static final int FENCE_MAP_ACTIVITY = 500;
    public static final int FENCE_EDIT_ACTIVITY = 502;

    // 启动popupwindow 获取多车选择后的id
    public static final int MULTI_CAR_SELECTED_ACTIVITY = 504;

    //救援所用
    public static final String RESCUEID = "RescueId";

    public static final int RESCUE_SERVER_ACTIVITY = 602;

    /**
     * 打开蓝牙
     */
    public static final int ACTION_REQUEST_ENABLE = 11;

    /**
     * 正则表达式
     */
    public static final String BIG_EXPRESSION_REGEX = "^\\[.{2,3}\\]$";

    public static final String HOME = "HOME";

    /**
     * 推荐
     */
    public static final String RECOMMEND = "RECOMMEND";

    public static final String BROADCAST_MESSAGE_DECREASE = "ACTION.MESSAGE.COUNT.DECREASE";
    public static final String BROADCAST_MESSAGE_INCREASE = "ACTION.MESSAGE.COUNT.INCREASE";
    public static final String BROADCAST_MESSAGE_CLEAR = "ACTION.MESSAGE.COUNT.CLEAR";

    /**
     * Relative base directory. Each folder below resolves under it, for example
     * "/MelsaVan/MelsaVanVoices".
     */
    private static final String MelsaVanBase = "/MelsaVan";
    public static final String MelsaVanVoices = MelsaVanBase + "/MelsaVanVoices";
    public static final String MelsaVanImages = MelsaVanBase + "/MelsaVanImages";
    public static final String MelsaVanTemps = MelsaVanBase + "/MelsaVanTemps";
    public static final String MelsaVanCarRecord = MelsaVanBase + "/MelsaVanCarRecord";
    public static final String SHAREDPREFERENCES_GUIDE = "guide_page";//sp 中保存标志来判断用户是否首次进入app
    public static final String KEY_GUIDE_ACTIVITY = "guide_activity";

    public static final int TYPE_LEVEL_CAR = 0;
    public static final int TYPE_LEVEL_CAR_APPLY = 1;

    public static final String F_SEARCH_FRIEND_IDENTITY_TYPE_MYSELF = "3";

    /**
     * Position in this array is the gender index, so the order matters.
     */
    public static final String[] GENDER_TYPE_STRINGS = {"男", "女", "保密"};

    /**
     * Forms of address shown for gender "0" and "1" (index = gender).
     */
    public static final String[] GENDER_APPELLATION_STRINGS = {"先生", "女士"};


    /**
     * Every entry has three characters inside the brackets, so each one matches
     * BIG_EXPRESSION_REGEX.
     */
    public static final String[] checkEmoji = {"[@.@]", "[@;@]", "[@=@]", "[@+@]", "[@&@]", "[%;%]",
            "[%&%]", "[%=%]", "[%*%]", "[%#%]", "[!;!]", "[!&!]", "[!@!]", "[!#!]", "[!<!]", "[!>!]",
            "[!-!]", "[!+!]", "[!*!]", "[!$!]", "[!^!]", "[!(!]", "[!)!]", "[&@&]", "[&#&]", "[&*&]",
            "[&$&]", "[&<&]", "[&>&]"};

    public static final int TIME_OUT = 10000;

    /**
     * Server addresses of the current flavor, read once from the login service: the scheme, the
     * base that image and file paths are appended to, and the content of the app's own QR codes.
     */
    public static final String HTTP = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext())
            .productFlavors() == 2 ? "http://" : "https://";
    public static final String DOWNLOAD_URL = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext())
            .userService().getDownloadUrl();
    public static final String QR_CODE_HEAD = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext())
            .userService().getQRCode();

    /**
     * True for the production flavor (IM user ids then carry the "he_" prefix, else "ht_").
     */
    public static final boolean ReleaseVer = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext())
            .productFlavors() == 0;

    /**
     * Choices of the car price calculator; the index is the type kept in Insurance.
     */
    public static final String[] VEHICLE_AND_VESSEL_TAX_TYPE_STRINGS = {"1.0L(含)以下", "1.0-1.6L(含)",
            "1.6-2.0L(含)", "2.0-2.5L(含)", "2.5-3.0L(含)", "3.0-4.0L(含)", "4.0L以上"};
    public static final String[] VEHICLE_LIABILITY_INSURANCE_TYPE_STRINGS = {"5万", "10万", "20万", "50万", "100万"};
    public static final String[] VEHICLE_CLASS_INSURANCE_TYPE_STRINGS = {"进口", "国产"};
    public static final String[] VEHICLE_SCRATCH_INSURANCE_TYPE_STRINGS = {"2千", "5千", "1万", "2万"};


    /**
     * Picks the first non-empty value in this order: remark, nickname, name, user name. If all are
     * empty it falls back to the logged-in user's user name. A null member gives "".
     */
    public static String getName(MemberData memberData) {
        String name = "";
        if (memberData != null) {
            if (!TextUtils.isEmpty(memberData.getRemark())) {
                name = memberData.getRemark();
            } else if (!TextUtils.isEmpty(memberData.getNickname())) {
                name = memberData.getNickname();
            } else if (!TextUtils.isEmpty(memberData.getName())) {
                name = memberData.getName();
            } else if (!TextUtils.isEmpty(memberData.getUserName())) {
                name = memberData.getUserName();
            } else {
                name = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getUserInfo().getUserName();
            }
        }

        return name;
    }

    /**
     * True returns the default IP and false returns the default URL.
     */
    public static String getService(boolean isCommand) {
        if (isCommand) {
            return ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext())
                    .userService().getDefaultIP();
        } else {
            return ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext())
                    .userService().getDefaultUrl();
        }
    }

    /**
     * Sets the grid's height to fit all its rows (each row as tall as its first item, plus the
     * vertical spacing between rows), so it can sit inside a scrolling parent.
     */
    public static void setListViewHeightBasedOnChildren(GridView gridView, int numColumns) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int totalHeight = 0;
        for (int i = 0; i < count; i += numColumns) {
            View item = adapter.getView(i, null, gridView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        int rows = (count + numColumns - 1) / numColumns;
        if (rows > 1) {
            totalHeight += gridView.getVerticalSpacing() * (rows - 1);
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * Type of the T-Box check screen's terminal ability; its callers only declare values of it.
     */
    public enum TerminalAbility {
    }
}
