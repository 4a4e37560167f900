/*
 * Returns the byte at absolute index 0 of the buffer without reading or moving its position.
 */
package com.mivivex.androidtranscoder.utils;

import java.nio.ByteBuffer;

public class AvcSpsUtils {
    public static byte getProfileIdc (ByteBuffer sps) {
        return sps.get(0);
    }

}
