/*
 * Shows a recorded video in the system player, downloading it first when needed. The launching
 * intent supplies the values, and initView then picks a source: the given local path if that file
 * exists, else a copy under the external-storage record directory, and otherwise it submits
 * downFile to a thread pool. The worker reports back only through handler messages. The UI thread
 * turns those messages into progress updates, a player launch or a close. The volatile isCancel
 * flag, set by onDestroy while a download is unfinished, is what stops the worker's copy loop and
 * suppresses its final message.
 */
package cn.melsavan.icfw.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.activity.BaseActivity;
import cn.melsavan.icfw.dialog.RoundProgressBarWidthNumber;
import cn.melsavan.icfw.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.LogUtils;

public class SocketVideoLoadActivity extends BaseActivity {

    String remoteUrl;
    String localPath;
    String SDCard;
    /**
     * Starts and ends with a separator, so SDCard + directory + fileName concatenates straight
     * into a full path.
     */
    String directory = "/MelsaVan/MelsaVanCarRecord/";
    private String fileName;
    private ExecutorService executorService;  //  下载
    private RoundProgressBarWidthNumber progressBarWidthNumber;
    /**
     * Written on the pool thread from the response's content length and used as the divisor for
     * the progress percentage.
     */
    private int FileSize = 0;
    File Filemp4 = null;
    /**
     * Stays true unless a download has been started and not yet reported as finished; onDestroy
     * reads it to decide whether to cancel.
     */
    private boolean isCompletion = true;
    /**
     * Volatile because onDestroy writes it on the UI thread while the pool thread reads it on
     * every pass of the copy loop.
     */
    private volatile boolean isCancel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socket_video_load);
        // Must run before initView, which reads localPath, fileName and SDCard.
        initDataFromActivity();
        initTitleView();
        initView();
    }

    /**
     * Each extra is copied only when present, so a missing one leaves its field null rather than
     * overwriting it.
     */
    private void initDataFromActivity() {
        if (getIntent() != null) {
            if (getIntent().getStringExtra("remoteUrl") != null) {
                this.remoteUrl = getIntent().getStringExtra("remoteUrl");
            }
            if (getIntent().getStringExtra("fileName") != null) {
                this.fileName = getIntent().getStringExtra("fileName");
            }
            if (getIntent().getStringExtra("localPath") != null) {
                this.localPath = getIntent().getStringExtra("localPath");
            }

            LogUtils.e(TAG, "remoteUrl= " + remoteUrl);
            LogUtils.e(TAG, "fileName= " + fileName);
            LogUtils.e(TAG, "localPath= " + localPath);
            // Set only inside this branch, so SDCard stays null when there is no intent.
            this.SDCard = Environment.getExternalStorageDirectory().getAbsolutePath().toString();
        }
    }

    private void initTitleView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        View ib_back = findViewById(R.id.ib_back);
        tv_title.setText(mContext.getString(R.string.oneKeyRescue));
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SocketVideoLoadActivity.this.finish();
            }
        });
    }

    private void initView() {
        // Sources are tried in order: the caller's local path, then an earlier download in the
        // record directory, then a fresh download.
        File localMp4 = new File(localPath);
        if (localMp4.exists()) {
            LogUtils.e(TAG, "localPath 加载");
            Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW);
            Uri mUri = Uri.fromFile(localMp4);// 调用系统播放器
            myIntent.setDataAndType(mUri, "video/mp4");
            startActivity(myIntent);
            finish();
        } else {
            Filemp4 = new File(SDCard + directory + fileName);
            LogUtils.e(TAG, "Filemp4 = " + Filemp4.getAbsolutePath());
            // Rejects a fileName that resolves outside the record directory, for example one
            // containing "../", and closes the screen before anything is read or written.
            if (!isInsideDirectory(new File(SDCard + directory), Filemp4)) {
                LogUtils.e(TAG, "fileName 无效 ");
                finish();
                return;
            }
            if (!Filemp4.exists()) { // 下载
                LogUtils.e(TAG, "remoteUrl  下载中 ");
                // Cleared before the task is submitted, so leaving the screen at any point during
                // the download makes onDestroy raise isCancel.
                isCompletion = false;
                if (executorService == null) {
                    executorService = Executors.newFixedThreadPool(5);
                }
                progressBarWidthNumber = (RoundProgressBarWidthNumber) findViewById(R.id.id_progressbar);
                progressBarWidthNumber.setVisibility(View.VISIBLE);
                // A maximum of 100 matches the percentages the worker sends.
                progressBarWidthNumber.setMax(100);
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        downFile(remoteUrl, SDCard, directory, fileName);
                    }
                });

            } else {    //已下载
                LogUtils.e(TAG, "fileName 已下载 ");
                Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW);
                Uri mUri = Uri.fromFile(Filemp4);// 调用系统播放器
                myIntent.setDataAndType(mUri, "video/mp4");
                startActivity(myIntent);
                finish();
            }
        }
    }


    public void pause() {
    }

    /**
     * Compares canonical paths, which resolve "." and ".." segments and symbolic links. With base
     * /sd/MelsaVan/MelsaVanCarRecord, a file resolving to /sd/MelsaVan/MelsaVanCarRecord/a.mp4
     * passes, but one resolving to /sd/MelsaVan/a.mp4 does not.
     */
    private boolean isInsideDirectory(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The appended separator stops a sibling such as .../MelsaVanCarRecordX/a.mp4 from
            // matching on the shared prefix, and it also rejects the base directory itself.
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            // A path that cannot be canonicalized is treated as outside.
            return false;
        }
    }


    /**
     * Created on the UI thread, so messages from the worker land there and may touch views. what 0
     * carries the finished file path as a String, what 1 carries the percentage as an Integer, and
     * what 2 reports a failed download.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    // All message kinds come only from downFile, which runs only on the path that
                    // sets progressBarWidthNumber.
                    if (progressBarWidthNumber.getVisibility() == View.VISIBLE) {
                        progressBarWidthNumber.setVisibility(View.GONE);
                    }
                    String path = (String) msg.obj;
                    //调用系统播放器
                    Intent myIntent = new Intent(Intent.ACTION_VIEW);
                    Uri mUri = Uri.fromFile(new File(path));
                    myIntent.setDataAndType(mUri, "video/mp4");
                    startActivity(myIntent);
                    finish();
                    // finish() only requests the close, and onDestroy runs after this handler
                    // returns, so this flag is already true by then and no cancel is raised for a
                    // finished download.
                    isCompletion = true;
                    break;
                case 1:
                    // The percentage arrives boxed as an Integer and is unboxed here.
                    int percent = (int) msg.obj;
                    progressBarWidthNumber.setProgress(percent);
                    break;
                case 2:
                    progressBarWidthNumber.setVisibility(View.GONE);
                    finish();
                    break;

            }
            // Returning false lets the Handler's own handleMessage run as well, and that one does
            // nothing by default.
            return false;
        }
    });


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (!isCompletion) {
            // Lets the worker stop at its next read, delete the partial file and skip its final
            // message.
            isCancel = true;
        }
        if (executorService != null) {
            // shutdown() does not interrupt the running task; it only refuses new ones, so
            // cancellation relies on isCancel.
            executorService.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs on the pool thread. It reports what 0 with the path when the file already exists or
     * when the copy completes, and what 2 when the download fails.
     */
    private void downFile(String uriPath, String saveFilePath, String directory, String fileName) {
        FileUtil fileUtil = new FileUtil();
        // If a file with this name already exists, the worker reports it as done without opening a
        // connection.
        if (fileUtil.isFileExist(saveFilePath,
                directory, fileName)) {
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = saveFilePath + directory + fileName;
            handler.sendMessage(msg);
        } else {
            InputStream inputStream = null;
            FileOutputStream outputStream = null;

            File files = null;
            boolean downloaded = false;
            try {
                URL url = new URL(uriPath);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                // The 10-second limit covers only establishing the connection, not the reads that
                // follow.
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Connection", "Keep-Alive");
                // Requests an uncompressed body so the reported content length counts the same
                // bytes the loop reads.
                conn.setRequestProperty("Accept-Encoding", "identity");
                // Reading the content length here already sends the request; the connect() call
                // that follows has no further effect.
                FileSize = conn.getContentLength();
                conn.connect();
                // 获取流
                inputStream = conn.getInputStream();
                // 创建文件
                try {
                    fileUtil.creatSDDir(saveFilePath, directory);
                    files = fileUtil.creatSDFile(saveFilePath + directory,
                            fileName);
                    // 建立流
                    outputStream = new FileOutputStream(files);
                    byte[] buff = new byte[4096];
                    int len = 0;
                    int DownloadFileSize = 0;
                    int lastPercent = 0;
                    while ((len = (inputStream.read(buff))) != -1) {
                        if (!isCancel) {
                            outputStream.write(buff, 0, len);
                            DownloadFileSize += len;
                            // Multiplying by 100L keeps the product in long. For example,
                            // 30,000,000 bytes times 100 would overflow an int, while 30,000,000 ×
                            // 100 / 50,000,000 gives 60.
                            int percent = (int) (DownloadFileSize * 100L / FileSize);
                            // Only a rising value between 1 and 100 is sent, so there are at most
                            // 100 progress messages. When the server reports no length (-1), the
                            // percentages are negative and nothing is sent.
                            if (percent > lastPercent && percent <= 100 && percent > 0) {
                                Message msg = Message.obtain();
                                msg.what = 1;
                                msg.obj = percent;
                                handler.sendMessage(msg);
                                lastPercent = percent;
                            }
                        } else {
                            if (!isCompletion) {
                                if (isCancel) {//取消下载
                                    if (files != null) {
                                        // A cancelled download removes its partial file here, and
                                        // the finally block also deletes the file and sends no
                                        // message.
                                        files.delete();
                                    }
                                }
                            }
                            break;
                        }
                    }
                    outputStream.flush();
                    // True only when the loop ended at end of stream rather than by cancellation
                    // or an exception.
                    downloaded = !isCancel;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Reached after success, cancel or error alike; what 0 is posted only for a
                    // complete file, and what 2 for an error while the screen is still open.
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    conn.disconnect();
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed close marks the download as failed, so the file is deleted
                        // instead of being played.
                        downloaded = false;
                    }
                    Message msg = Message.obtain();
                    if (downloaded) {
                        msg.what = 0;
                        // files is non-null here because downloaded can only become true after the
                        // file was created.
                        msg.obj = files.getAbsolutePath();
                    } else {
                        if (files != null) {
                            files.delete();
                        }
                        msg.what = 2;
                    }
                    // After cancellation the screen is already gone, so no message is sent.
                    if (!isCancel) {
                        handler.sendMessage(msg);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (!isCancel) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }

        }
    }

}
