/*
 * Backs a ListView with a list. getView inflates a row only when none is recycled, keeps a
 * ViewHolder in the row's tag and takes it back on reuse, then passes it with the item at that
 * position to convert. The holder caches child views by id, and its setters return the holder so
 * that calls can be chained.
 */
package cn.melsavan.icfw.weight;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * List adapter that inflates itemLayoutId for each row and hands the row's ViewHolder and item to
 * convert. Rows are reused, so convert must set every view it changes.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
            holder = new ViewHolder(convertView);
            // A recycled row's tag is cast back to ViewHolder in the else branch, so nothing else
            // may replace the tag on the row's root view.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, getItem(position));
        return convertView;
    }

    public abstract void convert(ViewHolder helper, T item);

    /**
     * Finds the row's child views by id once and keeps them.
     */
    public static class ViewHolder {
        /**
         * Keyed by view id. An id that findViewById could not find is stored as null, so it is
         * looked up again on every call.
         */
        private final SparseArray<View> mViews = new SparseArray<>();
        private final View mConvertView;

        ViewHolder(View convertView) {
            mConvertView = convertView;
        }

        public View getView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return view;
        }

        /**
         * The view must be an ImageView or the cast throws.
         */
        public ViewHolder setImageResource(int viewId, int drawableId) {
            ((ImageView) getView(viewId)).setImageResource(drawableId);
            return this;
        }

        /**
         * Loads the image file at the given path into the ImageView.
         */
        public ViewHolder setImageByUrl(int viewId, String path) {
            // The path is read as a local file, not a URL.
            ImageView imageView = (ImageView) getView(viewId);
            Glide.with(imageView.getContext()).load(new File(path)).into(imageView);
            return this;
        }
    }
}
