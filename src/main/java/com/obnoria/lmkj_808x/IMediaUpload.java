/*
 * Takes a media file path and a file type string and returns a boolean.
 */
package com.obnoria.lmkj_808x;

public interface IMediaUpload {
    public abstract boolean putMediaFile(String filepath, String fileType);
}
