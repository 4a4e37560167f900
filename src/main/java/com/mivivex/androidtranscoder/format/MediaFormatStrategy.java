package com.mivivex.androidtranscoder.format;

import android.media.MediaFormat;

/**
 * Either method may return null to mean the track passes through, as Android320FormatStrategy
 * does.
 */
public interface MediaFormatStrategy {
    // Start with "video/" per MediaFormat.setString().
    MediaFormat createVideoOutputFormat(MediaFormat inputFormat);

    // Start with "audio/" per MediaFormat.setString().
    // If audio decoding and encoding are not needed, simply return pass-through value.
    MediaFormat createAudioOutputFormat(MediaFormat inputFormat);
}
