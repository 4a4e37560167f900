// Stand-in for the picture selector's screens, built in code: picking hands back the media given to it, preview shows a picture, play plays a video or audio file.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.VideoView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends Activity {
    static final String EXTRA_MODE = "picture_mode";
    static final String EXTRA_MIME_TYPE = "picture_mime_type";
    static final String EXTRA_MAX_SELECT_NUM = "picture_max_select_num";
    static final String EXTRA_MIN_SELECT_NUM = "picture_min_select_num";
    static final String EXTRA_POSITION = "picture_position";
    static final String EXTRA_MEDIA = "picture_media";
    static final String EXTRA_PATH = "picture_path";
    static final int MODE_PICK = 0;
    static final int MODE_PREVIEW = 1;
    static final int MODE_PLAY = 2;

    /**
     * Extra of the start Intent: the media (an ArrayList of LocalMedia) to hand back as picked.
     */
    public static final String EXTRA_PICKED = "picture_picked";

    /** Media for the next pick started without EXTRA_PICKED, e.g. set by a test; used up by that pick. */
    public static volatile List<LocalMedia> nextPicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mode = getIntent().getIntExtra(EXTRA_MODE, MODE_PICK);
        if (mode == MODE_PREVIEW) {
            showPreview();
        } else if (mode == MODE_PLAY) {
            play();
        } else {
            pick();
        }
    }

    /**
     * Hands back the given media of the asked kind (a media without a MIME type counts as any
     * kind), at most the allowed number; with none left, or fewer than the minimum, the pick is
     * cancelled.
     */
    @SuppressWarnings("unchecked")
    private void pick() {
        List<LocalMedia> picked = (List<LocalMedia>) getIntent().getSerializableExtra(EXTRA_PICKED);
        if (picked == null) {
            picked = nextPicked;
            nextPicked = null;
        }
        int mimeType = getIntent().getIntExtra(EXTRA_MIME_TYPE, PictureMimeType.ofAll());
        int max = getIntent().getIntExtra(EXTRA_MAX_SELECT_NUM, Integer.MAX_VALUE);
        int min = getIntent().getIntExtra(EXTRA_MIN_SELECT_NUM, 0);
        ArrayList<LocalMedia> result = new ArrayList<>();
        if (picked != null) {
            for (LocalMedia media : picked) {
                if (result.size() < max && (mimeType == PictureMimeType.ofAll() || media.getPictureType() == null
                        || PictureMimeType.pictureToVideo(media.getPictureType()) == mimeType)) {
                    result.add(media);
                }
            }
        }
        if (result.isEmpty() || result.size() < min) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        }
        finish();
    }

    @SuppressWarnings("unchecked")
    private void showPreview() {
        List<LocalMedia> medias = (List<LocalMedia>) getIntent().getSerializableExtra(EXTRA_MEDIA);
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        if (medias == null || position < 0 || position >= medias.size()) {
            finish();
            return;
        }
        ImageView image = new ImageView(this);
        image.setImageURI(Uri.parse(medias.get(position).getPath()));
        image.setOnClickListener(v -> finish());
        setContentView(image);
    }

    private void play() {
        String path = getIntent().getStringExtra(EXTRA_PATH);
        if (path == null) {
            finish();
            return;
        }
        VideoView video = new VideoView(this);
        video.setVideoURI(Uri.parse(path));
        video.setOnCompletionListener(mp -> finish());
        setContentView(video);
        video.start();
    }
}
