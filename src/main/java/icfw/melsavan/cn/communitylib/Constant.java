package icfw.melsavan.cn.communitylib;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import com.google.gson.Gson;

import icfw.melsavan.cn.communitylib.entity.AuthorData;
import icfw.melsavan.cn.communitylib.entity.MemberData;
import icfw.melsavan.cn.communitylib.entity.PostData;
import icfw.melsavan.cn.communitylib.entity.Temp;
import icfw.melsavan.cn.communitylib.entity.TopicData;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shared state and helpers of the community screens: the signed-in ids, the image host, the
 * emoji table and the click listeners of the rich-text spans.
 */
public class Constant {

    /** Set by the screens that open the community once the user is known. */
    public static String USER_ID = "";

    public static String SHOP_ID = "";

    /** Host that relative image and video paths are appended to. */
    public static String DOWNLOAD_URL = "http://203.0.113.10";

    /** True while nobody is signed in; the screens then send the user to the login action. */
    public static boolean isVistor;

    /** Matches an emoji code such as "[ee_110]" in text. */
    public static final String regex = "\\[ee_\\d{3}\\]";

    /** Emoji codes in the order the emoji panel shows them, with their drawables. */
    public static final Map<String, Integer> EMOJIS = new LinkedHashMap<String, Integer>();

    static {
        int[] ids = {R.drawable.ee_110, R.drawable.ee_111, R.drawable.ee_112, R.drawable.ee_113,
                R.drawable.ee_114, R.drawable.ee_115, R.drawable.ee_116, R.drawable.ee_117,
                R.drawable.ee_118, R.drawable.ee_119, R.drawable.ee_120, R.drawable.ee_121,
                R.drawable.ee_122, R.drawable.ee_123, R.drawable.ee_124, R.drawable.ee_125,
                R.drawable.ee_126, R.drawable.ee_127, R.drawable.ee_128, R.drawable.ee_129,
                R.drawable.ee_130, R.drawable.ee_131, R.drawable.ee_132, R.drawable.ee_133,
                R.drawable.ee_134, R.drawable.ee_135, R.drawable.ee_136, R.drawable.ee_137,
                R.drawable.ee_138};
        for (int i = 0; i < ids.length; i++) {
            EMOJIS.put("[ee_" + (110 + i) + "]", ids[i]);
        }
    }

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    /** The drawable of an emoji code, or -1 when the code is unknown. */
    public static int getResource(String code) {
        Integer id = EMOJIS.get(code);
        return id == null ? -1 : id;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** JPEG at quality 80, Base64 without line breaks. */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Shows a "yyyy-MM-dd HH:mm:ss" time short: "HH:mm" for today, "MM-dd" for this year,
     * "yyyy-MM-dd" before. Text that does not fit is shown as it is.
     */
    public static void convertDate(TextView textView, String date) {
        if (TextUtils.isEmpty(date)) {
            return;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        try {
            if (date.startsWith(today)) {
                textView.setText(date.substring(11, 16));
            } else if (date.startsWith(today.substring(0, 4))) {
                textView.setText(date.substring(5, 10));
            } else {
                textView.setText(date.substring(0, 10));
            }
        } catch (IndexOutOfBoundsException e) {
            textView.setText(date);
        }
    }

    /** The reasons offered when a post is hidden. */
    public static List<Temp> getList() {
        String[] names = {"不感兴趣", "内容重复", "广告营销", "低俗色情", "标题夸张", "内容不实"};
        List<Temp> list = new ArrayList<Temp>();
        for (String name : names) {
            list.add(new Temp(name));
        }
        return list;
    }

    /** Implemented by the activities that host the community fragments. */
    public interface CommonStatus {

        String getShopId();

        String getUserId_2();

        String getDOWNLOAD_URL();

        /** Where the user is now, sent with a fleet sign-in. */
        String getAddress();
    }

    public interface OnAtClickListener {
        void onAtClick(AuthorData authorData);
    }

    public interface OnTopicClickListener {
        void onTopicClick(TopicData topicData);
    }

    public interface OnFullTextClickListener {
        void onFullTextClick(PostData postData);
    }

    public interface OnReplyClickListener {
        void onReplyClick(MemberData memberData);
    }
}
