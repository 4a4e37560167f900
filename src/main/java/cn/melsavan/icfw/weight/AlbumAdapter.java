/*
 * Binds the image grid for one folder and tracks which images the user has picked. Each list item
 * is a file name joined to mDirPath to form the full path. mSelectedImage holds one ImageItem per
 * picked path, and checkContains finds entries by that path. convert first resets the placeholder,
 * select icon and dim filter, then applies this item's state. Its click listener adds or removes
 * the path and updates the icon and filter on the spot.
 */
package cn.melsavan.icfw.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.utils.sharePhoto.ImageItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description:相册内部适配器
 */

public class AlbumAdapter extends CommonAdapter<String> {
    private String mDirPath;
    /**
     * Entries are kept in the order they were picked, and each new pick is appended at the end.
     */
    public ArrayList<ImageItem> mSelectedImage = new ArrayList<ImageItem>();// 选中的图片
    SimpleDateFormat simpleDateFormat;

    /**
     * @param context
     * @param mDatas
     * @param itemLayoutId
     * @param dirPath      当前文件夹路径
     */
    public AlbumAdapter(Context context, List<String> mDatas, int itemLayoutId,
                        String dirPath) {
        super(context, mDatas, itemLayoutId);
        this.mDirPath = dirPath;
        // Stamps each picked image with the wall-clock time it was picked, not the file's own
        // date.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 设置每个图片显示
     *
     * @param helper
     * @param item
     */
    @Override
    public void convert(final ViewHolder helper, final String item) {
        // 设置no_pic
        helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
        // 设置no_selected
        if (checkContains(mDirPath + "/" + item) >= 0) {
            helper.setImageResource(R.id.id_item_select,
                    R.drawable.picture_selected);
        } else {
            helper.setImageResource(R.id.id_item_select,
                    R.drawable.picture_unselected);
        }

        helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item);

        final ImageView imageView = (ImageView) helper.getView(R.id.id_item_image);
        final ImageView selectView = (ImageView) helper.getView(R.id.id_item_select);

        // Clears any dim left on this view by an item bound earlier; the check at the end of
        // convert dims it again if this path is selected.
        imageView.setColorFilter(null);
        // 设置ImageView的点击事件
        imageView.setOnClickListener(new View.OnClickListener() {// 选择，则将图片变暗，反之则反之
            @Override
            public void onClick(View v) {
                // Looks up the position again at click time, because the selection may have
                // changed since this item was bound.
                int position = checkContains(mDirPath + "/" + item);
                if (position >= 0) {
                    Log.e("MCjun", "已选择过该图片");
                    // Uses the int overload, so the record at that index is removed.
                    mSelectedImage.remove(position);// 已选择过该图片,则移除
                    selectView.setImageResource(R.drawable.picture_unselected);
                    imageView.setColorFilter(null);
                } else {
                    // 未选择该图片
                    Log.e("MCjun", "// 未选择该图片");
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImagePath(mDirPath + "/" + item);
                    imageItem.setHappenDate(simpleDateFormat.format(new Date()));
                    mSelectedImage.add(imageItem);
                    selectView.setImageResource(R.drawable.picture_selected);
                    // Overlays semi-transparent black to darken a picked image, the same value
                    // used when rebinding a selected item.
                    imageView.setColorFilter(Color.parseColor("#77000000"));
                }

            }
        });

        /**
         * 已经选择过的图片，显示出选择过的效果
         */
        if (checkContains(mDirPath + "/" + item) >= 0) {
            // Restores the picked look when a selected image is bound again.
            selectView.setImageResource(R.drawable.picture_selected);
            imageView.setColorFilter(Color.parseColor("#77000000"));
        }

    }

    /**
     * 检查当前图片是否被选中
     */

    private int checkContains(String path) {
        int position = -1;
        int listSize = mSelectedImage.size();

        for (int i = 0; i < listSize; i++) {
            // There is no early exit, so if one path appears twice the last index wins; an empty
            // list returns -1.
            if (mSelectedImage.get(i).getImagePath().equals(path)) {
                position = i;
            }

        }
        return position;
    }

    /**
     * Returns the live list, so changes the caller makes also change what the grid treats as
     * selected.
     */
    public ArrayList<ImageItem> getmSelectedImage() {
        return mSelectedImage;
    }

    /**
     * Replaces the list that later convert calls and clicks read and modify.
     */
    public void setmSelectedImage(ArrayList<ImageItem> mSelectedImage) {
        this.mSelectedImage = mSelectedImage;
    }
}
