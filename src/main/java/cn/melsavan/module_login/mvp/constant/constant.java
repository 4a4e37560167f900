/*
 * Constants for the login module: a first-launch key, plus the folder, file name and extra key
 * used for the cached login advertisement image.
 */
package cn.melsavan.module_login.mvp.constant;

import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;

public interface constant {

    String FIRST_IN = "isFirstIn";
    /**
     * This value is computed once, when the interface is first initialized, from the application
     * context held at that moment.
     */
    String Advertisement_folder = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).cacheFile()
            + "/melsavan" + "/login_ad" + "/";//广告图片目录文件夹
    String Advertisement_name = "homePageAd.png";//广告图片命名
    String Advertisement_homepage_catch_key = "homepage_ad_catch";//首页携带广告参数键值
}
