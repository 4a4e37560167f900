/*
 * Builds the rotated car marker image for one car on a clustered Baidu map and reports when it is
 * ready. Construction calls loadImage, which picks an IconPath from the car's device and running
 * status. If the car has an icon path, it fetches a remote image through Universal Image Loader;
 * otherwise it decodes a bundled drawable. Remote failures fall back to the drawable, and
 * cancellations are retried a few times first. Every route ends in loadImageFinish, which renders
 * a layout into mBitmapDescriptor and notifies the listener. Until then getBitmapDescriptor
 * returns null.
 */
package cn.melsavan.icfw.car.car.view.MapCluster;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.realm.bean.DbCarData;
import cn.melsavan.icfw.utils.BaiduMapTool;
import cn.melsavan.icfw.utils.DensityUtil;
import cn.melsavan.icfw.utils.ImageUtil;
import cn.melsavan.icfw.utils.car.CarUtil;
import cn.melsavan.icfw.utils.car.IconPath;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import icfw.melsavan.cn.maplib.baiduHelper.clusterItem.MapClusterItem;

import utils.LogUtils;

/**
 * 适用于地图车只图标点
 */

public class NewUserCarOnMapClusterItem extends MapClusterItem {

    //背景
    BitmapDescriptor mBitmapDescriptor;
    /**
     * 默认Icon的路径
     */
    IconPath mIconPath;

    static String TAG= "UserCarOnMapClusterItem";

    /**
     * Counts remote retries after cancellation. loadImageFinish resets it to 0, so a later
     * loadImage call starts with a fresh retry budget.
     */
    int loadImageFaileCount=0;

    /**
     * Fired from loadImageFinish each time a marker image is rebuilt, so the caller can redraw
     * this item.
     */
    public interface  ClusterItemLoadListenner{
        void onImageLoadFinish(MapClusterItem clusterItem);
    }
    /**
     * May be null; loadImageFinish checks before calling it.
     */
    ClusterItemLoadListenner listenner;

    /**
     * Supplies plate, status, icon path, coordinates and direction. getPosition and
     * loadImageFinish dereference it without a null check.
     */
    DbCarData dbCarData;


    /**
     * The listener is assigned before loadImage because the local-drawable path finishes
     * synchronously and would otherwise notify no one.
     */
    public NewUserCarOnMapClusterItem(DbCarData dbCarData, ClusterItemLoadListenner loadListenner) {
        this.dbCarData=dbCarData;
        this.title=dbCarData.getCarPlateNumber();
        this.listenner=loadListenner;
        loadImage();
    }

    /**
     * Public so the icon can be rebuilt after the car's status changes. If no IconPath matches the
     * status, nothing loads and the previous descriptor is kept.
     */
    public  void loadImage(){
        if (dbCarData!=null){
            mIconPath = CarUtil.getDefaultIconResByCarState(dbCarData.getDeviceStatus(), dbCarData.getRunningStatus());
            if(mIconPath!=null){
                if (!TextUtils.isEmpty(dbCarData.getIcon().getPath())){
                    // URL is the download base, then the car's icon folder path, then the
                    // status-specific remotePath suffix.
                    String pathString= Common.DOWNLOAD_URL +dbCarData.getIcon().getPath()+mIconPath.remotePath;
                    loadRemoteImage(pathString);
                }else {
                    loadLocalImage();
                }
            }
        }
    }

    private void loadRemoteImage(final String pathString) {
        // Memory and disk caching let repeated loads of the same URL skip the network. RGB_565
        // uses 2 bytes per pixel and has no alpha channel.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .build();

        // No target view is given, so the bitmap arrives only through these callbacks.
        ImageLoader.getInstance().loadImage(pathString, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }



            @Override
            public void onLoadingFailed(String pathString, View view, FailReason failReason) {
                LogUtils.d(TAG,"onLoadingFailed"+title+" path: "+pathString+" reason ："+failReason.getCause());
                loadLocalImage();
            }

            @Override
            public void onLoadingComplete(String paths, View view, Bitmap loadedImage) {
                LogUtils.d(TAG,"加载完成bitmapDescriptor =="+title);
                loadImageFinish(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String path, View view) {
                LogUtils.e(TAG,"onLoadingCancelled:"+title+"path:"+path.toString());
                // The counter goes 0, 1, 2, giving three retries; the fourth cancellation uses the
                // local drawable instead.
                if (loadImageFaileCount<3){
                    loadRemoteImage(pathString);
                    loadImageFaileCount++;
                }else {
                    loadLocalImage();
                }
            }
        });
    }


    public void setListenner(ClusterItemLoadListenner listenner) {
        this.listenner = listenner;
    }

    public DbCarData getDbCarData() {
        return dbCarData;
    }


    @Override
    public LatLng getPosition() {
        // Coordinates are stored as strings; a car that has not reported a position (null or
        // empty text) is placed at 0,0. The result is passed through gpsToBaidu before the map uses it.
        double lng = 0;
        double lat = 0;
        if (!TextUtils.isEmpty(dbCarData.getLongitude()) && !TextUtils.isEmpty(dbCarData.getLatitude())) {
            // parseDouble throws NumberFormatException if the stored text is not numeric.
            lng = Double.parseDouble(dbCarData.getLongitude());
            lat = Double.parseDouble(dbCarData.getLatitude());
        }
        return BaiduMapTool.gpsToBaidu(new LatLng(lat,lng));
    }


    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        return mBitmapDescriptor;
    }

    /**
     * Anchoring at 0.5, 0.5 centres the marker on the coordinate, so the rotated car stays over
     * its point.
     */
    @Override
    public float getAnchorX() {
        return 0.5f;
    }

    @Override
    public float getAnchorY() {
        return 0.5f;
    }


    /**
     * Uses localPath as a drawable resource id and relies on mIconPath having been set by
     * loadImage.
     */
    void loadLocalImage() {
        Bitmap bmp=BitmapFactory.decodeResource(ProjectionApplication.getInstance().getApplicationContext().getResources(),this.mIconPath.localPath);
        loadImageFinish(bmp);
    }

    void loadImageFinish(Bitmap bmp) {
        View mCurrentView = LayoutInflater.from(ProjectionApplication.getInstance().getApplicationContext()).inflate(R.layout.user_car_cluster_item, null);
        ImageView imageView = (ImageView)mCurrentView.findViewById(R.id.car);
        // extractThumbnail centre-crops and scales the bitmap to 17×34 dp converted to pixels,
        // before it is rotated to the car's direction.
        Bitmap resizeBmp = ThumbnailUtils.extractThumbnail(bmp, DensityUtil.dip2px(17), DensityUtil.dip2px(34));
        imageView.setImageBitmap(ImageUtil.rotationBitmap(resizeBmp,dbCarData.getDirection()));
        // fromView renders the inflated layout into the marker bitmap, so the view itself is not
        // kept.
        mBitmapDescriptor= BitmapDescriptorFactory.fromView(mCurrentView);
        if (listenner!=null){
            listenner.onImageLoadFinish(this);
        }
        loadImageFaileCount=0;
    }

}
