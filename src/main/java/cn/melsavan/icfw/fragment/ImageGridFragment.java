/*
 * Lets the user pick a device picture: each view creation refills paths from the media store,
 * newest first, and shows them in a three-column grid whose adapter and click listener both index
 * that list by position. Cells decode a downsampled bitmap when bound, and a tap returns the path
 * as the activity's result.
 */
package cn.melsavan.icfw.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the pictures on the device (newest first). Tapping one ends the activity with
 * RESULT_OK and the picture's file path in the "path" extra.
 */
public class ImageGridFragment extends Fragment {
    /**
     * Refilled only by loadImages; grid position n maps to index n here.
     */
    private final List<String> paths = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = getActivity();
        loadImages(context);
        GridView grid = new GridView(context);
        grid.setNumColumns(3);
        // Cell edge in pixels, a third of the screen width: 1080 px gives 360 px cells. It is also
        // the target size for thumbnail decoding.
        final int size = context.getResources().getDisplayMetrics().widthPixels / 3;
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled cell when the grid passes one back.
                ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
                view.setLayoutParams(new GridView.LayoutParams(size, size));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Decodes on the calling thread at every bind; nothing is cached between binds.
                view.setImageBitmap(decodeThumbnail(paths.get(position), size));
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Activity activity = getActivity();
                // getActivity is null once the fragment is detached, and the tap is then dropped.
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("path", paths.get(position)));
                    activity.finish();
                }
            }
        });
        return grid;
    }

    private void loadImages(Context context) {
        paths.clear();
        Cursor cursor = null;
        try {
            // Only DATA is projected, so column 0 in the loop below is the file path.
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        } catch (RuntimeException e) {
            // Drops any rows read before the failure, leaving an empty grid instead of a partial
            // one.
            paths.clear();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static Bitmap decodeThumbnail(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while both halved sides stay at least size. For example, 4000x3000 at
        // 360 goes to 2, then 4, then 8, and stops because 4000/16 = 250 < 360; the decode is then
        // about 500x375. Unreadable bounds leave the sides below size, so the sample stays 1.
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
