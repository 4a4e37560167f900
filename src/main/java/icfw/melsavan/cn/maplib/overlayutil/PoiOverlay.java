/*
 * Turns a list of LocationData into numbered map markers and sends marker taps back as positions
 * in that list. A caller sets the list with setData, and getOverlayOptions builds up to ten marker
 * options from it for the inherited OverlayManager to use. Each marker carries its list index in a
 * Bundle, which onMarkerClick reads and passes to onPoiClick, the hook that subclasses override. A
 * PoiResult can also be stored and read back, but no marker is built from it.
 */
package icfw.melsavan.cn.maplib.overlayutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiResult;

import icfw.melsavan.cn.maplib.Data.LocationData;
import icfw.melsavan.cn.maplib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示poi的overlay
 *
 */
public class PoiOverlay extends OverlayManager {

    /**
     * Only stored here and returned by getPoiResult; getOverlayOptions ignores it.
     */
    private PoiResult mPoiResult = null;
    /**
     * Source of the markers: entry i gets the label i+1 and the extra index i.
     */
    private List<LocationData> dataList;
    /**
     * Counts markers actually built, not entries scanned, so skipped entries do not use up the
     * limit.
     */
    private static final int MAX_POI_SIZE = 10; // 设置marker最大显示数

    /**
     * 构造函数
     *
     * @param baiduMap 该 PoiOverlay 引用的 BaiduMap 对象
     */
    public PoiOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * 设置POI数据
     *
     * @param result 设置POI，引用 poisearch 返回的 poiResult 类
     */
    public void setData(PoiResult result) {
        this.mPoiResult = result;
    }

    public void setData(List<LocationData> dataList) {
        this.dataList = dataList;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        // Returns null, not an empty list, when there is no data.
        if (dataList == null || dataList.size() == 0) {
            return null;
        }

        List<OverlayOptions> overlayOptionses = new ArrayList<OverlayOptions>();
        // The resource bitmap is only a template; each marker draws on its own copy below.
        Bitmap bitmap = BitmapDescriptorFactory.fromResource(R.drawable.maplib_icon_location_red).getBitmap();
        // The centre of the icon: x centres the text horizontally and y is the text baseline, so
        // the digits sit in the upper half. Integer division floors odd sizes, so a width of 45
        // gives x = 22.
        float x = (float) (bitmap.getWidth() / 2);
        int y = bitmap.getHeight() / 2;
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Integer math: an icon 60 pixels tall gives y = 30 and a text size of 22.
        paint.setTextSize(y * 3 / 4);

        int num = 0;

        for (int i = 0; i < dataList.size(); i++) {
            if (num >= MAX_POI_SIZE) {
                break;
            }
            // Entries with a latitude of exactly 0 get no marker but still advance i, so if entry
            // 0 is skipped the first marker reads 2.
            if (dataList.get(i).getLatitude() != 0) {
                num++;
                // Canvas can draw only on a mutable bitmap, so a mutable ARGB_8888 copy is needed;
                // a fresh copy for each marker keeps the numbers apart.
                Bitmap newBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(newBitmap);
                String text = String.valueOf(i + 1);
                float poiNameSize = paint.measureText(text);
                canvas.drawText(text, x - poiNameSize / 2, y, paint);

                Bundle bundle = new Bundle();
                // The list index is stored, not the marker count, so onMarkerClick can report the
                // position in the data.
                bundle.putInt("index", i);
                overlayOptionses.add(new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromBitmap(newBitmap))
                        .extraInfo(bundle).position(new LatLng(dataList.get(i).getLatitude(), dataList.get(i).getLongitude())));
            }
        }
        return overlayOptionses;
    }

    public PoiResult getPoiResult() {
        return this.mPoiResult;
    }

    public List<LocationData> getLocationDataList() {
        return this.dataList;
    }

    /**
     * 覆写此方法以改变默认点击行为
     *
     * @param i 被点击的poi在位置数据列表中的索引
     * @return true if done with event handling of the tap event.
     */
    public boolean onPoiClick(int i) {
        // By default the tap is left unhandled; override this to react, using the index into
        // getLocationDataList.
        return false;
    }

    @Override
    public final boolean onMarkerClick(Marker marker) {
        // Returns false for markers that are not in mOverlayList.
        if (!mOverlayList.contains(marker)) {
            return false;
        }
        // Markers without extra info are not handled; a Bundle that lacks index would give
        // getInt's default of 0.
        if (marker.getExtraInfo() != null) {
            return onPoiClick(marker.getExtraInfo().getInt("index"));
        }
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }

}
