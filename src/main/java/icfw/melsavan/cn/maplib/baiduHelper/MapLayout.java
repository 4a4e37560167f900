/*
 * A LinearLayout that hosts a Baidu map, offers marker clustering and overlay management, and
 * zooms the map to level 9 once the map reports that it has loaded. setClusterManagerItems does
 * nothing while mBaiduMap is null. addOverlayManager and onMapLoaded use mBaiduMap directly, so
 * the map fields must be set before either runs. The cluster manager and the overlay both register
 * as the single marker click listener, so marker taps go to whichever of them was registered last.
 */
package icfw.melsavan.cn.maplib.baiduHelper;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;

import icfw.melsavan.cn.maplib.baiduHelper.clusterItem.MapClusterItem;
import icfw.melsavan.cn.maplib.baiduHelper.clusterutil.clustering.Cluster;
import icfw.melsavan.cn.maplib.baiduHelper.clusterutil.clustering.ClusterManager;
import icfw.melsavan.cn.maplib.baiduHelper.overlayManager.MyMapOverlayManager;

import java.util.List;

public class MapLayout extends LinearLayout implements BaiduMap.OnMapLoadedCallback {


    private MapView mMapView;
    /**
     * 百度地图对象
     */
    private BaiduMap mBaiduMap;
    /**
     * 百度地图覆盖物管理器
     */
    MyMapOverlayManager overlay = null;

    /**
     * Holds the status last built in onMapLoaded.
     */
    MapStatus ms;


    /**
     * 点聚合管理类
     */
    private ClusterManager<MapClusterItem> mClusterManager;

    public MapLayout(Context context) {

        super(context);

        init(context);

    }

    public MapLayout(Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);

        init(context);
    }

    public MapLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Every constructor calls this, but its body is empty, so building the layout sets no map
     * field.
     */
    void init(Context context) {
    }

    /**
     * 聚合点
     *
     * @param mapdata
     */
    void setClusterManagerItems(List<MapClusterItem> mapdata) {
        if (mBaiduMap != null) {
            // The cluster manager is created once, then reused; later calls only swap its items.
            if (this.mClusterManager == null) {
                this.mClusterManager = new ClusterManager<MapClusterItem>(mMapView.getContext(), mBaiduMap);
            }
            //清除panel的点
            mClusterManager.clearItems();

            mClusterManager.addItems(mapdata);

            // Both click handlers return false and do nothing else.
            mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MapClusterItem>() {
                @Override
                public boolean onClusterClick(Cluster<MapClusterItem> cluster) {
                    return false;
                }
            });

            mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MapClusterItem>() {
                @Override
                public boolean onClusterItemClick(MapClusterItem item) {
                    return false;
                }
            });
            // The manager takes over map status changes and marker clicks, which replaces any
            // overlay set through addOverlayManager as the marker listener.
            mBaiduMap.setOnMapStatusChangeListener(this.mClusterManager);
            mBaiduMap.setOnMarkerClickListener(this.mClusterManager);
        }
    }

    /**
     * 添加Overlay管理
     * @param overlay
     */
    public void addOverlayManager(MyMapOverlayManager overlay) {
        // A null overlay is ignored, and the previous overlay and listener stay in place.
        if (overlay != null) {
            this.overlay = overlay;
            mBaiduMap.setOnMarkerClickListener(overlay);
            // removeFromMap runs before addToMap, so each call redraws the overlay from a cleared
            // state.
            overlay.removeFromMap();
            overlay.addToMap();
        }

    }

    @Override
    public void onMapLoaded() {
        // 缩放到9级
        ms = new MapStatus.Builder().zoom(9).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(ms));
    }
}
