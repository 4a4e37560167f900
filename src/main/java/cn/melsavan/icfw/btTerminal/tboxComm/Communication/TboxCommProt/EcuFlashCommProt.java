/*
 * Starts an ECU flash with a bare 0x1A command and follows the device's replies, each carrying
 * either an eight-byte progress report or a single status byte. A progress frame holds a 32-bit
 * total and a 32-bit current count. These become a percentage, which is posted when it changes,
 * with MESSAGE_EXE_OK once it reaches 100. Status frames map RESP_SUCCEED and RESP_FAILED to OK
 * and FAILED. The last posted percentage is the only state kept between replies.
 */
package cn.melsavan.icfw.btTerminal.tboxComm.Communication.TboxCommProt;

import android.os.Handler;

import java.util.List;

import utils.LogUtils;

/**************************************************
 * @description: 刷写车型ECU
 **************************************************/
public class EcuFlashCommProt extends BaseCommProt {
    private static final String TAG = EcuFlashCommProt.class.getName();

    private int percentage = 0;// 百分比

    public EcuFlashCommProt(Handler handler) {
        super();

        if (handler != null) {
            this.mHandler = handler;
            percentage = 0;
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
                if (listData.get(CMD_ID_INDEX).equals(CMD_ECU_FLASH)) {

                    // Frames longer than 7 bytes are treated as progress reports; those of 8 to 11
                    // bytes cannot hold both counts and are dropped. A full progress frame is 14
                    // bytes: markers, length, ID, 8 data bytes and checksum.
                    if (listData.size() > (CMD_DATA_START_INDEX + 3)) {
                        if (listData.size() <= (CMD_DATA_START_INDEX + 7)) {
                            return;
                        }
                        int totalB0 = (listData.get(4) & 0xff);
                        int totalB1 = (listData.get(5) & 0xff);
                        int totalB2 = (listData.get(6) & 0xff);
                        int totalB3 = (listData.get(7) & 0xff);
                        int currB0 = (listData.get(8) & 0xff);
                        int currB1 = (listData.get(9) & 0xff);
                        int currB2 = (listData.get(10) & 0xff);
                        int currB3 = (listData.get(11) & 0xff);
                        LogUtils.e(TAG, "#currNum_h_h=" + currB0 + "#currNum_h_l=" + currB1 +
                                "#currNum_l_h=" + currB2 + "#currNum_l_l=" + currB3);
                        // Both counts are big-endian. The bytes are combined as int before
                        // widening to long, so a top byte of 0x80 or more gives a negative value.
                        // For total 00 00 01 90 (400) and current 00 00 00 C8 (200), the
                        // percentage is 50.
                        long total = (totalB0 << 24) | (totalB1 << 16) | (totalB2 << 8) | (totalB3);
                        long currNum = (currB0 << 24) | (currB1 << 16) | (currB2 << 8) | (currB3);
                        LogUtils.e(TAG, "#total=" + total + "#currNum=" + currNum);
                        // A zero total is skipped so the division below cannot divide by zero.
                        if (total != 0) {
                            int newPercentage = (int) ((currNum * 100) / total);
                            if (newPercentage != percentage) {
                                percentage = newPercentage;
                                mHandler.obtainMessage(MESSAGE_EXE_RUNNING, -1, -1,
                                        percentage).sendToTarget();
                            }

                            // This test sits outside the change check, so every progress frame at
                            // or above 100 posts MESSAGE_EXE_OK again.
                            if (percentage >= 100) {
                                mHandler.obtainMessage(MESSAGE_EXE_OK, -1, -1,
                                        null).sendToTarget();
                            }
                        }
                    } else {
                        // A 7-byte frame carries one status byte at index 4; values other than the
                        // two status codes post nothing.
                        switch (listData.get(CMD_DATA_START_INDEX)) {
                            case RESP_SUCCEED: {
                                mHandler.obtainMessage(MESSAGE_EXE_OK, -1, -1,
                                        null).sendToTarget();
                            }
                            break;
                            case RESP_FAILED: {
                                mHandler.obtainMessage(MESSAGE_EXE_FAILED, -1, -1,
                                        null).sendToTarget();
                            }
                            break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void execute() {
        // The frame is AA 00 01 1A 1B 55.
        List<Byte> listData = this.createPackage(CMD_ECU_FLASH, null);
        if (listData != null && mHandler != null) {
            mHandler.obtainMessage(MESSAGE_EXE_COMMAND, listData.size(), -1,
                    this.convertor(listData)).sendToTarget();
        }
    }

    @Override
    public byte getCmdID() {
        // Object number 8; the wire ID is 0x1A.
        return BaseCommProt.ID_ECU_FLASH_PROT;
    }
}
