/*
 * Shows a list of voice clips as tappable bubbles whose width grows with clip length, and plays
 * them through one MediaPlayer shared by all rows. Each bubble's view tag carries its playback
 * state: a local file path when the audio is ready, "load" while a download is pending, or null
 * when there is nothing to play. getView sets that tag from a local path or from
 * FileDownloadThread's cache, and a download callback fills it in later. The click listener reads
 * the tag to play the clip or to show a message. Only one frame animation runs at a time, held in
 * a shared field.
 */
package cn.melsavan.icfw.adapter.rescue;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.domain.ContentData;
import cn.melsavan.icfw.ui.CustomListView;
import cn.melsavan.icfw.ui.ListViewInScrollView;
import cn.melsavan.icfw.utils.DensityUtil;
import cn.melsavan.icfw.utils.asyload.FileDownloadCallback;
import cn.melsavan.icfw.utils.asyload.FileDownloadItem;
import cn.melsavan.icfw.utils.asyload.FileDownloadThread;

import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;

import java.io.File;
import java.io.IOException;
import java.util.List;

import utils.LogUtils;

public class RescueAttachAdapter extends BaseAdapter {

    private List<ContentData> voices;
    private Context context;
    /**
     * Created once in the constructor and reused for every clip; it is reset before each play and
     * released only by release().
     */
    private MediaPlayer mPlayer;
    /**
     * The animation of the bubble now playing, kept so that starting another clip or finishing
     * playback can stop it and show its first frame.
     */
    AnimationDrawable animation;
    /**
     * One Toast is reused for every message, so a new message replaces the text of the one already
     * showing.
     */
    private Toast toast;

    public RescueAttachAdapter(Context context, List<ContentData> voices) {
        this.context = context;
        this.voices = voices;
        mPlayer = new MediaPlayer();
    }

    public int getCount() {
        return voices.size();
    }

    public Object getItem(int position) {
        return voices.get(position);
    }

    public long getItemId(int id) {
        return 0;
    }

    class Holder {
        RelativeLayout voiceLayout;
        ImageView voiceImage;
        TextView time;
        /**
         * The URL this row is currently waiting on; the download callback compares against it to
         * drop results meant for an earlier item of a recycled row.
         */
        public String fileUrl;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder holder;
        FileDownloadThread threadPool = FileDownloadThread.getInstance(context);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.rescue_client_listview_attach_item, null);
            holder = new Holder();
            holder.voiceLayout = convertView.findViewById(R.id.voiceLayout);
            holder.voiceImage = convertView.findViewById(R.id.voiceImage);
            holder.time = convertView.findViewById(R.id.time);
            // The listener is attached once per inflated row and reads the tag at click time, so
            // it follows whatever item the row is bound to now.
            holder.voiceLayout.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    String temp = (String) v.getTag();
                    if (temp != null) {
                        // Any tag other than null or "load" is treated as a local file path.
                        if (!temp.equals("load")) {
                            File file = new File((String) v.getTag());

                            if (file.exists()) {
                                try {
                                    // Stops and rewinds the animation of any clip started earlier,
                                    // so only the new bubble animates.
                                    if (animation != null) {
                                        animation.stop();
                                        animation.selectDrawable(0);
                                        animation = null;
                                    }

                                    // reset returns the shared player to its idle state so a new
                                    // data source can be set, even while another clip is playing
                                    // or has finished.
                                    mPlayer.reset();
                                    mPlayer.setDataSource(file.getAbsolutePath());
                                    // prepare blocks until the local file is ready; an unreadable
                                    // file lands in the IOException branch below.
                                    mPlayer.prepare();
                                    mPlayer.start();

                                    LogUtils.e("DebugTag", "播放=" + file.getAbsolutePath());

                                    ImageView voiceImage = (ImageView) v.findViewById(R.id.voiceImage);
                                    if (voiceImage != null) {

                                        // The bubble's background is expected to be a frame
                                        // animation; with any other drawable the audio plays
                                        // without animating.
                                        if (voiceImage.getBackground() instanceof AnimationDrawable) {
                                            animation = (AnimationDrawable) voiceImage.getBackground();
                                            if (animation != null) {
                                                animation.start();
                                            }
                                        }

                                    }

                                    //播放完，更改播放动画
                                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                        // Rewinds the animation to frame 0 but keeps the field
                                        // set; the next play stops it again, which has no further
                                        // effect.
                                        public void onCompletion(MediaPlayer mp) {

                                            if (animation != null) {
                                                animation.stop();
                                                animation.selectDrawable(0);
                                            }

                                        }
                                    });

                                } catch (
                                        IllegalArgumentException e) {
                                    // Playback failures are only printed and the user sees no
                                    // message.
                                    e.printStackTrace();
                                } catch (
                                        IllegalStateException e) {
                                    e.printStackTrace();
                                } catch (
                                        IOException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                // The path was set, but the file is no longer in storage.
                                Toast(context.getString(R.string.File_does_not_exist));
                            }
                        } else {
                            // The tag reads "load" while this row's download is still running.
                            Toast(context.getString(R.string.Is_download_voice_click_later));
                        }
                    } else {
                        Toast(context.getString(R.string.Failed_to_download_file));
                    }

                }
            });
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // When the parent reports that it is measuring, the row is returned without binding its
        // data.
        if (parent instanceof ListViewInScrollView) {
            boolean onMeasure = ((ListViewInScrollView) parent).isOnMeasure();
            if (onMeasure) {
                return convertView;
            }

        }
        if (parent instanceof CustomListView) {
            boolean onMeasure = ((CustomListView) parent).isOnMeasure();
            if (onMeasure) {
                return convertView;
            }

        }

        ContentData mAttach = voices.get(position);

        //获取音频时长并设置
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.voiceLayout.getLayoutParams();
        int timeLength = 0;
        try {
            // A missing or non-numeric length is printed and treated as 0.
            timeLength = Integer.parseInt(voices.get(position).getTimeLength());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (timeLength != 0) {
            holder.time.setText(voices.get(position).getTimeLength() + "'");
            // The width is 65dp plus 6dp per unit of length, so a length of 5 gives 65 + 30 =
            // 95dp; a length of 0 keeps the base 65dp and an empty label.
            layoutParams.width = DensityUtil.dip2px(65) + timeLength * DensityUtil.dip2px(6);
            holder.voiceLayout.setLayoutParams(layoutParams);
        } else {
            holder.time.setText("");
            layoutParams.width = DensityUtil.dip2px(65);
            holder.voiceLayout.setLayoutParams(layoutParams);
        }

        // A local path wins over the remote one, and fileUrl is cleared so that any late download
        // callback for an earlier item is ignored.
        if (mAttach.getNativePath() != null && !mAttach.getNativePath().isEmpty()) {
            String audioFile = mAttach.getNativePath();
            holder.voiceLayout.setTag(audioFile);
            holder.fileUrl = null;
            holder.voiceImage.setVisibility(View.VISIBLE);

        } else {
            final String picUrl = mAttach.getPath();
            if (picUrl != null && !picUrl.isEmpty()) {
                FileDownloadItem item = new FileDownloadItem();
                item.dirPath = "/MelsaVan/MelsaVanVoices";
                item.fileUrl = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getDownloadUrl() + picUrl;
                holder.fileUrl = item.fileUrl;
                // The callback may arrive after the row has been rebound to another item, so it
                // updates the row only when the file exists and the URL still matches
                // holder.fileUrl.
                item.callback = new FileDownloadCallback() {

                    @Override
                    public void update(File file, String fileUrl) {
                        if (null != file && file.exists() && holder.fileUrl != null && holder.fileUrl.equals(fileUrl)) {
                            Holder uiHolder = holder;
                            uiHolder.voiceLayout.setTag(file.getAbsolutePath());
                            uiHolder.voiceImage.setVisibility(View.VISIBLE);
                        }
                    }

                };
                // A cached file is used at once; otherwise the row hides the icon and keeps the
                // "load" tag until the callback supplies a path.
                File file = threadPool.downloadWithCache(item);
                if (null != file && file.exists()) {
                    holder.voiceLayout.setTag(file.getAbsolutePath());
                    holder.voiceImage.setVisibility(View.VISIBLE);
                } else {
                    holder.voiceImage.setVisibility(View.GONE);
                    holder.voiceLayout.setTag("load");
                }
            } else {
                // With no local or remote path, the null tag makes a tap report a failed download.
                holder.fileUrl = null;
                holder.voiceLayout.setTag(null);
                holder.voiceImage.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Releases the shared player, stopping a clip that still plays. The screen calls it as it is
     * destroyed.
     */
    public void release() {
        mPlayer.release();
    }

    private void Toast(String text) {

        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }

        toast.show();


    }

}
