package com.melsavan.commonres.banner;

/**
 * The size bounds (in pixels) local banner pictures are decoded to: a picture is scaled down by
 * powers of two until it fits maxWidth x maxHeight, but not below minWidth x minHeight.
 */
public class BGALocalImageSize {
    private final int maxWidth;
    private final int maxHeight;
    private final int minWidth;
    private final int minHeight;

    public BGALocalImageSize(int maxWidth, int maxHeight, int minWidth, int minHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    /**
     * The power-of-two sample size that brings a width x height picture inside the bounds.
     */
    public int sampleSize(int width, int height) {
        int sample = 1;
        while (width / (sample * 2) >= minWidth && height / (sample * 2) >= minHeight
                && (width / sample > maxWidth || height / sample > maxHeight)) {
            sample *= 2;
        }
        return sample;
    }
}
