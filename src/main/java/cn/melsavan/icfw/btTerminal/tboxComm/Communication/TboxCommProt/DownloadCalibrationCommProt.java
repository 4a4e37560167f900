/*
 * Sends a vehicle calibration file to the device in 256-byte blocks, one frame with ID 0x18 per
 * block, and sends the next only after the previous one is acknowledged. The constructor opens the
 * file and computes the block count. execute sends block 0, and each reply handled by parse either
 * advances, resends, or ends the transfer with MESSAGE_EXE_OK or MESSAGE_EXE_FAILED, posting
 * percentages on the way. The shared counter cnt records how many blocks have gone out, so the
 * block awaiting a reply is cnt - 1. The file stream is held open until the transfer ends either
 * way.
 */
package cn.melsavan.icfw.btTerminal.tboxComm.Communication.TboxCommProt;

import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import utils.LogUtils;

/**************************************************
 * @description: 下载车型标定数据
 **************************************************/
public class DownloadCalibrationCommProt extends BaseCommProt {
    private static final String TAG = DownloadCalibrationCommProt.class.getName();

    private FileInputStream mFileInputStream = null;// 文件
    private byte retryCnt = 0;// 命令重试次数
    private short cnt = 0;// 执行命令的次数
    private int size = 0;// 文件的总大小
    private int batchSize = 0;// 批次数，根据 SUB_PACKAGE_BLOCK_SIZE 计算得出
    private int remain = 0;// 剩余字节数，不足一个子包，要添加到最后一个子包中
    private int percentage = 0;// 百分比

    public DownloadCalibrationCommProt(Handler handler, String path, String name) {
        super();

        // A missing handler, path or name, or a file that does not exist, leaves the stream null
        // and batchSize 0, so nothing is ever sent.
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
                        // available() on the just-opened stream is used as the file size. For 1000
                        // bytes, 1000 / 256 gives 3 full blocks and 232 over, so batchSize is 4.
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

            // 检查接收的数据包
            if (this.checkRecvData(listData)) {
                // 检查数据类型
                if (listData.get(CMD_ID_INDEX).equals(CMD_DOWNLOAD_CALIBRATION)) {

                    switch (listData.get(CMD_DATA_START_INDEX)) {
                        case RESP_SUCCEED: {
                            retryCnt = 0;
                            //修改百分比
                            if (mHandler != null && batchSize > 0) {
                                // Logs cnt and batchSize at error level for every acknowledged
                                // block.
                                LogUtils.e(TAG, "cnt=" + cnt + "#batchSize=" + batchSize);
                                // cnt still counts the block just acknowledged. With 4 blocks, the
                                // acks give 25, 50, 75 and 100, and only a changed value is
                                // posted.
                                int newPercentage = (int) (((float) cnt) / batchSize * 100);
                                if (newPercentage != percentage) {
                                    percentage = newPercentage;
                                    mHandler.obtainMessage(MESSAGE_EXE_RUNNING, -1, -1,
                                            percentage).sendToTarget();
                                }
                            }

                            // cnt reaching batchSize means the last block was acknowledged, so
                            // success is posted and the stream closed.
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
                                // Raising cnt before the call keeps it equal to the number of
                                // blocks sent, so the block requested is cnt - 1.
                                this.requestCmd(cnt - 1);
                            }
                        }
                        break;
                        case RESP_FAILED: {
                            // The pair cnt-- and requestCmd(cnt++) resends block cnt - 1 and
                            // leaves cnt unchanged. Since retryCnt is cleared on each success,
                            // RETRY_CNT bounds consecutive failures: three resends, then
                            // MESSAGE_EXE_FAILED on the fourth.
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
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void execute() {
        cnt = 0;
        // Starts over from block 0 each time and leaves cnt at 1.
        this.requestCmd(cnt++);
    }

    /**
     * 请求命令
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
                // Seeking to index * 256 before each read lets a resend read the same block again.
                // The last block returns only the remainder, for example 232 bytes at offset 768.
                mFileInputStream.getChannel().position((long) index * SUB_PACKAGE_BLOCK_SIZE);
                tempLen = mFileInputStream.read(buf, 0, SUB_PACKAGE_BLOCK_SIZE);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Nothing is sent when the read returns 0 or -1, or when an IOException left tempLen
            // at 0.
            if (tempLen > 0) {
                List<Byte> listData = new ArrayList<>();
                // Each frame's data is the block index and the block total, two big-endian bytes
                // each and only their low 16 bits, then the file bytes.
                listData.add(0, (byte) ((index & 0xff00) >> 8));
                listData.add(1, (byte) (index & 0xff));
                // 批次总数
                listData.add(2, (byte) ((batchSize & 0xff00) >> 8));
                listData.add(3, (byte) (batchSize & 0xff));

                for (int itCnt = 0; itCnt < tempLen; itCnt++) {
                    listData.add(buf[itCnt]);
                }

                listData = this.createPackage(CMD_DOWNLOAD_CALIBRATION, listData);
                if (listData != null && mHandler != null) {
                    mHandler.obtainMessage(MESSAGE_EXE_COMMAND, listData.size(), -1,
                            this.convertor(listData)).sendToTarget();
                }
            }
        }
    }

    @Override
    public byte getCmdID() {
        // Object number 7; the wire ID is 0x18.
        return BaseCommProt.ID_DOWNLOAD_CALIBRATION_PROT;
    }
}
