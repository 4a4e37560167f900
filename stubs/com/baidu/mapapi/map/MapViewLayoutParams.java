// Stand-in for the Baidu map SDK: layout parameters of a view placed on a MapView at a map point.
package com.baidu.mapapi.map;

import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public final class MapViewLayoutParams extends FrameLayout.LayoutParams {

    public enum ELayoutMode {
        mapMode, absoluteMode
    }

    public final LatLng position;
    public final int yOffset;
    public final ELayoutMode layoutMode;

    MapViewLayoutParams(Builder b) {
        super(b.width, b.height);
        this.position = b.position;
        this.yOffset = b.yOffset;
        this.layoutMode = b.layoutMode;
    }

    public static final class Builder {

        private int width = WRAP_CONTENT;
        private int height = WRAP_CONTENT;
        private LatLng position;
        private int yOffset;
        private int alignX;
        private int alignY;
        private ELayoutMode layoutMode = ELayoutMode.absoluteMode;

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder position(LatLng position) {
            this.position = position;
            return this;
        }

        public Builder yOffset(int yOffset) {
            this.yOffset = yOffset;
            return this;
        }

        /**
         * The alignment given here stays in the builder and never reaches the built params, so
         * this stub drops it, unlike the SDK, which places the view against its point by it.
         */
        public Builder align(int alignX, int alignY) {
            this.alignX = alignX;
            this.alignY = alignY;
            return this;
        }

        public Builder layoutMode(ELayoutMode layoutMode) {
            this.layoutMode = layoutMode;
            return this;
        }

        public MapViewLayoutParams build() {
            return new MapViewLayoutParams(this);
        }
    }
}
