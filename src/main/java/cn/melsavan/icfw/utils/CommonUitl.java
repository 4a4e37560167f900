/*
 * Static helpers used across screens: masking sensitive strings, formatting prices in yuan or
 * ten-thousand-yuan units, trimming trailing zeros, routing shared content to web pages through
 * ARouter, clipboard copy and paste, and checks for the network and installed packages. The
 * methods keep no state of their own; the share routing reads the download URL from the app
 * component's user service on each call.
 */
package cn.melsavan.icfw.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.SpaceShareData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonservice.h5.bean.JS_TYPE;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;

import entity.ShareData;

import java.text.DecimalFormat;
import java.util.List;

public class CommonUitl {

    /**
     * 敏感字符处理，左边取前两位，右边取后两位
     * @param key
     * @return
     */
    public static String convertKeyString(String key) {
        // Keeps the first two and last two characters and replaces the rest with len - 4 stars, so
        // the length is unchanged: "abcdefg" gives "ab***fg". Null and strings of up to four
        // characters come back as given.
        if (key != null) {
            int len = key.length();
            if (len > 4) {
                String middleStr = "*";
                for (int i = 3; i < len - 2; i++) {
                    middleStr += "*";
                }
                return key.substring(0, 2) + middleStr + key.substring(key.length() - 2, key.length());
            } else {
                return key;
            }
        }
        return key;
    }

    //数字格式显示
    public static String priceFormat(String price) {
        String strPrice = "";
        try {
            // Null or non-numeric input throws here, and the empty strPrice is returned.
            Double dPrice = Double.valueOf(price);
            // From 10000 up the value is shown in units of 10000 with at most two decimals, 12345
            // giving "1.23万元"; below that it always has two decimals, 5 giving "5.00元".
            if(dPrice>= 10000){
                DecimalFormat df = new DecimalFormat(".##");
                strPrice = df.format(dPrice/10000) + "万元";
            }else{
                strPrice = new DecimalFormat("0.00").format(dPrice) + "元";

            }
        }catch (Exception e){}
        return strPrice;
    }

    public static String priceFormatDouble(double price) {
        String strPrice = String.valueOf(price);
        // Only values strictly above 10000 are converted, 25000 giving "2.5万元"; 10000 and below
        // come back as String.valueOf with no unit, such as "500.0".
        if(price> 10000){
            DecimalFormat df = new DecimalFormat(".##");
            double newPrice = price/10000;
            df.format(newPrice);
            strPrice = df.format(newPrice) + "万元";
        }
        return strPrice;
    }

    //去掉小数末尾多余的0及末尾的小数点
    public static String trim(String s){
        // Zeros are stripped one per recursive call only while the string has a dot, then a
        // trailing dot goes: "2.00" becomes "2", "1.50" becomes "1.5", and "100" is kept.
        if(s.indexOf(".") != -1 && s.charAt(s.length()-1) == '0'){
            //调用自己
            return trim(s.substring(0,s.length()-1));
        }
        if(s.charAt(s.length()-1) == '.'){
            return s.substring(0,s.length()-1);
        }
        return s;
    }

    /**
     * Opens the community post that a friend-circle entry shares (the share names it by id), on
     * its web page.
     */
    public static void toWebViewBySpaceShareData(Context context, SpaceShareData shareData) {
        if (shareData != null && shareData.getId() != null) {
            ARouter.getInstance().build("/web/JsBaseActivity")
                    .withSerializable("type", JS_TYPE.COMMUNITY_POST)
                    .withString("communityPostId", shareData.getId())
                    .navigation(context);
        }
    }

    public static void toWebViewByShareData(Context context,ShareData shareData){

            // Share type "9" opens the JavaScript page as a PassOn item with only the URL; every
            // other type opens the online-help page with the title, id, the whole share and the
            // URL.
            if(shareData != null && shareData.getShareType() != null && shareData.getShareType().equals("9")){
                String targetUrl = "";
                // The target URL is made absolute by prefixing the user service's download URL
                // unless it already starts with it, so a target "page" becomes the download URL
                // followed by "page".
                if (shareData.getTargetUrl().startsWith(ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl()))
                    targetUrl = shareData.getTargetUrl();
                else targetUrl = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl() + shareData.getTargetUrl();

                ARouter.getInstance().build("/web/JsBaseActivity")
                        .withSerializable("type", JS_TYPE.PassOn)
                        .withString("url", targetUrl)
                        .navigation(context);
                return;
            }

            String targetUrl = "";
            if (shareData.getTargetUrl().startsWith(ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl()))
                targetUrl = shareData.getTargetUrl();
            else targetUrl = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl() + shareData.getTargetUrl();

            ARouter.getInstance().build("/web/HelpOnlineWebActivity")
                    .withString("title", shareData.getShareFuncName())
                    .withString("id", shareData.getId())
                    .withSerializable("data", shareData)
                    .withString("url", targetUrl)
                    .navigation(context);

    }
    /**
     * 复制到剪切板
     *
     * @param value
     * @param context
     */
    public static void copy(String value, Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The value is trimmed before it is set, and the success toast is shown afterwards.
        clipboardManager.setText(value.trim());
        ArmsUtils.makeText(context, context.getString(R.string.copySuccess));
    }

    /**
     * 从剪切板粘贴
     *
     * @param context
     * @return
     */
    public static String paste(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence cs = clipboardManager.getText();
        // An empty clipboard gives "" rather than null, and text is trimmed.
        return cs == null ? "" : cs.toString().trim();
    }
    /**
     * @param context
     * @Title isNetWorkConnected
     * @Description 判断网络连接状态
     * @return: boolean
     */
    public static boolean isNetWorkConnected(Context context) {
        boolean isConnected = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                // True only when there is an active network that is both available and connected;
                // a null context or manager gives false.
                if (info != null && info.isAvailable() && info.isConnected()) {
                    isConnected = true;
                }
            }
        }
        return isConnected;
    }

    /**
     * 判断指定包名的应用是否已安装
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Scans every installed package for an exact package-name match.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (PackageInfo info : pinfo) {
                if (info.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
