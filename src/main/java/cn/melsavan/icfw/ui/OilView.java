/*
 * A four-cell widget showing today's fuel prices by grade for one region. init inflates the
 * layout, fills the cells with built-in prices, loads the last saved city and prices from the
 * "serve" preferences, then requests fresh prices over the network. When a response parses,
 * jsonOilPrice stores the matching region's prices in oilPriceOfToday and in preferences, and
 * showOilPrice writes them into the cells with labels chosen by region. The shared state is
 * mOilCity, which selects the region to match and label, and oilPriceOfToday, which carries prices
 * from parsing to display.
 */
package cn.melsavan.icfw.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.utils.OilPriceOfToday;
import cn.melsavan.icfw.utils.ToastUtil;

import com.ab.util.AbWifiUtil;
import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OilView extends LinearLayout {
    private Context mContext;
    /**
     * Shown before any saved or fetched price, in the same order as typeArray and the four cell
     * ids in init.
     */
    String[] priceArray = {"5.24", "5.28", "5.64", "6.12"};
    String[] typeArray = {"0＃", "90＃", "93＃", "97＃"};
    private String mOilCity = "吉林";
    /**
     * One entry per cell in the order of the ids in init, so index i lines up with the label and
     * price arrays.
     */
    private ArrayList<OilPriceView> oilPriceViewList = new ArrayList<OilPriceView>();
    private OilPriceOfToday oilPriceOfToday = new OilPriceOfToday();

    public OilView(Context context) {
        super(context);
        init(context);
    }

    public OilView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OilView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.play_view_item1, this);
        mContext = context;

        oilPriceViewList.clear();
        int[] resourceArray = {R.id.oil_view1, R.id.oil_view2, R.id.oil_view3, R.id.oil_view4};
        for (int i = 0; i < resourceArray.length; i++) {
            View cellView = this.findViewById(resourceArray[i]);
            OilPriceView oilPriceView = new OilPriceView();
            oilPriceView.price = (TextView) cellView.findViewById(R.id.tv_oil_price);
            oilPriceView.type = (TextView) cellView.findViewById(R.id.tv_oil_type);
            oilPriceView.price.setText(priceArray[i]);
            oilPriceView.type.setText(typeArray[i]);
            oilPriceViewList.add(oilPriceView);
        }

        // Loaded before the request so mOilCity holds the saved city, or the default city when
        // none was saved, for matching the response.
        getSharedOil();
        getOilPrice(mOilCity);
    }

    public void showOilPrice(String province) {
        Map<String, String[]> cityMap = new HashMap<String, String[]>();
        String[] valueStrings = {"京0＃", "京89＃", "京92＃", "京95＃"};
        cityMap.put("北京", valueStrings);

        String[] valueStrings1 = {"沪0＃", "沪89＃", "沪92＃", "沪95＃"};
        cityMap.put("上海", valueStrings1);

        // The key is the region name exactly as passed in; any name other than the two listed
        // falls back to the generic grade labels.
        String[] textStrings = cityMap.get(province);

        if (textStrings == null || textStrings.length == 0) {
            textStrings = new String[]{"0＃", "90＃", "93＃", "97＃"};
        }
        // Prices come from oilPriceOfToday as last set by getSharedOil or jsonOilPrice.
        String[] priceStrings = {oilPriceOfToday.getnumber0(), oilPriceOfToday.getnumber90(), oilPriceOfToday.getnumber93(), oilPriceOfToday.getnumber97()};

        int i = 0;
        // Relies on exactly four cells, matching the four-element label and price arrays.
        for (OilPriceView oilPriceView : oilPriceViewList) {
            oilPriceView.type.setText(textStrings[i]);
            oilPriceView.price.setText(priceStrings[i]);
            i++;
        }
    }


    public void getOilPrice(String oilCity) {
        // With no connectivity nothing is requested, and the saved or default prices stay on
        // screen.
        boolean isNetWork = AbWifiUtil.isConnectivity(mContext);
        if (isNetWork) {
            // Stored before the request so jsonOilPrice and showOilPrice in the callback work with
            // this city.
            mOilCity = oilCity;
            HttpParams params = new HttpParams();
            HttpCallback callBack = new HttpCallback() {
                @Override
                public void onSuccess(String t) {
                    // An HTML page in place of JSON is treated as a service error and only shows a
                    // toast.
                    if (t.contains("<!DOCTYPE html")) {
                        // 网络异常提示：中间件异常
                        ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                    } else {
                        boolean ret = jsonOilPrice(t);
                        if (ret) {
                            showOilPrice(mOilCity);
                        }
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {

                }
            };


            RxVolley.Builder builder = new RxVolley.Builder();
            // Cached responses are allowed and the body is decoded as UTF-8; the callback above
            // handles the result.
            builder.url("http://203.0.113.10/rest/oil/price.jhtml").httpMethod(0).params(params).shouldCache(true).callback(callBack).encoding("UTF-8").doTask();

        }
    }


    public boolean jsonOilPrice(String json) {
        boolean rt = false;
        // Replaced before parsing, so after this call the display no longer uses the previously
        // loaded prices, whatever the outcome.
        oilPriceOfToday = new OilPriceOfToday();
        String areaname = mOilCity;
        if (TextUtils.isEmpty(areaname)) {
            return false;
        }
        String provincename;
        try {
            // Any name containing 市 or 省 loses its last character, so "吉林省" becomes "吉林".
            if (areaname.contains("市") || areaname.contains("省")) {
                provincename = areaname.substring(0, areaname.length() - 1);
            } else {
                provincename = areaname;
            }

            String value = "";
            JSONObject obj_oilpriceoftoday = new JSONObject(json);
            int status = obj_oilpriceoftoday.getInt("resultcode");
            // Only resultcode 100 counts as success; any other code logs the reason and returns
            // false.
            if (status == 100) {
                JSONArray ja = obj_oilpriceoftoday.getJSONArray("result");
                Log.e("jsonOilPrice", "jsonarray.size =" + ja.length());
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject o = (JSONObject) ja.get(i);

                    // Matches when the trimmed region name contains the record's city, and the
                    // first such record in array order wins.
                    if (provincename.contains(o.getString("city"))) {
                        value = getOilPrice("b0", o);
                        oilPriceOfToday.setnumber0(value);
                        value = getOilPrice("b90", o);
                        oilPriceOfToday.setnumber90(value);
                        value = getOilPrice("b93", o);
                        oilPriceOfToday.setnumber93(value);
                        value = getOilPrice("b97", o);
                        oilPriceOfToday.setnumber97(value);
                        oilPriceOfToday.setProvince(o.getString("city"));

                        //本地存储
                        setSharedOil(oilPriceOfToday);
                        break;
                    }

                }
                // True here means the response was well formed, not that a region matched; prices
                // are saved only when one did.
                rt = true;
            } else {
                String oilfailedreason = obj_oilpriceoftoday.getString("reason");
                Log.i("Tag", "解析油价json失败 " + oilfailedreason);
                rt = false;
            }
        } catch (Exception e) {
            Log.i("Tag", "解析油价json失败");
            e.printStackTrace();
        }
        return rt;
    }


    public void getSharedOil() {
        SharedPreferences serveSp = mContext.getSharedPreferences("serve", Context.MODE_PRIVATE);
        if (serveSp != null) {
            // Missing keys fall back to the default city and to the priceArray defaults.
            oilPriceOfToday.setProvince(serveSp.getString("oilCity", "吉林"));
            oilPriceOfToday.setnumber0(serveSp.getString("oilSp1", priceArray[0]));
            oilPriceOfToday.setnumber90(serveSp.getString("oilSp2", priceArray[1]));
            oilPriceOfToday.setnumber93(serveSp.getString("oilSp3", priceArray[2]));
            oilPriceOfToday.setnumber97(serveSp.getString("oilSp4", priceArray[3]));

            // The saved city becomes the one used for the next request and for labels.
            mOilCity = oilPriceOfToday.getProvince();
        }
    }

    public void setSharedOil(OilPriceOfToday oilPriceOfToday) {
        setSharedOil(oilPriceOfToday.getnumber0(), oilPriceOfToday.getnumber90(), oilPriceOfToday.getnumber93(), oilPriceOfToday.getnumber97(), oilPriceOfToday.getProvince());
    }


    /**
     * Keys oilSp1 to oilSp4 hold grades 0, 90, 93 and 97 in that order, which is the order
     * getSharedOil reads them back in.
     */
    public void setSharedOil(String oil1, String oil2, String oil3, String oil4, String city) {
        SharedPreferences serveSp = mContext.getSharedPreferences("serve", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = serveSp.edit();
        editor.putString("oilSp1", oil1);
        editor.putString("oilSp2", oil2);
        editor.putString("oilSp3", oil3);
        editor.putString("oilSp4", oil4);
        editor.putString("oilCity", city);
        // commit writes to storage synchronously before returning.
        editor.commit();
    }

    /**
     * Returns the text after the last ASCII or full-width colon, so "label:6.12" gives "6.12", and
     * text without a colon is returned unchanged. A value ending in a colon yields the part before
     * it, because split drops trailing empty strings.
     */
    private String getOilPrice(String key, JSONObject object) throws JSONException {
        String retString = "";
        String[] datas;
        retString = object.getString(key);

        if (retString.contains(":")) {
            datas = retString.split("\\:");
            if (datas != null && datas.length > 0) {
                retString = datas[datas.length - 1];
            }
        }
        if (retString.contains("：")) {
            datas = retString.split("\\：");
            if (datas != null && datas.length > 0) {
                retString = datas[datas.length - 1];
            }
        }
        return retString;
    }


    /**
     * Holds the price and grade text views of one cell.
     */
    private class OilPriceView {
        private TextView price;
        private TextView type;
    }

}
