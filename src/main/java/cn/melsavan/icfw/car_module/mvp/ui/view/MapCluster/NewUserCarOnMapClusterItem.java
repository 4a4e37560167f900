/*
 * Builds the map marker bitmap for one Equipment in a Baidu map cluster. For a car, CarUtil picks
 * an icon from its device and running status. That icon is loaded from a remote URL or from a
 * local resource, then scaled and rotated to the car's direction. Any other device gets a colored
 * terminal drawable instead. Each finished load stores mBitmapDescriptor and calls the listener,
 * and loading starts in the constructor. Until a load finishes, getBitmapDescriptor returns null.
 */
package cn.melsavan.icfw.car_module.mvp.ui.view.MapCluster;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.car_module.mvp.model.entity.Equipment;
import cn.melsavan.icfw.utils.BaiduMapTool;
import cn.melsavan.icfw.utils.DensityUtil;
import cn.melsavan.icfw.utils.ImageUtil;
import cn.melsavan.icfw.utils.car.CarUtil;
import cn.melsavan.icfw.utils.car.IconPath;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;

import icfw.melsavan.cn.maplib.baiduHelper.clusterItem.MapClusterItem;

import utils.LMImageLoader;

public class NewUserCarOnMapClusterItem  extends MapClusterItem {
    Equipment equipment;
    BitmapDescriptor mBitmapDescriptor;

    ClusterItemLoadListener listener;

    IconPath mIconPath;

    /**
     * The listener is stored before loadImage runs, so a local load that finishes synchronously
     * can still notify it. item must not be null, because getName is called before loadImage's
     * null check.
     */
    public NewUserCarOnMapClusterItem(Equipment item, ClusterItemLoadListener listener) {
        this.equipment = item;
        this.title = item.getName();
        this.listener = listener;
        loadImage();
    }


    public void loadImage() {
        if (equipment == null) {
            return;
        }

        // carIconId stays "1" if any step of the getCarData().getIcon().getId() chain throws, for
        // example when there is no car data.
        if (equipment.isCar()) {
            String carIconId = "1";
            try {
                carIconId = equipment.getCarData().getIcon().getId();

            } catch (Exception e) {
                e.printStackTrace();
            }

            mIconPath = CarUtil.getDefaultIconResByCarState( equipment.getDeviceStatus(),equipment.getRunningStatus(), carIconId);

            // With no icon path, no descriptor is ever set and the listener is never called.
            if (mIconPath == null) {
                return;
            }
            //判断是否有远程的图标
            if (equipment.getCarData() != null && equipment.getCarData().getIcon() != null && !TextUtils.isEmpty(equipment.getCarData().getIcon().getPath())) {
                // The URL is the user service's download base, then the icon's path, then the
                // state-specific remotePath suffix.
                String picUrl = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl() + equipment.getCarData().getIcon().getPath();
                picUrl = picUrl + mIconPath.remotePath;
                loadRemoteImage( picUrl);
            } else {
                //加载本地图标
                loadLocalImage();
            }
            // This return keeps cars out of the terminal-icon code below.
            return;
        }
        View markerView =LayoutInflater.from(ProjectionApplication.getInstance().getApplicationContext()).inflate(R.layout.user_car_cluster_item, null);
        ImageView carImage = (ImageView) markerView.findViewById(R.id.car);

        String runningStatus = equipment.getRunningStatus();
        String deviceStatus = equipment.getDeviceStatus();
        int res_drawable_id = R.drawable.terminal_blue;
        // An empty device status or "0" gives gray. "1" gives green, or orange when the running
        // status is "2". Any other device status keeps blue.
        if(!TextUtils.isEmpty(deviceStatus)&&!deviceStatus.equals("0")){
            if(deviceStatus.equals("1")) {
                res_drawable_id = R.drawable.terminal_green;
                if(!TextUtils.isEmpty(runningStatus)&&runningStatus.equals("2")){
                    res_drawable_id = R.drawable.terminal_orange;
                }
            }
        }else{
            res_drawable_id = R.drawable.terminal__gray;
        }
        carImage.setImageResource(res_drawable_id);
        // Here the descriptor is rendered from the inflated view, and the listener is called
        // synchronously within the constructor.
        mBitmapDescriptor = BitmapDescriptorFactory.fromView( markerView);
        if(listener!=null){
            listener.onImageLoadFinish(this);
        }
    }

    /**
     * 加载远程图片
     * @param url
     */
    private void loadRemoteImage(String url) {
        // The load is asynchronous. Success goes straight to loadImageFinish, and failure falls
        // back to the local resource, so both outcomes end in loadImageFinish and notify the
        // listener.
        LMImageLoader.loadImageAsBitMap(ContextHolder.getContext(), url,null, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                loadImageFinish(resource);
            }
            @Override
            public void onLoadFailed(Drawable errorDrawable) {

                loadLocalImage();
            }
        });
    }
    public void setListener(ClusterItemLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Both anchors are 0.5, so the icon is centred on the position.
     */
    @Override
    public float getAnchorX() {
        return 0.5f;
    }

    @Override
    public float getAnchorY() {

        return  0.5f;
    }

    public Equipment getEquipment() {
        return equipment;
    }

    public void setEquipment(Equipment equipment) {
        this.equipment = equipment;
    }

    /**
     * Missing coordinates give (0, 0) before conversion. A non-numeric string makes parseDouble
     * throw NumberFormatException. The GPS-to-Baidu conversion runs on every call.
     */
    @Override
    public LatLng getPosition() {
        double longitude = 0;
        double latitude = 0;

        if(equipment!=null && !TextUtils.isEmpty(equipment.getLongitude()) && !TextUtils.isEmpty(equipment.getLatitude())){
            longitude = Double.parseDouble( equipment.getLongitude());

            latitude = Double.parseDouble(  equipment.getLatitude());

        }
        LatLng latLng = new LatLng(latitude,longitude);

        LatLng baidutLatlng = BaiduMapTool.gpsToBaidu(latLng);
        return  baidutLatlng;
    }



    @Override
    public BitmapDescriptor getBitmapDescriptor() {
        return mBitmapDescriptor;
    }

    /**
     * This depends on mIconPath having been set in loadImage's car branch.
     */
    void loadLocalImage(){
        Bitmap originBitmap =  BitmapFactory.decodeResource(ProjectionApplication.getInstance().getApplicationContext().getResources(), mIconPath.localPath);
        loadImageFinish(originBitmap);
    }

    void loadImageFinish(Bitmap originBitmap ){
        View markerView = LayoutInflater.from(ProjectionApplication.getInstance().getApplicationContext()).inflate(R.layout.user_car_cluster_item, null);
        ImageView carImage = markerView.findViewById(R.id.car);
        // The bitmap is scaled and center-cropped to 17 dp wide by 34 dp tall, converted to
        // pixels, before any rotation.
        Bitmap resizeBit = ThumbnailUtils.extractThumbnail(originBitmap, DensityUtil.dip2px(17), DensityUtil.dip2px(34));

        // With no equipment, the image view keeps its layout default, yet the descriptor is still
        // built and the listener still notified.
        if(equipment!=null){
            Bitmap rotationBitmap = ImageUtil.rotationBitmap(resizeBit,equipment.getDirection());
            carImage.setImageBitmap(rotationBitmap);
        }
        mBitmapDescriptor = BitmapDescriptorFactory.fromView( markerView);
        if(listener!=null){
            listener.onImageLoadFinish(this);
        }
    }

    public interface ClusterItemLoadListener{
        void onImageLoadFinish(MapClusterItem item);
    }
}
