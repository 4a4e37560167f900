/*
 * Plays a driving-record video full screen, downloading it into external storage first when no
 * local copy exists. onCreate reads the record from the intent to get the remote URL and a local
 * name of id plus ".mp4", then initView either plays the local file at once or hands downFile to a
 * worker thread. The worker reports percentages (what 1) and the finished path (what 0) through a
 * Handler, which hides the progress bar, attaches a MediaController and starts playback. The
 * volatile flags isCompletion and isCancel are shared between the UI thread and the worker so that
 * onDestroy can stop a pending download.
 */
package cn.melsavan.icfw.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.dialog.RoundProgressBarWidthNumber;
import cn.melsavan.icfw.domain.response.DrivingRecordData;
import cn.melsavan.icfw.ui.CustomVideoView;
import cn.melsavan.icfw.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CarDrivingRecordFullScreen extends BaseActivity {
    /**
     * Starts and ends with a slash, so SDCard + directory + fileName forms a full path without
     * extra separators.
     */
    String directory = "/MelsaVanVideo/";
    private CustomVideoView videoView;
    MediaController mediaco;

    private ExecutorService executorService;

    private RoundProgressBarWidthNumber progressBarWidthNumber;
    /**
     * Written by the worker thread from Content-Length; it is -1 when the server sends no length.
     */
    private int FileSize = 0;
    DrivingRecordData drivingRecordData;
    File Filemp4 = null;
    /**
     * False from the moment a download is queued until message 0 arrives; onDestroy only requests
     * cancellation while it is false.
     */
    private volatile boolean isCompletion = true;
    private volatile boolean isCancel = false;
    private String fileName;
    String fileStr;
    String SDCard;
    private String fileFail = ".mp4";

    /**
     * Created on the thread that builds the activity, so both message kinds are handled there and
     * may touch views; returning false lets Handler's own handleMessage run afterwards.
     */
    Handler handler = new Handler(new Handler.Callback() {

        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The bar is non-null here because message 0 is only sent by downFile, which
                    // initView starts after looking the bar up.
                    if (progressBarWidthNumber.getVisibility() == View.VISIBLE) {
                        progressBarWidthNumber.setVisibility(View.GONE);
                    }
                    String pathString = (String) msg.obj;
                    setMediaController(pathString);
                    // Marks the download done so onDestroy no longer sets isCancel for this file.
                    isCompletion = true;
                    videoView.start();
                    break;
                case 1:
                    // The worker boxes the int percentage into obj, so this cast unboxes it back.
                    int progress = (int) msg.obj;
                    progressBarWidthNumber.setProgress(progress);
                    break;

                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_driving_record_fullscreen);
        // Must run before initView, which builds the local path from the fields set here.
        initDataFromActivity();

        initTitleView();
        initView();
    }

    private void initDataFromActivity() {
        if (null != getIntent().getSerializableExtra("DrivingRecordData")) {
            drivingRecordData = (DrivingRecordData) getIntent()
                    .getSerializableExtra("DrivingRecordData");

            fileStr = drivingRecordData.getFile();
            fileName = drivingRecordData.getId() + fileFail;

            SDCard = Environment.getExternalStorageDirectory()
                    .getAbsolutePath().toString();
        }
    }

    private void initTitleView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);

        tv_title.setText(mContext
                .getString(R.string.travellingDataRecorder));
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        videoView = (CustomVideoView) findViewById(R.id.videoView);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });

        // With an id of 42 the path is SDCard + "/MelsaVanVideo/42.mp4".
        Filemp4 = new File(SDCard + directory + fileName);
        if (!Filemp4.exists()) {
            isCompletion = false;
            if (executorService == null) {
                // A single download task is submitted per activity, since initView runs once from
                // onCreate.
                executorService = Executors.newFixedThreadPool(5);
            }
            progressBarWidthNumber = (RoundProgressBarWidthNumber) findViewById(R.id.id_progressbar);
            progressBarWidthNumber.setVisibility(View.VISIBLE);
            progressBarWidthNumber.setMax(100);
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs off the UI thread because it performs blocking network and file I/O.
                    downFile(fileStr, SDCard, directory,
                            fileName);
                }
            });
        } else {
            // A cached file skips the progress bar entirely and plays straight away.
            setMediaController(Filemp4.getAbsolutePath());
            videoView.start();
        }
    }

    private void setMediaController(String fileString) {
        // A new controller is made on each call and bound to the view in both directions before
        // the path is set.
        mediaco = new MediaController(this);
        videoView.setMediaController(mediaco);
        videoView.setVideoPath(fileString);
        mediaco.setMediaPlayer(videoView);
        videoView.requestFocus();
        mediaco.show();
    }

    public void pause() {
    }

    protected void onDestroy() {
        // Only a download still in progress is cancelled; the loop in downFile polls this flag
        // once per buffer.
        if (!isCompletion) {
            isCancel = true;
        }
        if (executorService != null) {
            // shutdown does not interrupt the running task, so stopping a download depends on
            // isCancel being seen inside the read loop.
            executorService.shutdown();
        }
        super.onDestroy();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Downloads the video at fileStr to SDCard + directory + fileName,
     * reporting progress and the finished path through the handler.
     */
    private void downFile(final String fileStr, String SDCard, String directory, String fileName) {

        FileUtil fileUtils = new FileUtil();
        // If the file already exists the network is skipped and its path is posted at once as
        // message 0.
        if (fileUtils.isFileExist(SDCard, directory, fileName)) {
            Message msgMessage = Message.obtain();
            msgMessage.what = 0;
            msgMessage.obj = SDCard + directory + fileName;
            handler.sendMessage(msgMessage);

        } else {
            try {
                URL url = new URL(fileStr);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.setConnectTimeout(10 * 1000);


                conn.setRequestMethod("GET");
                conn.setRequestProperty("Connection", "Keep-Alive");
                // Asking for an uncompressed body keeps Content-Length equal to the bytes read, so
                // the percentage can reach 100.
                conn.setRequestProperty("Accept-Encoding", "identity");
                // getContentLength opens the connection itself if needed and returns -1 when the
                // header is absent; the later connect() then does nothing.
                FileSize = conn.getContentLength();

                conn.connect();
                InputStream input = conn.getInputStream();
                File resultFile = null;
                OutputStream output = null;
                try {
                    fileUtils.creatSDDir(SDCard, directory);
                    resultFile = fileUtils.creatSDFile(SDCard + directory, fileName);
                    output = new FileOutputStream(resultFile);
                    byte[] buffer = new byte[4 * 1024];
                    int count = 0;
                    int numread = 0;
                    int progress = 0;
                    // Reads 4 KB at a time until the stream ends or a cancellation is seen.
                    while ((numread = input.read(buffer)) != -1) {
                        if (isCancel) {
                            if (!isCompletion && isCancel) {
                                if (resultFile != null) {
                                    // The partial file is removed so a later visit does not find
                                    // it and play a truncated video.
                                    resultFile.delete();
                                }
                            }
                            break;
                        }
                        output.write(buffer, 0, numread);
                        count += numread;
                        // unknown content length gives no progress
                        int p = FileSize > 0 ? (int) ((count * 100L) / FileSize) : 0;
                        // A message goes out only when the whole percentage rises, so at most 100
                        // progress messages are sent; for a 1,000,000-byte file the first one goes
                        // out at 10,000 bytes (1%).
                        if (p > progress && p <= 100 && p > 0) {
                            progress = p;
                            Message msgMessage = Message.obtain();
                            msgMessage.what = 1;
                            msgMessage.obj = progress;
                            handler.sendMessage(msgMessage);
                        }
                    }
                    output.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed write deletes the file, so the finally block below posts no message
                    // 0 and the video does not start.
                    if (resultFile != null) {
                        resultFile.delete();
                    }
                } finally {
                    // Closes the stream before posting message 0 so the file is complete when
                    // playback opens it. This block runs however the loop ended; message 0 goes
                    // out only while the file is still there.
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    conn.disconnect();
                    try {
                        output.close();
                        if (resultFile != null && resultFile.exists()) {
                            Message msgMessage = Message.obtain();
                            msgMessage.what = 0;
                            msgMessage.obj = resultFile.getAbsolutePath();
                            handler.sendMessage(msgMessage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                // Failures opening the URL or the input stream land here before any message is
                // sent, so the progress bar keeps its last value.
                e.printStackTrace();
            }
        }
    }
}
