/*
 * Drives the outer list of a rescue request screen, which has three rows by item type: a reason
 * grid (0), a photo grid (1) and a voice list (2). Binding a row creates a fresh inner adapter and
 * RecyclerView reference and stores them in fields, so later calls reach the inner adapter that
 * was bound last. The public getters index getData() at 0, 1 and 2, so the data must hold the
 * reason, photo and voice entities in that order. Changes are written into the entity first, then
 * the outer and inner adapters are notified. Actions that need the host go out through
 * rescueInfoOnClick.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.entity.PhotoAdapterEntity;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.entity.RescueInfoEntity;
import cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter.entity.RescueReasonAdapterEntity;
import cn.melsavan.icfw.activity.GalleryActivity;
import cn.melsavan.icfw.domain.ContentData;
import cn.melsavan.icfw.domain.MemberRescueReasonData;
import cn.melsavan.icfw.ui.BubblePopupWindow;

import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RescueInfoAdapter extends BaseMultiItemQuickAdapter<RescueInfoEntity, BaseViewHolder> {
    /**
     * These hold the inner lists from the most recent bind of their rows and stay null until then.
     * updateInfoAndLayout uses them to scroll.
     */
    RecyclerView rescuePhotoView;
    RecyclerView rescueVoiceView;

    /**
     * Each one is replaced every time its row is bound. mPhotoAdapter holds wrappers from
     * photoChangeType, not the entity's own photo list.
     */
    PhotoAdapter mPhotoAdapter;
    VoiceAdapter mVoiceAdapter;
    RescueReasonAdapter mRescueReasonAdapter;

    /**
     * Created on the first long press and reused afterwards. Its tag carries the position of the
     * photo that was last long-pressed.
     */
    private BubblePopupWindow bubbleWindow;
    /**
     * While this is null, every host callback is skipped.
     */
    private rescueInfoOnClick listenerClick = null;

    public RescueInfoAdapter(List<RescueInfoEntity> data){
        super(data);

        // item types: 0 reasons, 1 photos, 2 voices
        addItemType(0, R.layout.rescue_reason_list);
        addItemType(1, R.layout.rescue_photo);
        addItemType(2, R.layout.rescue_voice);
    }

    @Override
    protected void convert(BaseViewHolder helper, RescueInfoEntity item) {
        // A type other than 0, 1 or 2 gets no binding.
        switch (item.getItemType()) {
            case 0:
                initReasonView(helper, item);
                break;
            case 1:
                initPhotoListView(helper, item);
                break;
            case 2:
                initVoiceData(helper, item);
                break;
        }
    }

    /**
     * Lays reasons out three per line, and the reason adapter reads the entity's reason list
     * directly.
     */
    void initReasonView(BaseViewHolder helper, RescueInfoEntity item){
        RecyclerView recyclerView = helper.getView(R.id.reson_list_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);

        mRescueReasonAdapter = new RescueReasonAdapter(R.layout.select_adapter_item, R.layout.rescue_reason_item, item.getReasonDataList());
        recyclerView.setAdapter(mRescueReasonAdapter);

        // Clicks go through clickReason rather than toggling the item here, so the three-item
        // limit is enforced.
        mRescueReasonAdapter.setOnItemClickListener((adapter, view, position) -> {
            clickReason(position);
        });
    }

    /**
     * Lays photos out five per line. photoChangeType builds a new wrapper list on each bind, so
     * the entity's photo list only reaches the grid when this row is rebound.
     */
    void initPhotoListView(BaseViewHolder helper, RescueInfoEntity item){

        rescuePhotoView = helper.getView(R.id.rescue_photo);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false);
        rescuePhotoView.setLayoutManager(gridLayoutManager);

        mPhotoAdapter = new PhotoAdapter(R.layout.rescue_photo_item, R.layout.rescue_reason_item, photoChangeType(item.getPhotoList()));

        // deletePhoto returns true, which consumes the long press.
        mPhotoAdapter.setOnItemLongClickListener((adapter, view, position) -> deletePhoto(position,view));
        mPhotoAdapter.setOnItemClickListener((adapter, view, position) -> previewImage(position));

        ImageView addImage = helper.getView(R.id.imageView2);
        // The add button only forwards to the host; nothing is added here.
        addImage.setOnClickListener(v -> {
            if (listenerClick != null) listenerClick.addImageAction();
        });
        rescuePhotoView.setAdapter(mPhotoAdapter);
    }

    void initVoiceData(BaseViewHolder helper, RescueInfoEntity item){

        rescueVoiceView = helper.getView(R.id.rescue_voice);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rescueVoiceView.setLayoutManager(linearLayoutManager);

        mVoiceAdapter = new VoiceAdapter(R.layout.rescue_voice_item, item.getVoiceList());
        rescueVoiceView.setAdapter(mVoiceAdapter);

        ImageView imageView = helper.getView(R.id.voice_image);
        // The host attaches its own long-press handling to the voice image; this adapter adds
        // none.
        if (listenerClick != null) listenerClick.setVoiceImageLongListener(imageView);
    }

    /**
     * The type doubles as the index into getData(), and updateInfoAndLayout compares it with the
     * literals 1 and 2. So the photo and voice constants have to equal those positions. The reason
     * type changes nothing and only refreshes.
     */
    public void updateInfoActionWithType(int type, List<ContentData> contentList){
        switch (type){
            case RescueInfoEntity.Item_rescueReason:
                break;
            case RescueInfoEntity.Item_rescuePhoto:
                RescueInfoEntity photoEntity = getData().get(type);
                photoEntity.setPhotoList(contentList);
                break;
            case RescueInfoEntity.Item_rescueVoice:
                RescueInfoEntity voiceEntity = getData().get(type);
                voiceEntity.setVoiceList(contentList);
                break;
            default:
                break;
        }
        updateInfoAndLayout(type);
    }

    /**
     * Returns the entity's own list, so a caller that changes it changes the row's data.
     */
    public List<ContentData> getVoices(){
        RescueInfoEntity voiceEntity = getData().get(2);
        return voiceEntity.getVoiceList();
    }

    /**
     * Appends to the entity's voice list, then refreshes the outer row and the voice list, and
     * scrolls to the end.
     */
    public void addVoiceWithData(ContentData history){
        getVoices().add(history);
        updateInfoAndLayout(2);
    }

    /**
     * Releases the voice row's player. The screen calls it as it is destroyed.
     */
    public void releaseVoicePlayer(){
        // mVoiceAdapter stays null until the voice row has been bound once, and in that case the
        // call does nothing.
        if (mVoiceAdapter != null) mVoiceAdapter.release();
    }

    /**
     * Returns the entity's own photo list, which is separate from the wrappers held by
     * mPhotoAdapter.
     */
    public List<ContentData> getImages(){
        RescueInfoEntity photoEntity = getData().get(1);
        return photoEntity.getPhotoList();
    }

    /**
     * The new image reaches the grid when the outer row is rebound, because that rebuilds the
     * wrapper list from the entity.
     */
    public void addImageWithData(ContentData image){
        getImages().add(image);
        updateInfoAndLayout(1);
    }

    /**
     * Counts the selected reasons first. With three already selected (count 3), tapping an
     * unselected reason shows a toast and changes nothing. Tapping a selected one still goes to
     * the else branch and deselects it, leaving 2.
     */
    void clickReason(int position){
        List<RescueReasonAdapterEntity> dataList = mRescueReasonAdapter.getData();

        int count = 0;
        for (int i = 0; i < dataList.size(); i ++){
            if (dataList.get(i).getSelectReason())count++;
        }
        if (count > 2 && !dataList.get(position).getSelectReason()){
            ArmsUtils.makeText(mContext, "最多选三项");
        }else {
            RescueReasonAdapterEntity item = dataList.get(position);
            item.setSelectReason(!item.getSelectReason());
            dataList.set(position, item);

            //保存状态
            RescueInfoEntity rescueInfoEntity = getData().get(0);
            rescueInfoEntity.setReasonDataList(dataList);

            // The outer notify rebinds the row and builds a new reason adapter from the entity.
            // The inner notify refreshes the reason adapter currently held.
            this.notifyDataSetChanged();
            mRescueReasonAdapter.notifyDataSetChanged();

            if (listenerClick != null) listenerClick.rescueReasonClick();
        }
    }

    void updateInfoAndLayout(int type){
        this.notifyDataSetChanged();
        // Before a row is first bound there is no inner adapter; binding builds it from the entity.
        if (type == 1 && mPhotoAdapter != null) {
            mPhotoAdapter.notifyDataSetChanged();
            rescuePhotoView.scrollToPosition(mPhotoAdapter.getData().size());
        }else if (type == 2 && mVoiceAdapter != null) {
            mVoiceAdapter.notifyDataSetChanged();
            rescueVoiceView.scrollToPosition(mVoiceAdapter.getData().size());
        }
    }

    /**
     * Builds each URL with the same native-or-remote rule as PhotoAdapter, in mPhotoAdapter's
     * order. So pos, the tapped index in that adapter, points at the same image in the list passed
     * to the gallery.
     */
    void previewImage(int pos){
        Intent intent = new Intent(mContext, GalleryActivity.class);
        ArrayList<String> images_url_list = new ArrayList<>();

        for(PhotoAdapterEntity entity : mPhotoAdapter.getData())
        {
            if(entity.getContentData().getNativePath()!=null && !entity.getContentData().getNativePath().isEmpty())
            {
                images_url_list.add("file://" + entity.getContentData().getNativePath());
            }else
            {
                images_url_list.add(ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl() + entity.getContentData().getPath());
            }
        }

        intent.putStringArrayListExtra("images", images_url_list);
        intent.putExtra("position", pos);
        mContext.startActivity(intent);
    }

    /**
     * The reason list is filled from reasons only while it is empty; later calls keep the entries
     * already there. Each matching id toggles rather than sets its entry, so an id listed twice
     * cancels out. A null idsArray leaves selection as it is.
     */
    public void setReasonData(List<String> idsArray, List<MemberRescueReasonData> reasons){
        RescueInfoEntity rescueInfoEntity = getData().get(0);
        List<RescueReasonAdapterEntity> reasonList = rescueInfoEntity.getReasonDataList();

        // An id that matches no reason is ignored.
        if (reasonList.size() == 0){
            for (MemberRescueReasonData reasonModel : reasons){
                reasonList.add(new RescueReasonAdapterEntity(reasonModel, false));
            }
        }

        if (idsArray != null){
            for (RescueReasonAdapterEntity model : reasonList){
                for (String selectModel : idsArray){
                    if (model.getmMemberRescueReasonData().getId().equals(selectModel)){
                        model.setSelectReason(!model.getSelectReason());
                    }
                }
            }
        }

        this.notifyDataSetChanged();
        // Before the row is first bound there is no inner adapter; binding builds it from the entity.
        if (mRescueReasonAdapter != null) mRescueReasonAdapter.notifyDataSetChanged();
    }

    /**
     * Wraps each ContentData in order into a new list, so the result has the same size and order
     * as the input; empty input gives an empty list.
     */
    List<PhotoAdapterEntity> photoChangeType(List<ContentData> data){
        List<PhotoAdapterEntity> photoEntities = new ArrayList<>();
        for (int i = 0; i < data.size(); i ++){

            ContentData item = data.get(i);

            PhotoAdapterEntity entity = new PhotoAdapterEntity(item);
            photoEntities.add(entity);
        }
        return photoEntities;
    }

    /**
     * Shows a delete bubble over the long-pressed photo.
     */
    boolean deletePhoto(int position, View view){
        if (bubbleWindow == null) {
            bubbleWindow = new BubblePopupWindow(mContext);
            View root = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_view, null);
            TextView deleteView = root.findViewById(R.id.tvContent2);
            deleteView.setText(mContext.getString(R.string.delete));

            // 设置弹框的布局
            bubbleWindow.setBubbleView(root);
            // The handler reads the tag when delete is tapped, so it removes the photo that was
            // long-pressed last, not the one that first created the bubble.
            deleteView.setOnClickListener(v -> {
                if (bubbleWindow != null){
                    // 删除该图片

                    mPhotoAdapter.remove((int) bubbleWindow.getTag());

                    // The entity's list is a separate list from the adapter's wrappers. It is
                    // trimmed only when the tagged index exists in it.
                    if (getImages().size() > (int)bubbleWindow.getTag()){
                        getImages().remove((int)bubbleWindow.getTag());
                        notifyDataSetChanged();
                        mPhotoAdapter.notifyDataSetChanged();
                    }

                    // The host is told the index whether or not the entity list had that entry.
                    if (listenerClick != null) listenerClick.removeImageOfIndex((int)bubbleWindow.getTag());
                }

                bubbleWindow.dismiss();

            });
        }

        // The tag is set before showing, so the handler sees this position. A bubble that is
        // already open is dismissed and shown again at the new view.
        bubbleWindow.setTag(position);
        if (bubbleWindow.isShowing()) {
            bubbleWindow.dismiss();
        }
        bubbleWindow.show(view);

        return true;
    }

    /**
     * Callbacks to the host screen for actions this adapter can't finish itself.
     */
    public interface rescueInfoOnClick {
        void addImageAction();
        void setVoiceImageLongListener(ImageView view);
        void removeImageOfIndex(int index);
        void rescueReasonClick();
    }

    /**
     * Passing null turns off every callback.
     */
    public void setListenerClick(rescueInfoOnClick listenerClick) {
        this.listenerClick = listenerClick;
    }
}
