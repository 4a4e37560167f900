/*
 * Builds, in code, an optional gray hint row above a shoot row, an album row and a cancel row, and
 * routes taps to an AlbumSelectListener together with the caller's select code. The setters only
 * store values, so they take effect only when called before onCreateView builds the rows. A cancel
 * tap calls cancel() and then dismisses, which in turn reaches the listener's onDismiss, so the
 * listener sees cancel followed by onDismiss.
 */
package widget.album;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A choice of "shoot" (camera) or "album" (gallery), with a cancel row. The taps go to the
 * listener with the select code; dismissing tells the listener too.
 */
public class AlbumSelectDialog extends DialogFragment {
    /**
     * Fallback context, used only when the fragment has no activity at the time the view is
     * created.
     */
    private Context context;
    private AlbumSelectListener listener;
    private String hint = "";
    private String shootString = "拍照";
    private String albumString = "从相册选择";
    private int shootLayoutVisibility = View.VISIBLE;
    /**
     * A caller-chosen tag handed back in shoot(int) and album(int), letting one listener tell
     * several uses of this dialog apart.
     */
    private int selectCode;
    private boolean selected;

    /**
     * Callbacks of the dialog. Implementers override either the forms taking the select code or
     * the plain ones; the coded forms call the plain ones by default.
     */
    public interface AlbumSelectListener {
        /**
         * With neither form overridden, a shoot tap does nothing: shoot(code) falls through to the
         * empty shoot().
         */
        default void shoot(int selectCode) {
            shoot();
        }

        default void album(int selectCode) {
            album();
        }

        default void shoot() {
        }

        default void album() {
        }

        default void cancel() {
        }

        default void onDismiss() {
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAlbumSelectListener(AlbumSelectListener listener) {
        this.listener = listener;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setShootString(String shootString) {
        this.shootString = shootString;
    }

    public void setAlbumString(String albumString) {
        this.albumString = albumString;
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE; GONE removes the shoot row from the layout, so only
     * the album and cancel rows remain.
     */
    public void setShootLayoutVisable(int visibility) {
        this.shootLayoutVisibility = visibility;
    }

    public void setSelectCode(int selectCode) {
        this.selectCode = selectCode;
    }

    public int getSelectCode() {
        return selectCode;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = getActivity() != null ? getActivity() : context;
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // A null or zero-length hint omits the hint row entirely.
        if (!TextUtils.isEmpty(hint)) {
            TextView hintView = row(ctx, hint);
            hintView.setTextColor(Color.GRAY);
            root.addView(hintView);
        }
        TextView shoot = row(ctx, shootString);
        shoot.setVisibility(shootLayoutVisibility);
        shoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.shoot(selectCode);
                }
            }
        });
        root.addView(shoot);
        TextView album = row(ctx, albumString);
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.album(selectCode);
                }
            }
        });
        root.addView(album);
        TextView cancel = row(ctx, ctx.getString(android.R.string.cancel));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.cancel();
                }
                dismiss();
            }
        });
        root.addView(cancel);
        return root;
    }

    /**
     * Package-private so that CameraSelectDialog builds identical rows; the padding is 14 dp in
     * pixels, for example 28 px at density 2.0.
     */
    static TextView row(Context ctx, String text) {
        TextView view = new TextView(ctx);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        int pad = (int) (14 * ctx.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reports dismissals that no row caused as well, such as closing the dialog with the back
        // key.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
