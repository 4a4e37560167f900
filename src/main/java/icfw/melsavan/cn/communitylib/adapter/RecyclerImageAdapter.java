/*
 * Shows picked local media as a grid of square thumbnails, where an entry whose mime type is -1 is
 * drawn as an "add" tile. Taps are reported through ImageListener: add() for that tile, and remove
 * or show with the holder's layout position, read when the tap happens.
 */
package icfw.melsavan.cn.communitylib.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DateUtils;

import icfw.melsavan.cn.communitylib.R;

import utils.LMImageLoader;

public class RecyclerImageAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {
	private Activity mContext;
	RequestOptions options;
	/**
	 * Pixel size set as both width and height on every cell's image view at each bind.
	 */
	int imageSize;

	public void setImageListener(ImageListener imageListener) {
		this.imageListener = imageListener;
	}

	ImageListener imageListener;

	/**
	 * Starts with no data; an Activity is required so each bind can skip image loading once it is
	 * finishing.
	 */
	public RecyclerImageAdapter(Activity context, int imageSize) {
		super(R.layout.recycler_grid_image_item, null);
		mContext = context;
		options = new RequestOptions()
				.error(R.drawable.default_user)
				.placeholder(R.drawable.default_user)
				.fallback(R.drawable.default_user);
		this.imageSize = imageSize;
	}

	@Override
	protected void convert(final BaseViewHolder helper, LocalMedia media) {
		if (media != null) {
			ImageView imageView = helper.getView(R.id.image);
			TextView tv_duration = helper.getView(R.id.tv_duration);
			ViewGroup.LayoutParams lp = imageView.getLayoutParams();
			lp.height = imageSize;
			lp.width = imageSize;
			imageView.setLayoutParams(lp);
			ImageView delete = helper.getView(R.id.delete);
			// The add tile clears the image to R.drawable.none and shows the plus icon as a
			// background, with the delete and duration views hidden.
			if (media.getMimeType() == -1) {
				// mimeType为-1的是添加按钮
				imageView.setImageResource(R.drawable.none);
				delete.setVisibility(View.GONE);
				tv_duration.setVisibility(View.GONE);
				if (!mContext.isFinishing()) {
					imageView.setBackgroundResource(R.drawable.base_icon_add);
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (imageListener != null)
								imageListener.add();
						}
					});
				}
			} else {
				delete.setVisibility(View.VISIBLE);
				// The position is read when the tap happens, so it stays correct after earlier
				// items are removed.
				delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (imageListener != null)
							imageListener.remove(helper.getLayoutPosition());
					}
				});
				// Clears any add-icon background left on a recycled view that previously showed
				// the add tile.
				imageView.setBackgroundResource(0);
				if (!mContext.isFinishing()) {
					// Images load the compressed path once compressed, otherwise the original
					// path. Videos also show their duration through DateUtils.timeParse, and other
					// types load nothing.
					if (media.getPictureType().startsWith("image")) {
						tv_duration.setVisibility(View.GONE);
						if (media.isCompressed()) {
							LMImageLoader.loadImage(mContext, media.getCompressPath(),
									options, imageView);
						} else {
							LMImageLoader.loadImage(mContext, media.getPath(),
									options, imageView);
						}
					} else if (media.getPictureType().startsWith("video")) {
						tv_duration.setVisibility(View.VISIBLE);
						tv_duration.setText(DateUtils.timeParse(media.getDuration()));
						LMImageLoader.loadImage(mContext, media.getPath(),
								options, imageView);
					}
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							imageListener.show(helper.getLayoutPosition());
						}
					});
				}
			}
		}

	}

	public interface ImageListener {
		void add();

		void remove(int pos);

		void show(int pos);
	}

}
