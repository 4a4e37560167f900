// Stand-in for the picture selector's media kinds.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    /**
     * The kind of a MIME type such as "video/mp4": ofVideo(), ofAudio(), or ofImage() for anything
     * else.
     */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return ofVideo();
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return ofAudio();
        }
        return ofImage();
    }
}
