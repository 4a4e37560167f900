/*
 * Picks the encoder output format for video. The input's orientation decides whether the target is
 * LONGER_LENGTH wide and SHORTER_LENGTH high, or the reverse. Inputs whose shorter side is at most
 * SHORTER_LENGTH get null. Larger inputs get an H.264 format with the configured bit rate, frame
 * rate and key-frame interval. Audio always gets null.
 */
package com.mivivex.androidtranscoder.format;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

class Android320FormatStrategy implements MediaFormatStrategy {
    private static final String TAG = "320FormatStrategy";

    /**
     * 512*1600 = 819,200, which is used as bits per second for KEY_BIT_RATE.
     */
    private static final int DEFAULT_BITRATE = 512*1600;
    /**
     * These are not constants despite the naming, because the five-argument constructor overwrites
     * both sizes.
     */
    private int LONGER_LENGTH = 720;
    private int SHORTER_LENGTH = 408;
    private int bitRate = DEFAULT_BITRATE;
    private int frameInterval = 10;
    private int frameRate = 30;

    public Android320FormatStrategy() {

    }

    public Android320FormatStrategy(int bitRate,int frameInterval,int frameRate,int  longerLength, int shorterLength) {
        this.bitRate = bitRate;
        this.frameInterval = frameInterval;
        this.frameRate = frameRate;
        LONGER_LENGTH = longerLength;
        SHORTER_LENGTH = shorterLength;
    }


    @Override
    public MediaFormat createVideoOutputFormat(MediaFormat inputFormat) {
        int outWidth;
        int outHeight;
        int orgShorterLength;
        int orgWidth = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
        int orgHeight = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);

        // Square input takes the landscape branch; for example, 1920x1080 targets 720x408 and
        // compares its shorter side, 1080, with 408.
        if (orgWidth >= orgHeight) {
            outWidth = LONGER_LENGTH;
            outHeight = SHORTER_LENGTH;
            orgShorterLength = orgHeight;
        } else {
            outWidth = SHORTER_LENGTH;
            outHeight = LONGER_LENGTH;
            orgShorterLength = orgWidth;
        }
        Log.d(TAG,"orgsize is :"+orgWidth +"x"+orgHeight);
        // Null is returned as the pass-through signal; for example, 640x360 has a shorter side of
        // 360 <= 408, so no format is built.
        if (orgShorterLength <= SHORTER_LENGTH) {
            Log.d(TAG, "This video is less or equal to 320p, pass-through. ("
                    + orgWidth + "x" + orgHeight + ")");
            return null;
        }

        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, outWidth, outHeight);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, frameInterval);
        // Surface color format means the encoder takes its frames from an input Surface rather
        // than from byte buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        return format;
    }

    @Override
    public MediaFormat createAudioOutputFormat(MediaFormat inputFormat) {
        return null;
    }
}
