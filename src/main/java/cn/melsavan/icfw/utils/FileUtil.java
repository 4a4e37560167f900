package cn.melsavan.icfw.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * File helpers: existence checks, sizes of files and folders as numbers or text, and a download
 * thread that reports its progress.
 */
public class FileUtil {

    /** Callbacks of a download started by startDownloadFileThread. */
    public interface FileDownCallback {
        void onCallbacProgress(int progress);

        void onCallbacProgressCancel();

        void onCallbacProgressFinish();
    }

    /** True when the file root + directory + fileName exists. */
    public boolean isFileExist(String root, String directory, String fileName) {
        return new File(root + directory + fileName).exists();
    }

    /** Creates the folder root + directory (and its parents) and returns it. */
    public File creatSDDir(String root, String directory) {
        File dir = new File(root + directory);
        dir.mkdirs();
        return dir;
    }

    /** Creates the empty file dir/fileName (replacing nothing that exists) and returns it. */
    public File creatSDFile(String dir, String fileName) throws IOException {
        File file = new File(dir, fileName);
        file.createNewFile();
        return file;
    }

    /** Starts downloading url into path/fileName on a new thread and returns that thread. */
    public DownloadFileThread startDownloadFileThread(FileDownCallback callback, String url, String path, String fileName) {
        DownloadFileThread thread = new DownloadFileThread(callback, url, path, fileName);
        thread.start();
        return thread;
    }

    /** The size of the file or folder at path, as text such as "1.50MB"; "0B" when it cannot be read. */
    public static String getAutoFileOrFilesSize(String path) {
        File file = new File(path);
        long size;
        try {
            size = file.isDirectory() ? getFileSizes(file) : getFileSize(file);
        } catch (Exception e) {
            size = 0;
        }
        return FormetFileSize(size);
    }

    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0;
    }

    /** The summed size of all files under the folder. */
    public static long getFileSizes(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFileSizes(f) : f.length();
        }
        return size;
    }

    /** Bytes as text with the largest fitting unit: B, KB, MB or GB, two decimals. */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        if (size == 0) {
            return "0B";
        } else if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "MB";
        } else {
            return df.format((double) size / 1073741824) + "GB";
        }
    }

    /**
     * Downloads a url to a file, telling the callback the percentage done. Setting cancelUpdate
     * stops it (the partial file is deleted) and reports a cancel.
     */
    public static class DownloadFileThread extends Thread {
        private final FileDownCallback callback;
        private final String url;
        private final String path;
        private final String fileName;
        private volatile boolean cancelUpdate;

        public DownloadFileThread(FileDownCallback callback, String url, String path, String fileName) {
            this.callback = callback;
            this.url = url;
            this.path = path;
            this.fileName = fileName;
        }

        public void setCancelUpdate(boolean cancelUpdate) {
            this.cancelUpdate = cancelUpdate;
        }

        @Override
        public void run() {
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10 * 1000);
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.connect();
                int length = conn.getContentLength();
                InputStream in = conn.getInputStream();
                FileOutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                long count = 0;
                int lastProgress = -1;
                int n;
                try {
                    while (!cancelUpdate && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        count += n;
                        if (length > 0) {
                            int progress = (int) (count * 100 / length);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                if (callback != null) {
                                    callback.onCallbacProgress(progress);
                                }
                            }
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (cancelUpdate) {
                    file.delete();
                    if (callback != null) {
                        callback.onCallbacProgressCancel();
                    }
                } else if (callback != null) {
                    callback.onCallbacProgressFinish();
                }
            } catch (IOException e) {
                file.delete();
                if (callback != null) {
                    callback.onCallbacProgressCancel();
                }
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
