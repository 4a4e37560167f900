/*
 * Sends a firmware file to the device in 256-byte blocks, one frame per block, and waits for each
 * reply before sending the next. The constructor opens the file and works out the block count.
 * execute sends block 0, and parse then advances on RESP_SUCCEED or resends on RESP_FAILED,
 * posting a progress percentage and finally MESSAGE_EXE_OK or MESSAGE_EXE_FAILED. The counter cnt,
 * shared by execute, parse and requestCmd, holds how many blocks have been sent. The file stream
 * stays open across replies and is closed on completion or on final failure.
 */
package cn.melsavan.icfw.btTerminal.tboxComm.Communication.TboxCommProt;

import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**************************************************
 * @description: 固件下载指令
 **************************************************/
public class DownloadBootCommProt extends BaseCommProt {
    private static final String TAG = DownloadBootCommProt.class.getName();

    private FileInputStream mFileInputStream = null;// 文件
    private byte retryCnt = 0;// 命令重试次数
    private short cnt = 0;// 执行命令的次数
    private int size = 0;// 文件的总大小
    private int batchSize = 0;// 批次数，根据 SUB_PACKAGE_BLOCK_SIZE 计算得出
    private int remain = 0;// 剩余字节数，不足一个子包，要添加到最后一个子包中
    private int percentage = 0;// 百分比

    public DownloadBootCommProt(Handler handler, String path, String name) {
        super();

        // If the handler, path or name is missing, or the file does not exist, no stream is opened
        // and batchSize stays 0, so execute sends nothing.
        if (handler != null && !TextUtils.isEmpty(path) && !TextUtils.isEmpty(name)) {
            this.mHandler = handler;
            cnt = 0;
            retryCnt = 0;
            batchSize = 0;
            remain = 0;
            percentage = 0;

            File file = new File(path, name);
            if (file.exists()) {
                try {
                    mFileInputStream = new FileInputStream(file);
                    if (mFileInputStream != null) {
                        // The size is taken from available() on the freshly opened stream. For 600
                        // bytes, 600 / 256 gives 2 full blocks with 88 left over, so batchSize
                        // becomes 3.
                        size = mFileInputStream.available();
                        batchSize = size / SUB_PACKAGE_BLOCK_SIZE;
                        remain = size % SUB_PACKAGE_BLOCK_SIZE;
                        if (remain > 0) {
                            batchSize++;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void parse(List<Byte> listData) {
        if (listData != null && !listData.isEmpty()) {
            if (mHandler != null) {
                mHandler.obtainMessage(MESSAGE_EXE_TEST, -1, -1,
                        this.convertor(listData)).sendToTarget();
            }

            if (this.checkRecvData(listData)) {
                // 检查数据类型
                if (listData.get(CMD_ID_INDEX).equals(CMD_DOWNLOAD_BOOT)) {

                    switch (listData.get(CMD_DATA_START_INDEX)) {
                        case RESP_SUCCEED: {
                            retryCnt = 0;

                            // 修改百分比
                            if (mHandler != null && batchSize > 0) {
                                // Progress uses cnt before it advances. With 3 blocks, the acks
                                // for blocks 0, 1 and 2 give 33, 66 and 100, and a message goes
                                // out only when the value changes.
                                int newPercentage = (int) (((float) cnt) / batchSize * 100);
                                if (newPercentage != percentage) {
                                    percentage = newPercentage;
                                    mHandler.obtainMessage(MESSAGE_EXE_RUNNING, -1, -1,
                                            percentage).sendToTarget();
                                }
                            }

                            // After the last block is acknowledged, cnt equals batchSize, so
                            // success is posted and the stream released.
                            if (cnt >= batchSize) {
                                if (mHandler != null) {
                                    mHandler.obtainMessage(MESSAGE_EXE_OK, -1, -1,
                                            null).sendToTarget();
                                }

                                if (mFileInputStream != null) {
                                    // 执行完成释放资源
                                    try {
                                        mFileInputStream.close();
                                        mFileInputStream = null;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // 执行下一条命令
                                cnt++;
                                // cnt is raised first so it keeps counting sent blocks, which
                                // makes the block sent its new value minus 1.
                                this.requestCmd(cnt - 1);
                            }
                        }
                        break;
                        case RESP_FAILED: {
                            // Resends the block awaiting a reply: cnt-- followed by
                            // requestCmd(cnt++) passes cnt - 1 and restores cnt. retryCnt resets
                            // on every success, so the limit applies to failures in a row. Three
                            // resends are allowed, and a fourth failure posts MESSAGE_EXE_FAILED.
                            if (retryCnt < RETRY_CNT) {
                                cnt--;
                                this.requestCmd(cnt++);
                                // 重试次数加1
                                retryCnt++;
                            } else {
                                if (mHandler != null) {
                                    mHandler.obtainMessage(MESSAGE_EXE_FAILED, -1, -1,
                                            null).sendToTarget();
                                }

                                if (mFileInputStream != null) {
                                    // 执行完成释放资源
                                    try {
                                        mFileInputStream.close();
                                        mFileInputStream = null;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void execute() {
        // Resets cnt so a repeated call starts again from block 0; cnt is 1 after the send.
        cnt = 0;
        this.requestCmd(cnt++);
    }

    /**
     * 发送请求命令
     *
     * @param index 请求序号
     */
    private void requestCmd(int index) {
        // 批次够用
        if (mFileInputStream != null && index < batchSize) {

            // 读文件数据
            byte[] buf = new byte[SUB_PACKAGE_BLOCK_SIZE];
            int tempLen = 0;
            try {
                // Seeking to index * 256 before every read means a resend rereads the same bytes
                // wherever the last read stopped. The final block reads only the remainder, for
                // example 88 bytes at offset 512.
                mFileInputStream.getChannel().position((long) index * SUB_PACKAGE_BLOCK_SIZE);
                tempLen = mFileInputStream.read(buf, 0, SUB_PACKAGE_BLOCK_SIZE);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A read returning 0 or -1, or an IOException that leaves tempLen at 0, sends no
            // frame.
            if (tempLen > 0) {
                List<Byte> listData = new ArrayList<>();
                // The data starts with the block index and the block total, each as two big-endian
                // bytes holding only their low 16 bits, followed by the file bytes.
                listData.add(0, (byte) ((index & 0xff00) >> 8));
                listData.add(1, (byte) (index & 0xff));
                // 批次总数
                listData.add(2, (byte) ((batchSize & 0xff00) >> 8));
                listData.add(3, (byte) (batchSize & 0xff));

                for (int itCnt = 0; itCnt < tempLen; itCnt++) {
                    listData.add(buf[itCnt]);
                }

                listData = this.createPackage(CMD_DOWNLOAD_BOOT, listData);
                if (listData != null && mHandler != null) {
                    mHandler.obtainMessage(MESSAGE_EXE_COMMAND, listData.size(), -1,
                            this.convertor(listData)).sendToTarget();
                }
            }
        }
    }

    @Override
    public byte getCmdID() {
        // Object number 0; the wire ID is 0x10.
        return BaseCommProt.ID_DOWNLOAD_BOOT_PROT;
    }
}
