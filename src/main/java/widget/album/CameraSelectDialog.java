/*
 * Builds a photo row, a video row and a cancel row in code, reusing the row styling of
 * AlbumSelectDialog. Both listeners should be set before the view is created, because onCreateView
 * attaches whatever each field holds at that moment. A row whose listener is null does nothing
 * when tapped. Only the cancel row dismisses, so the photo and video listeners must close the
 * dialog themselves if it should close.
 */
package widget.album;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks whether to take a photo or record a video; each row runs the click listener set for it.
 */
public class CameraSelectDialog extends DialogFragment {
    private Context context;
    private View.OnClickListener photoListener;
    private View.OnClickListener videoListener;

    public void setContext(Context context) {
        this.context = context;
    }

    /** Listener of the photo row. */
    public void setpListener(View.OnClickListener photoListener) {
        this.photoListener = photoListener;
    }

    /** Listener of the video row. */
    public void setnListener(View.OnClickListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Prefers the attached activity and falls back to the context passed to setContext.
        Context ctx = getActivity() != null ? getActivity() : context;
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView photo = AlbumSelectDialog.row(ctx, "拍照");
        photo.setOnClickListener(photoListener);
        root.addView(photo);
        TextView video = AlbumSelectDialog.row(ctx, "拍摄视频");
        video.setOnClickListener(videoListener);
        root.addView(video);
        TextView cancel = AlbumSelectDialog.row(ctx, ctx.getString(android.R.string.cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        return root;
    }
}
