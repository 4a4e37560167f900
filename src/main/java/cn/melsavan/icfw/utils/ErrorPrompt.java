/*
 * Turns a result code into a short message for the user and passes it to ArmsUtils.makeText. Each
 * display method resolves the text in stages: it looks the code up in a table built lazily by
 * getMsgMap, then tries a fallback, then uses a fixed default string. The table is one static
 * HashMap shared by every caller and built on first use, so no setup call is needed before showing
 * a message. showMessage and the two-argument showErrorPrompt use the application instance as
 * context, while the Context overload lets the caller supply one.
 */
package cn.melsavan.icfw.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.melsavan.icfw.ProjectionApplication;

import com.melsavan.frame.utils.ArmsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Static helper with no per-instance state; every method is static, and the only state they share
 * is msgMap.
 */
public class ErrorPrompt {
    /**
     * Lookup from code string to message text. It stays null until getMsgMap first runs, and is
     * rebuilt whenever it is found null or empty.
     */
    private static Map<String, String> msgMap;

    /**
     * Shows the mapped text for the code, otherwise the code itself, otherwise the fixed default.
     * Example: "102" has a table entry, so its text is shown; "999" has none, so the user sees
     * "999"; null or "" shows the default.
     */
    public static void showMessage(String code) {
        // Starting from "" rather than null lets the later TextUtils.isEmpty checks handle every
        // case the same way, since isEmpty treats null and "" alike.
        String msg = "";
        // The lookup is skipped for a null or empty code, so the table is not even built when
        // there is nothing to look up.
        if (!TextUtils.isEmpty(code)) {
            // HashMap.get returns null for an unknown code; the next check handles that null.
            msg = getMsgMap().get(code);
        }

        // A code with no usable entry is shown as it is, so unknown codes still give the user
        // something distinct to report.
        if (TextUtils.isEmpty(msg) && !TextUtils.isEmpty(code)) {
            msg = code;
        }

        // Reached only when the code itself was null or empty, because any non-empty code has been
        // assigned to msg by this point.
        if (TextUtils.isEmpty(msg)) {
            msg = "数据加载失败";
        }
        // Uses the instance from ProjectionApplication.getInstance() as the context, so this can
        // be called without an Activity or other Context at hand.
        ArmsUtils.makeText(ProjectionApplication.getInstance(), msg);

    }

    /**
     * Like showMessage, shown through the given context.
     */
    public static void showErrorPrompt(Context context, String code) {
        // Does the same lookup as showMessage in one expression. Null stands for "no mapped text",
        // both when the code is empty and when the table has no entry.
        String msg = TextUtils.isEmpty(code) ? null : getMsgMap().get(code);
        // The nested ternary keeps the same priority as showMessage: mapped text, then the raw
        // code, then the default. Example: code "103" shows its table entry, and code "abc" shows
        // "abc".
        ArmsUtils.makeText(context, !TextUtils.isEmpty(msg) ? msg : !TextUtils.isEmpty(code) ? code : "数据加载失败");
    }

    /**
     * Differs from showMessage in its second stage: when the code has no usable entry, the
     * caller's msg is shown instead of the code, so this overload never displays the code itself.
     * Example: ("999", "timeout") shows "timeout"; ("102", "timeout") shows the table text,
     * because the table wins; (null, null) shows the default.
     */
    public static void showErrorPrompt(String code, String msg) {
        String showMsg = "";
        if (!TextUtils.isEmpty(code)) {
            showMsg = getMsgMap().get(code);
        }

        // msg is used only when the table gives nothing, so a passed-in message is overridden
        // whenever the code is known locally.
        if (TextUtils.isEmpty(showMsg) && !TextUtils.isEmpty(msg)) {
            showMsg = msg;
        }

        // The default covers a missing code and a missing msg together, and also a code whose
        // table lookup gave nothing while msg was empty.
        if (TextUtils.isEmpty(showMsg)) {
            showMsg = "数据加载失败";
        }
        // Uses the same application context as showMessage, so callers need no Context here
        // either.
        ArmsUtils.makeText(ProjectionApplication.getInstance(), showMsg);

    }

    /**
     * Returns the shared table, building it on the first call. Callers get the live map, so
     * entries a caller adds or removes affect every later lookup by all three display methods, and
     * clearing the map makes the next call rebuild the full table.
     */
    public static Map<String, String> getMsgMap() {
        // Because of the isEmpty test, an emptied map is filled again. A map with only some
        // entries removed is returned as it is and is not repaired.
        if (msgMap == null || msgMap.isEmpty()) {
            // A fresh HashMap replaces the old reference before it is filled, so any earlier map
            // object is no longer read from here.
            msgMap = new HashMap<>();

            // Keys are plain strings matched exactly by HashMap.get, so a code must arrive in the
            // same form, for example "102", not "0102" or " 102". A numeric code has to be turned
            // into its decimal string before it is passed in.
            msgMap.put("5000", "\u5206\u4eab\u6570\u636e\u9519\u8bef");
            msgMap.put("101", "\u8be5\u8d26\u53f7\u5df2\u5b58\u5728");
            msgMap.put("102", "\u767b\u5f55\u5931\u8d25");
            msgMap.put("103", "\u8be5\u8d26\u53f7\u4e0d\u5b58\u5728");
            msgMap.put("104", "\u539f\u5bc6\u7801\u9519\u8bef");
            msgMap.put("105", "\u7528\u6237\u540d\u4e3a\u7a7a");
            msgMap.put("106", "\u5bc6\u7801\u4e3a\u7a7a");
            msgMap.put("108", "\u8be5\u8d26\u53f7\u5df2\u505c\u7528");
            msgMap.put("109",
                    "\u8be5\u8d26\u53f7\u662f\u4e34\u65f6\u8d26\u53f7\uff0c\u5df2\u8d85\u8fc7\u6709\u6548\u65f6\u95f4");
            msgMap.put("114", "\u7528\u6237\u540d\u6216\u5bc6\u7801\u9519\u8bef");
            msgMap.put("115", "\u624b\u673a\u53f7\u4e3a\u7a7a");
            msgMap.put("116", "\u7c7b\u578b\u4e3a\u7a7a");
            msgMap.put("117", "\u9a8c\u8bc1\u7801\u4e3a\u7a7a");
            msgMap.put("121", "\u8f66\u8f86\u5728\u7cfb\u7edf\u4e2d\u5df2\u5b58\u5728");
            msgMap.put("122", "\u7ec8\u7aef\u8bbe\u5907\u5df2\u5b58\u5728");
            msgMap.put("123", "SIM\u53f7\u5df2\u5b58\u5728");
            msgMap.put("124", "\u8be5\u7528\u6237\u540c\u540d\u8f66\u53cb\u7fa4\u5df2\u5b58\u5728");
            msgMap.put("131", "\u7ec8\u7aef\u8bbe\u5907\u5e8f\u53f7\u4e3a\u7a7a");
            msgMap.put("132", "SIM\u53f7\u4e3a\u7a7a");
            msgMap.put("133", "\u8bf7\u6c42\u65b9\u6cd5\u4e3a\u7a7a");
            msgMap.put("135", "\u8f66\u724c\u53f7\u4e3a\u7a7a");
            msgMap.put("136", "\u8f66\u8f86\u8bc6\u522b\u4ee3\u53f7\u4e3a\u7a7a");
            msgMap.put("137", "\u8bf7\u5148\u6dfb\u52a0\u8f66\u8f86");
            msgMap.put("138", "TerminalID\u4e3a\u7a7a");
            msgMap.put("139", "\u8be5\u8f66\u8f86\u4e0d\u5b58\u5728");
            msgMap.put("140", "\u8be5\u7ec8\u7aef\u8bbe\u5907\u4e0d\u5b58\u5728");
            msgMap.put("141", "\u8be5\u8f66\u8f86\u4e0e\u7ec8\u7aef\u8bbe\u5907\u5df2\u7ecf\u7ed1\u5b9a");
            msgMap.put("142", "\u8be5\u8f66\u8f86\u672a\u4e0e\u7ec8\u7aef\u8bbe\u5907\u7ed1\u5b9a");
            msgMap.put("143", "\u8be5\u7ec8\u7aef\u8bbe\u5907\u672a\u4e0eSIM\u7ed1\u5b9a");
            msgMap.put("144", "\u65e0\u8be5\u8f66\u8f86\u6570\u636e");
            msgMap.put("145", "\u65e0\u8be5\u8f66\u8f86GPS\u6570\u636e");
            msgMap.put("146", "\u8f66\u53cb\u7fa4\u540d\u79f0\u4e3a\u7a7a");
            msgMap.put("147", "\u8f66\u53cb\u5708ID\u4e3a\u7a7a");
            msgMap.put("148", "\u8be5\u8f66\u53cb\u4f1a\u4e0d\u5b58\u5728");
            msgMap.put("149", "\u6ca1\u6709\u8981\u6dfb\u52a0\u7684\u6210\u5458");
            msgMap.put("150", "\u6ca1\u6709\u6dfb\u52a0\u65b0\u7684\u6210\u5458");
            msgMap.put("151", "\u8be5\u7528\u6237\u6ca1\u6709\u8f66\u8f86");
            msgMap.put("152", "");
            msgMap.put("153", "\u7528\u6237\u4e0d\u5b58\u5728");
            msgMap.put("154", "\u624b\u673a\u53f7\u8f93\u5165\u9519\u8bef");
            msgMap.put("155", "\u8bf7\u6c42\u7c7b\u578b\u65e0\u6548");
            msgMap.put("156", "\u7ec8\u7aef\u8bbe\u5907\u4e0d\u5c5e\u4e8e\u6b64\u7528\u6237");
            msgMap.put("157", "\u8be5\u8f66\u8f86\u5df2\u6dfb\u52a0");
            msgMap.put("158",
                    "\u8be5\u7ec8\u7aef\u8bbe\u5907\u4e0e\u5176\u5b83\u8f66\u8f86\u5df2\u7ecf\u7ed1\u5b9a");
            msgMap.put("159", "\u7528\u6237\u6635\u79f0\u4e3a\u7a7a");
            msgMap.put("160", "\u8be5\u7ec8\u7aef\u8bbe\u5907\u5df2\u7ed1\u5b9a");
            msgMap.put("161", "\u8d26\u6237\u4e3a\u7a7a");
            msgMap.put("162", "\u5934\u50cf\u8def\u5f84\u4e3a\u7a7a");
            msgMap.put("163", "\u4e0a\u4f20\u6587\u4ef6\u683c\u5f0f\u6216\u5927\u5c0f\u4e0d\u6b63\u786e");
            msgMap.put("164", "\u4e0a\u4f20\u6587\u4ef6\u51fa\u73b0\u9519\u8bef");
            msgMap.put("165", "\u65e5\u671f\u683c\u5f0f\u51fa\u73b0\u9519\u8bef");
            msgMap.put("166", "\u884c\u9a76\u8f68\u8ff9ID\u4e3a\u7a7a");
            msgMap.put("167", "\u8be5\u884c\u9a76\u8def\u5f84\u4e0d\u5b58\u5728");
            msgMap.put("168", "\u6d88\u606fID\u4e3a\u7a7a");
            msgMap.put("169", "\u6545\u969c\u7801\u4e3a\u7a7a");
            msgMap.put("170", "\u7535\u5b50\u56f4\u680fID\u4e3a\u7a7a");
            msgMap.put("171", "\u8be5\u7535\u5b50\u56f4\u680f\u4e0d\u5b58\u5728");
            msgMap.put("172", "\u8be5\u7528\u6237\u6ca1\u6709\u7535\u5b50\u56f4\u680f");
            msgMap.put("173", "\u8be5\u540d\u79f0\u7684\u7535\u5b50\u56f4\u680f\u5df2\u5b58\u5728");
            msgMap.put("174", "\u7535\u5b50\u56f4\u680f\u4e3a\u7a7a");
            msgMap.put("175", "\u6dfb\u52a0\u8f66\u53cb\u5931\u8d25");
            msgMap.put("176", "\u5220\u9664\u6dfb\u52a0\u8bf7\u6c42\u5931\u8d25");
            msgMap.put("177", "\u5df2\u7ecf\u7533\u8bf7\u8fc7\u52a0\u8be5\u7fa4");
            msgMap.put("201", "\u8be5\u624b\u673a\u53f7\u5df2\u5b58\u5728");
            msgMap.put("202",
                    "\u8f66\u8f86\u5728\u7184\u706b\uff08\u505c\u8f66\uff0c\u672a\u77e5\uff09\u72b6\u6001\uff0c\u60a8\u5c06\u83b7\u5f97\u6700\u8fd1\u4e00\u6b21\u68c0\u6d4b\u7ed3\u679c");
            msgMap.put("203", "\u7528\u6237\u5df2\u7981\u7528");
            msgMap.put("204", "\u5df2\u7ecf\u662f\u8f66\u53cb");
            msgMap.put("205", "\u8f66\u53cb\u7c7b\u578b\u4e0d\u5b58\u5728");
            msgMap.put("206", "\u6d88\u606f\u7c7b\u522b\u4e3a\u7a7a");
            msgMap.put("207", "\u5df2\u53d1\u8fc7\u8bf7\u6c42\uff0c\u7b49\u5f85\u540c\u610f");
            msgMap.put("208", "\u597d\u53cb\u7533\u8bf7\u4e3a\u7a7a");
            msgMap.put("209", "\u597d\u53cb\u7533\u8bf7\u4e0d\u5b58\u5728");
            msgMap.put("210", "\u7528\u6237\u5df2\u88ab\u9501\u5b9a");
            msgMap.put("211", "\u6d88\u606f\u7c7b\u578b\u4e3a\u7a7a");
            msgMap.put("212", " \u7fa4\u53cbID\u4e3a\u7a7a");
            msgMap.put("213", "\u8f66\u53cbID\u4e3a\u7a7a");
            msgMap.put("214", "\u8f66\u53cb\u6ca1\u6709\u6709\u6548\u8f66\u8f86");
            msgMap.put("215", "\u65e0\u6709\u6548\u7684\u8f66\u8f86\u548c\u8bbe\u5907\u7684\u7ed1\u5b9a");
            msgMap.put("216", "\u7fa4\u53cb\u914d\u7f6e\u6587\u4ef6\u4e3a\u7a7a");
            msgMap.put("217", "\u5df2\u7ecf\u662f\u7fa4\u53cb");
            msgMap.put("218", "\u7fa4\u53cb\u4e0d\u5b58\u5728");
            msgMap.put("219", "\u7fa4ID\u4e3a\u7a7a");
            msgMap.put("220", "\u8be5\u7528\u6237\u7684\u8f66\u8f86\u4e3a\u7a7a");
            msgMap.put("221", "\u7fa4\u516c\u544a\u4e0d\u5b58\u5728");
            msgMap.put("222", "\u7fa4\u516c\u544a\u5185\u5bb9\u4e3a\u7a7a");
            msgMap.put("224",
                    "\u5f53\u524d\u4e3a\u7eaf\u5b9a\u4f4d\u6a21\u5f0f\uff0c\u4e0d\u652f\u6301\u6b64\u529f\u80fd");
            msgMap.put("225", "\u56f4\u680f\u4fe1\u606f\u4e0d\u5b8c\u6574");
            msgMap.put("226", "\u65e5\u671f\u683c\u5f0f\u9519\u8bef");
            msgMap.put("227",
                    "\u8be5\u7528\u6237\u672a\u6fc0\u6d3b\uff0c\u8bf7\u6fc0\u6d3b\u540e\u518d\u767b\u5f55");
            msgMap.put("228", "\u8f66\u8f86\u7533\u8bf7\u53d1\u9001\u6210\u529f");
            msgMap.put("229", "\u8f66\u8f86\u7533\u8bf7ID\u4e3a\u7a7a");
            msgMap.put("230", "\u8f66\u8f86\u7533\u8bf7\u4e0d\u5b58\u5728");
            msgMap.put("231", "\u8f66\u8f86\u7533\u8bf7\u5df2\u5b58\u5728");
            msgMap.put("232", "\u7533\u8bf7\u5df2\u53d1\u51fa\uff0c\u8bf7\u52ff\u91cd\u590d\u63d0\u4ea4");
            msgMap.put("233", "\u60a8\u975e\u8f66\u4e3b\uff0c\u65e0\u6743\u4fee\u6539\u8f66\u8f86");
            msgMap.put("234", "\u8f66\u8f86\u9500\u552e\u4fe1\u606f\u4e3a\u7a7a");
            msgMap.put("235", "\u8f66\u8f86\u4fdd\u9669\u4fe1\u606f\u4e3a\u7a7a");
            msgMap.put("236",
                    "\u9500\u552e\u516c\u53f8\u540d\u79f0\u548c\u9500\u552e\u5408\u540c\u5355\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            msgMap.put("237", "\u4fdd\u9669\u516c\u53f8\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
            msgMap.put("238", "\u8be5\u56f4\u680f\u533a\u57df\u4e0d\u5b58\u5728");
            msgMap.put("239", "\u7535\u5b50\u56f4\u680f\u540d\u79f0\u4e3a\u7a7a");
            msgMap.put("240", "\u8be5\u8f68\u8ff9\u4e0d\u5b58\u5728");
            msgMap.put("241", "\u7535\u5b50\u56f4\u680f\u7c7b\u522b\u4e3a\u7a7a");
            msgMap.put("242", "\u7535\u5b50\u56f4\u680f\u7c7b\u578b\u4e3a\u7a7a");
            msgMap.put("243", "\u4eca\u65e5\u5df2\u7b7e\u5230");
            msgMap.put("244", "\u5e97\u94faID\u4e3a\u7a7a");
            msgMap.put("245", "\u5e97\u94fa\u4e0d\u5b58\u5728");
            msgMap.put("246", "\u54c1\u724cID\u4e3a\u7a7a");
            msgMap.put("247", "\u4ea7\u54c1\u7cfb\u5217ID\u4e3a\u7a7a");
            msgMap.put("248", "\u4ea7\u54c1ID\u4e3a\u7a7a");
            msgMap.put("249", "\u4ea7\u54c1\u4e0d\u5b58\u5728");
            msgMap.put("250", "\u4ea7\u54c1\u7cfb\u5217\u4e0d\u5b58\u5728");
            msgMap.put("251", "\u54c1\u724c\u4e0d\u5b58\u5728");
            msgMap.put("252", "\u6027\u522b\u4e3a\u7a7a");
            msgMap.put("253", "\u5df2\u6709\u8f66\u8f86\u672a\u9009\u62e9");
            msgMap.put("254", "\u5fc3\u4eea\u8f66\u8f86\u672a\u9009\u62e9");
            msgMap.put("255", "\u5fae\u4fe1ID\u4e3a\u7a7a");
            msgMap.put("256", "\u5fae\u4fe1ID\u5df2\u5b58\u5728");
            msgMap.put("257", "\u6d3b\u52a8ID\u4e3a\u7a7a");
            msgMap.put("258", "\u6d3b\u52a8\u4e0d\u5b58\u5728");
            msgMap.put("259", "\u7a7a\u95f4id\u4e3a\u7a7a");
            msgMap.put("260", "\u7a7a\u95f4\u5185\u5bb9\u4e0d\u5b58\u5728");
            msgMap.put("261", "\u7559\u8a00\u5185\u5bb9\u4e3a\u7a7a");
            msgMap.put("262", "\u7559\u8a00id\u4e3a\u7a7a");
            msgMap.put("263", "\u7559\u8a00\u4e0d\u5b58\u5728");
            msgMap.put("264", "\u4fdd\u517b\u65e5\u671f\u4e3a\u7a7a");
            msgMap.put("265", "\u4fdd\u517b\u91cc\u7a0b\u4e3a\u7a7a");
            msgMap.put("266", "\u9884\u7ea6\u9879\u76ee\u4e0d\u5b58\u5728");
            msgMap.put("267", "\u4f18\u60e0\u5238id\u4e3a\u7a7a");
            msgMap.put("268", "\u4f18\u60e0\u5238\u5df2\u7ecf\u88ab\u9886\u5149\u4e86");
            msgMap.put("269", "\u4e0d\u80fd\u91cd\u590d\u9886\u53d6\u4f18\u60e0\u5238");
            msgMap.put("270",
                    "\u4fc3\u9500\u6d3b\u52a8\u9886\u7ea2\u5305\u9886\u4f18\u60e0\u5238 \u672a\u6dfb\u52a0\u7ea2\u5305\u6216\u8005\u4f18\u60e0");
            msgMap.put("271", "\u7231\u8f66\u8d26\u672c\u4e3a\u7a7a");
            msgMap.put("272", "\u7231\u8f66\u8d26\u672c\u4e0d\u5b58\u5728");
            msgMap.put("273", "\u7ef4\u4fdd\u8bb0\u5f55id\u4e3a\u7a7a");
            msgMap.put("274", "\u7ef4\u4fdd\u8bb0\u5f55\u4e0d\u5b58\u5728");
            msgMap.put("275", "\u4fdd\u517b\u9879\u76ee\u4e0d\u5b58\u5728");
            msgMap.put("276",
                    "\u5b9e\u540d\u8ba4\u8bc1\u4fe1\u606f\u586b\u5199\u4e0d\u5b8c\u5584(\u59d3\u540d\u6216\u8005\u8bc1\u4ef6\u53f7\u672a\u586b\u5199");
            msgMap.put("277", "\u5df2\u7ecf\u5b9e\u540d\u8ba4");
            msgMap.put("278", "\u8df3\u8f6c\u5f15\u5bfc\u9875");
            msgMap.put("279",
                    "\u6dfb\u52a0\u597d\u53cb\u8f66\u8f86\u4e0d\u8981\u6dfb\u52a0\u81ea\u5df1\u8f66\u8f86");
            msgMap.put("280",
                    "\u8be5\u8f66\u5df2\u88ab\u4ed6\u4eba\u6dfb\u52a0\uff0c\u4e0d\u53ef\u518d\u6b21\u6dfb\u52a0");
            msgMap.put("281",
                    "\u8f66\u8f86\u884c\u9a76\u4e2d\uff0c\u5efa\u8bae\u4e0d\u8981\u8fdb\u884c\u8f66\u8f86\u68c0\u6d4b");
            msgMap.put("282", "\u91d1\u878d\u65b9\u6848id\u4e3a\u7a7a");
            msgMap.put("283",
                    "\u4f1a\u5458\u7b49\u7ea7\u6570\u636e\u4e3a\u7a7a\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458");
            msgMap.put("284", "\u65b0\u5bc6\u7801\u4e0d\u80fd\u548c\u539f\u5bc6\u7801\u76f8\u540c");
            msgMap.put("285", "\u7528\u6237\u540d\u4e0d\u53ef\u4ee5\u4e3a\u7a7a");
            msgMap.put("286", "\u4e0d\u80fd\u542b\u6709\u8868\u60c5,\u8bf7\u91cd\u65b0\u8f93\u5165");
            msgMap.put("287", "4S\u5e97\u6ca1\u6709\u6551\u63f4\u4eba\u5458");
            msgMap.put("288", "\u6551\u63f4id\u4e3a\u7a7a");
            msgMap.put("289", "\u6551\u63f4\u8bb0\u5f55\u4e0d\u5b58\u5728");
            msgMap.put("290", "\u62d2\u7edd\u6551\u63f4\u7406\u7531\u672a\u586b\u5199");
            msgMap.put("291", "\u6551\u63f4\u8bf4\u660e(\u56fe\u54c1,\u97f3\u9891)id\u4e3a\u7a7a");
            msgMap.put("292", "\u6551\u63f4\u72b6\u6001\u4e3a\u7a7a");
            msgMap.put("293", "\u5df2\u7ecf\u6709\u4eba\u63a5\u4e86\u672c\u6b21\u6551\u63f4");
            msgMap.put("294", "\u8f66\u724c\u53f7\u8f93\u5165\u683c\u5f0f\u9519\u8bef");
            msgMap.put("295", "\u8f66\u8f86\u8bc6\u522b\u4ee3\u53f7\u8f93\u5165\u683c\u5f0f\u9519\u8bef");
            msgMap.put("296", "\u53d1\u52a8\u673a\u53f7\u8f93\u5165\u683c\u5f0f\u9519\u8bef");
            msgMap.put("297",
                    "\u8f66\u53cb\u7a7a\u95f4\u5185\u5bb9,\u5df2\u88ab\u7ba1\u7406\u5458\u5c4f\u853d");
            msgMap.put("298", "\u6551\u63f4\u4efb\u52a1\u5df2\u53d6\u6d88");
            msgMap.put("299",
                    "\u6551\u63f4\u8005\u5df2\u7ecf\u5230\u8fbe\u4e0d\u53ef\u53d6\u6d88\u6551\u63f4");
            msgMap.put("300", "\u4e0d\u80fd\u6dfb\u52a0\u81ea\u5df1\u4e3a\u8f66\u53cb");
            msgMap.put("301", "\u8f93\u5165\u683c\u5f0f\u9519\u8bef");
            msgMap.put("302",
                    "\u7528\u6237\u540d\u683c\u5f0f\u4e0d\u5bf9(4-20\u4f4d\u7684\u6216\u5b57\u6bcd,\u6216\u6570\u5b57,\u6216\u5b57\u6bcd\u6570\u5b57\u7ec4\u5408)");
            msgMap.put("303", "\u6551\u63f4\u4efb\u52a1\u5df2\u88ab\u63a5\u5355");
            msgMap.put("304", " \u8d85\u901f\u9650\u5236\u8f93\u5165\u4e0d\u5408\u6cd5");
            msgMap.put("305", " \u529f\u80fd\u7f16\u53f7\u4e3a\u7a7a");
            msgMap.put("306", " \u529f\u80fd\u7f16\u53f7\u4e0d\u5b58\u5728");
            msgMap.put("307",
                    "\u672c\u5468\u5df2\u4f7f\u7528\u8be2\u6267\u884c\u8fdd\u7ae0\u67e5\u8be2\u529f\u80fd\uff0c\u8be5\u529f\u80fd\u4e00\u5468\u53ea\u80fd\u4f7f\u7528\u4e00\u6b21");
            msgMap.put("308", "\u672a\u4f7f\u7528\uff08\u7a0d\u540e\u4f7f\u7528)");
            msgMap.put("309", "\u5206\u4eabid\u4e3a\u7a7a");
            msgMap.put("310", "WechatOpenId\u4e0d\u5b58\u5728");
            msgMap.put("3114",
                    "\u52a0\u5165\u8d2d\u7269\u8f66\u5546\u54c1\u6570\u91cf\u5fc5\u987b\u5927\u4e8e0");
            msgMap.put("381", " \u8d2d\u7269\u8f66\u5df2\u6ee1");
            msgMap.put("357",
                    "\u4e0a\u6b21\u9884\u7ea6\uff08\u7ef4\u4fee\u3001\u4fdd\u517b\u3001\u8bd5\u4e58\u4f53\u9a8c\u3001\u8f66\u8d37\uff09\u672a\u5b8c\u6210\uff0c\u4e0d\u53ef\u518d\u6b21\u9884\u7ea6");
            msgMap.put("369", "\u60a8\u5df2\u79bb\u7ebf\uff0c\u65e0\u6cd5\u8fdb\u884c\u62cd\u6444");
            msgMap.put("372", "\u4e0d\u53ef\u6dfb\u52a0\u8be5\u7528\u6237\u4e3a\u597d\u53cb");
            msgMap.put("422", "\u77ed\u4fe1\u9a8c\u8bc1\u7801\u53d1\u9001\u8fc7\u9891\u7e41");
            msgMap.put("423",
                    "\u5f53\u5929\u9a8c\u8bc1\u7801\u53d1\u9001\u6b21\u6570\u8d85\u8fc7\u4e0a\u9650");
            msgMap.put("457",
                    "\u5bf9\u4e0d\u8d77\uff0c\u60a8\u5f53\u524d\u7684V\u8c46\u4e0d\u8db3\uff0c\u65e0\u6cd5\u8fdb\u884c\u62cd\u7167\u6216\u6444\u50cf");
            msgMap.put("382", "\u4e0d\u80fd\u4e3a\u91cd\u590d\u540d\u79f0");
            msgMap.put("383", "\u5df2\u7ecf\u6dfb\u52a0\u8fc7\u8be5\u4fdd\u9669\u516c\u53f8");
            msgMap.put("384", "\u4fdd\u9669\u516c\u53f8\u7535\u8bdd\u4e0d\u53ef\u4ee5\u4e3a\u7a7a");
            msgMap.put("385", "\u4fdd\u9669\u516c\u53f8id\u4e0d\u80fd\u4e3a\u7a7a");
            // Insertion order has no effect on lookup in a HashMap. If a key were put twice, the
            // later value would replace the earlier one.
            msgMap.put("223", "\u8f66\u724c\u53f7\u5df2\u5b58\u5728");
            msgMap.put("515", "\u8f66\u8f86\u8bc6\u522b\u4ee3\u53f7\u5df2\u5b58\u5728");
            msgMap.put("516", "\u53d1\u52a8\u673a\u53f7\u5df2\u5b58\u5728");
            msgMap.put("602", "\u7ec8\u7aef\u5347\u7ea7\u6587\u4ef6\u4e0d\u5b58\u5728");
            msgMap.put("603", "ECU\u5347\u7ea7\u6587\u4ef6\u4e0d\u5b58\u5728");
            msgMap.put("674",
                    "\u8be5\u4ea7\u54c1\u6682\u4e0d\u652f\u6301\u89c6\u9891\u62cd\u6444\u529f\u80fd");
            msgMap.put("800", "\u6ca1\u6709\u64cd\u4f5c\u6743\u9650");
            msgMap.put("900", "\u8bf7\u6c42\u6570\u636e\u6821\u9a8c\u5931\u8d25");
            // Entries added to this table reach all three display methods with no further change.
            // Any code not listed falls back as each method describes.
            msgMap.put("901", "\u6570\u636e\u52a0\u8f7d\u5931\u8d25");
        }
        // Returns the same instance on every call until the map is found null or empty again.
        return msgMap;
    }

}
