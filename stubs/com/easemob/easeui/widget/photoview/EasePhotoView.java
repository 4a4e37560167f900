// Stand-in for the Easemob EaseUI kit's zoomable photo view: a plain ImageView that shows the picture.
package com.easemob.easeui.widget.photoview;

import android.content.Context;
import android.widget.ImageView;

public class EasePhotoView extends ImageView {
    public EasePhotoView(Context context) {
        super(context);
    }
}
