/*
 * Shows voice clips as rows whose width grows with clip length, and plays a clip when its row is
 * tapped. getView stores one of three tags on each row's voiceLayout: a local file path, the
 * marker "load" while the file is not yet on disk, or null when the item has no source. The single
 * click listener reads that tag at tap time and either plays the file through the one shared
 * MediaPlayer or shows a toast. Remote clips go through FileDownloadThread.downloadWithCache; a
 * late callback fills in the tag only if the holder still expects the same URL. The playing row's
 * animation is kept in a field so that the next tap or the end of playback can stop and rewind it.
 */
package cn.melsavan.icfw.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.Log;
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
import cn.melsavan.icfw.ui.ListViewInScrollView;
import cn.melsavan.icfw.utils.DensityUtil;
import cn.melsavan.icfw.utils.asyload.FileDownloadCallback;
import cn.melsavan.icfw.utils.asyload.FileDownloadItem;
import cn.melsavan.icfw.utils.asyload.FileDownloadThread;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class RescueAttachAdapter extends BaseAdapter {
	private Context context;
	private List<ContentData> voices;
	/**
	 * One player is shared by every row and is reset before each clip, so tapping a row cuts off
	 * whatever was playing.
	 */
	private MediaPlayer mPlayer = null;
	/**
	 * A single Toast is reused, so a new message replaces the one on screen instead of queueing
	 * behind it.
	 */
	private Toast toast;
	/**
	 * Animation of the row now playing, shared across rows so that another row's tap can stop it.
	 */
	AnimationDrawable animation;
	
	public RescueAttachAdapter(Context context, List<ContentData> voices) {
		super();
		this.context = context;
		this.voices = voices;
		mPlayer = new MediaPlayer();
	}

	@Override
	public int getCount() {
		return voices.size();
	}

	@Override
	public Object getItem(int position) {
		return voices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * fileUrl is the remote URL this row last asked for; download callbacks compare against it to
	 * drop results for an item the recycled row no longer shows.
	 */
	class Holder {
		RelativeLayout voiceLayout;
		TextView headPortraitText;
		ImageView voiceImage;
		TextView time;
		public String fileUrl;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FileDownloadThread fileDownloadThread = FileDownloadThread.getInstance(context);
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.rescue_client_listview_attach_item, null);
			holder = new Holder();
			holder.voiceLayout = (RelativeLayout) convertView.findViewById(R.id.voiceLayout);
			holder.headPortraitText = (TextView) convertView.findViewById(R.id.headPortraitText);
			holder.voiceImage = (ImageView) convertView.findViewById(R.id.voiceImage);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			// The listener is attached once per inflated view but reads the tag only when clicked,
			// so it follows whichever item the recycled row currently shows.
			holder.voiceLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String pathString=(String)v.getTag();
					if (pathString != null) {
						if(!pathString.equals("load")){
							File file=new File((String)v.getTag());
							if (file.exists()) {								
								try {
									// Stops the previous row's animation and rewinds it to frame 0
									// before switching clips.
									if (animation != null) {
										animation.stop();  
										animation.selectDrawable(0);  
										animation = null; 
									}
									// reset puts the player back to idle, which setDataSource
									// needs even when a clip is still playing or has finished.
									mPlayer.reset();
									mPlayer.setDataSource(file.getAbsolutePath());
									// prepare is synchronous and blocks the UI thread until the
									// file is ready.
									mPlayer.prepare();
									mPlayer.start();
									Log.e("CMjun", "播放="+file.getAbsolutePath());
									ImageView voiceImageView=(ImageView)v.findViewById(R.id.voiceImage);
									// Only an AnimationDrawable background animates; the layout's
									// voiceImage has none, so the row then plays without it.
									if (voiceImageView.getBackground() instanceof AnimationDrawable) {
										animation = (AnimationDrawable)voiceImageView.getBackground();   
										animation.start();  
									}
									// The listener reads the field when playback ends, so it
									// rewinds whichever animation is current at that moment.
									mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

										@Override
										public void onCompletion(MediaPlayer mp) {
											if (animation != null) {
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
								Toast(context.getString(R.string.File_does_not_exist));
							}
						}else{
							Toast(context.getString(R.string.Is_download_voice_click_later));
						}
					}else{
						Toast(context.getString(R.string.Failed_to_download_file));
					}

				}
			});
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// During the ListViewInScrollView measuring pass only the row's size matters, so it is
		// returned without binding data.
		if (parent instanceof ListViewInScrollView) {
			if (((ListViewInScrollView) parent).isOnMeasure()) {
				return convertView;
			}
		}
		final Holder holder1 = holder;
		ContentData data = voices.get(position);
		// Only the first row shows the head portrait text; INVISIBLE on the others keeps the space
		// so the rows stay aligned.
		if (position == 0) {
			holder.headPortraitText.setVisibility(View.VISIBLE);

		} else {
			holder.headPortraitText.setVisibility(View.INVISIBLE);
		}
		RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) holder.voiceLayout.getLayoutParams();
		int duration = 0;
		// A missing or non-numeric length leaves duration at 0, which clears the text and sets
		// the base width.
		try {
			duration = Integer.parseInt(voices.get(position).getTimeLength());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (duration != 0) {
			holder.time.setText(voices.get(position).getTimeLength() + "'");
			// Width is 65dp plus 6dp per unit of length; for example a length of 5 shows "5'" and
			// gives 65 + 30 = 95dp, converted to pixels.
			lParams.width = DensityUtil.dip2px(
					context, 65) + DensityUtil.dip2px(context, 6) * duration;
			holder.voiceLayout.setLayoutParams(lParams);
		} else {
			holder.time.setText("");
			lParams.width = DensityUtil.dip2px(context, 65);
			holder.voiceLayout.setLayoutParams(lParams);
		}
		if (data.getNativePath() != null
				&& !data.getNativePath().isEmpty()) {
			String path = data.getNativePath();
			holder.voiceLayout.setTag(path);
			holder.voiceImage.setVisibility(View.VISIBLE);
			// Clearing fileUrl makes any pending callback for this holder return without touching
			// the row.
			holder.fileUrl = null;
		} else {
			String path = data.getPath();
			if (!path.isEmpty()) {
				final FileDownloadItem item = new FileDownloadItem();
				item.fileUrl = "http://203.0.113.10" + path;
				holder.fileUrl = item.fileUrl;
				item.callback = new FileDownloadCallback() {
					
					@Override
					public void update(File file, String fileUrl) {
						// A callback started for an earlier item bound to this recycled holder
						// carries a different URL and is ignored.
						if (!item.fileUrl.equals(holder1.fileUrl)) {
							return;
						}
						holder1.voiceLayout.setTag(file.getAbsolutePath());
						holder1.voiceImage.setVisibility(View.VISIBLE);		
					}
				};
				// A cached file is used at once; otherwise the icon is hidden and the tag stays
				// "load" until the callback sets the path.
				File file = fileDownloadThread.downloadWithCache(item);
				if (file!=null&&file.exists()) {
					holder.voiceLayout.setTag(file.getAbsolutePath());
					holder.voiceImage.setVisibility(View.VISIBLE);
				}else{
					holder.voiceImage.setVisibility(View.GONE);
					holder.voiceLayout.setTag("load");
				}
			} else {
				holder.fileUrl = null;
				// A null tag makes a tap show the download-failed message.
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

	private void Toast(String str){
		if (toast == null) {
			toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
		} else {
			toast.setText(str);
		}

		toast.show();
	}

}
