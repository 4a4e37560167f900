/*
 * Pairs a remote icon suffix with the drawable resource id to show locally.
 */
package cn.melsavan.icfw.utils.car;

public class IconPath {
    public int localPath;
    public String remotePath;

    public IconPath(String remotePath, int localPath) {
        this.localPath = localPath;
        this.remotePath = remotePath;
    }
}
