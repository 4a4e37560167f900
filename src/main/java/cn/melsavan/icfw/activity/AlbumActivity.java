package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.utils.sharePhoto.ImageItem;
import cn.melsavan.icfw.utils.ToastUtil;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Picks pictures from the device's gallery. Extras: "images" (the pictures picked before, shown
 * as picked), "pictureMaxNum" and "pictureNum" (at most pictureMaxNum - pictureNum can be picked;
 * no limit when pictureMaxNum is absent). Confirming returns result code 902 with the picked
 * pictures under "images".
 */
public class AlbumActivity extends BaseActivity {
    public static final int RESULT_PICKED = 902;

    private final List<String> imagePaths = new ArrayList<>();
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private int maxNum = Integer.MAX_VALUE;
    private TextView tv_count;
    private AlbumGridAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        setTitle(getString(R.string.Common_album));
        setLeftBack();

        Intent intent = getIntent();
        if (intent.hasExtra("pictureMaxNum")) {
            maxNum = intent.getIntExtra("pictureMaxNum", 0) - intent.getIntExtra("pictureNum", 0);
        }
        ArrayList<ImageItem> images = (ArrayList<ImageItem>) intent.getSerializableExtra("images");
        if (images != null) {
            selectedImages = images;
        }

        loadImagePaths();
        tv_count = $(R.id.tv_album_count);
        GridView gridView = $(R.id.gv_album);
        adapter = new AlbumGridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> toggle(imagePaths.get(position)));
        $(R.id.tv_album_confirm).setOnClickListener(v -> confirm());
        showCount();
    }

    /**
     * Newest first, as the gallery lists them.
     */
    private void loadImagePaths() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && !imagePaths.contains(path)) {
                    imagePaths.add(path);
                }
            }
        } finally {
            cursor.close();
        }
    }

    private int indexOfSelected(String path) {
        for (int i = 0; i < selectedImages.size(); i++) {
            if (path.equals(selectedImages.get(i).getImagePath())) {
                return i;
            }
        }
        return -1;
    }

    private void toggle(String path) {
        int index = indexOfSelected(path);
        if (index >= 0) {
            selectedImages.remove(index);
        } else if (selectedImages.size() >= maxNum) {
            ToastUtil.showToast(mContext, "最多只能选择" + Math.max(maxNum, 0) + "张图片");
            return;
        } else {
            ImageItem item = new ImageItem();
            item.setImagePath(path);
            item.setSelected(true);
            // The time of picking, as the album adapter records it.
            item.setHappenDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            selectedImages.add(item);
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        tv_count.setText(maxNum == Integer.MAX_VALUE
                ? String.valueOf(selectedImages.size())
                : selectedImages.size() + "/" + Math.max(maxNum, 0));
    }

    private void confirm() {
        Intent data = new Intent();
        data.putExtra("images", selectedImages);
        setResult(RESULT_PICKED, data);
        finish();
    }

    private class AlbumGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public String getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_album_image, parent, false);
            }
            String path = getItem(position);
            ImageView imageView = convertView.findViewById(R.id.iv_album_image);
            CheckBox checkBox = convertView.findViewById(R.id.cb_album_select);
            Glide.with(AlbumActivity.this).load(new File(path)).into(imageView);
            checkBox.setChecked(indexOfSelected(path) >= 0);
            return convertView;
        }
    }
}
