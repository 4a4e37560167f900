/*
 * Binds voice clips to list rows and plays them on tap through one MediaPlayer shared by every
 * row. convert sizes each row's bubble from the clip length, then finds a local file in one of
 * three ways: a stored native path, a file returned at once by the downloader, or a download still
 * running. The row layout's plain tag carries the outcome, either a file path or the marker
 * "load", and the click listener reads it to play the clip, ask the user to wait, or report
 * failure. The animation field is shared as well, so starting a clip first stops the bubble
 * animation of the clip that played before.
 */
package cn.melsavan.icfw.activity.car.carRescue.mvp.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.ContentData;
import cn.melsavan.icfw.utils.DensityUtil;
import cn.melsavan.icfw.utils.asyload.FileDownloadCallback;
import cn.melsavan.icfw.utils.asyload.FileDownloadItem;
import cn.melsavan.icfw.utils.asyload.FileDownloadThread;

import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;
import java.io.IOException;
import java.util.List;

import utils.LogUtils;

public class VoiceAdapter extends BaseQuickAdapter<ContentData, BaseViewHolder> {

    /**
     * One player serves all rows; after release() it can no longer be used to play.
     */
    private MediaPlayer mPlayer=new MediaPlayer();
    /**
     * Animation of the row now playing, kept so that the next tap or the completion listener can
     * stop it and rewind it to frame 0.
     */
    AnimationDrawable animation;
    TextView time ;
    RelativeLayout voiceLayout;
    ImageView voiceImage ;

    public VoiceAdapter(int layoutResId, List<ContentData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentData item) {
        FileDownloadThread fileDownloadThread=FileDownloadThread.getInstance(mContext);
        helper.setText(R.id.voice_time,item.getTimeLength());
         time = helper.getView(R.id.voice_time);
         voiceLayout = helper.getView(R.id.voiceLayout);
         // The keyed tag holds the item this view now shows, and the download callback compares
         // against it so that a recycled row is not given another item's file. The plain tag is
         // separate and holds the path or the "load" marker.
         voiceLayout.setTag(R.id.voiceLayout, item);
         voiceImage = helper.getView(R.id.voiceImage);
        voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null plain tag means neither a native path nor a download state was set for
                // this row, so the tap reports a failed download.
                if (view.getTag() != null) {
                    String nativePath = (String) view.getTag();
                    if (!nativePath.equals("load")){
                        File file = new File((String) view.getTag());
                        if (file.exists()) {
                            try {
                                // Stops any other row's animation first, so only one bubble
                                // animates at a time.
                                if (animation!=null){
                                    animation.stop();
                                    animation.selectDrawable(0);
                                    animation=null;
                                }
                                // reset puts the shared player back in its idle state, which
                                // setDataSource requires; a clip that is still playing stops here.
                                mPlayer.reset();
                                mPlayer.setDataSource(file.getAbsolutePath());
                                // prepare blocks the calling thread until the local file is ready
                                // to play.
                                mPlayer.prepare();
                                mPlayer.start();
                                LogUtils.e("CMjun","播放="+file.getAbsolutePath());
                                ImageView image = view.findViewById(R.id.voiceImage);
                                if (image != null
                                        && image.getBackground() instanceof AnimationDrawable) {
                                    animation = (AnimationDrawable) image.getBackground();
                                    if (animation!=null){
                                        animation.start();
                                    }
                                }
                                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mPlayer) {
                                        if (animation!=null){
                                            animation.stop();
                                            animation.selectDrawable(0);
                                        }
                                        }
                                });
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast(mContext.getString(R.string.File_does_not_exist));
                        }
                    }else {
                        Toast(mContext.getString(R.string.Is_download_voice_click_later));
                    }
                } else {
                    Toast( mContext.getString(R.string.Failed_to_download_file));
                }
            }
        });
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) voiceLayout.getLayoutParams();
        // A length that is empty or not a number leaves timeLength at 0. The time text is then cleared
        // and the width is left unchanged.
        int timeLength = 0;
        try {
            timeLength = Integer.parseInt(item.getTimeLength());
        }catch (Exception e){
            e.printStackTrace();
        }
        // Example: a length of "10" shows 10' and sets the width to 10 × 6dp + 65dp, which is
        // 125dp converted to pixels.
        if (timeLength!=0){
            time.setText(item.getTimeLength()+"'");
            params.width=timeLength*DensityUtil.dip2px(6)+DensityUtil.dip2px(65);
            voiceLayout.setLayoutParams(params);
        }else {
            time.setText("");
        }
        // A stored native path is used directly, and nothing is downloaded.
        if (item.getNativePath() != null && !item.getNativePath().isEmpty()) {
            String nativePath =item.getNativePath();
            voiceLayout.setTag(nativePath);
            voiceImage.setVisibility(View.VISIBLE);
        } else {
            String url = item.getPath();
            if (!url.isEmpty()) {
                FileDownloadItem mFileDownloadItem = new FileDownloadItem();
                mFileDownloadItem.dirPath = "/MelsaVan/MelsaVanVoices";
                // The full URL is the user service's download base followed by the item's relative
                // path.
                mFileDownloadItem.fileUrl = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl() + url;

                mFileDownloadItem.callback = new FileDownloadCallback() {
                    @Override
                    public void update(File file, String tag) {
                        // Runs when a download finishes, and updates the row only if its view
                        // still shows this same item.
                        if (file != null && file.exists()
                                && helper.getView(R.id.voiceLayout).getTag(R.id.voiceLayout) == item) {
                            //显示语音图标
                            helper.getView(R.id.voiceLayout).setTag(file.getAbsolutePath());
                            helper.getView(R.id.voiceImage).setVisibility(View.VISIBLE);
                        }
                    }
                };
                // An existing file returned here is used at once. Otherwise the row is tagged
                // "load" and its icon stays hidden until the callback above sets the path.
                File voiceFile = fileDownloadThread.downloadWithCache(mFileDownloadItem);
                if (voiceFile != null && voiceFile.exists()) {
                    voiceLayout.setTag(voiceFile.getAbsolutePath());
                    voiceImage.setVisibility(View.VISIBLE);
                } else {
                    voiceImage.setVisibility(View.GONE);
                    voiceLayout.setTag("load");
                }
            }
        }
    }

    /**
     * Releases the shared player, stopping a clip that still plays. The screen calls it as it is
     * destroyed.
     */
    public void release() {
        mPlayer.release();
    }

    private Toast toast;

    /**
     * Reuses a single Toast, so repeated taps replace the shown text instead of queueing new
     * toasts.
     */
    private void Toast(String text) {
        if (toast == null) {
            toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
