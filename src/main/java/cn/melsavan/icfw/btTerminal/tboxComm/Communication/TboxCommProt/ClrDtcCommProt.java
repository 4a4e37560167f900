/*
 * Sends the clear-fault-code command, a frame with ID 0x16 and no data, and turns the reply's
 * status byte into a success or failure message on the Handler given at construction.
 */
package cn.melsavan.icfw.btTerminal.tboxComm.Communication.TboxCommProt;

import android.os.Handler;

import java.util.List;

/**************************************************
 * @description: 清理故障码
 **************************************************/
public class ClrDtcCommProt extends BaseCommProt {
    private static final String TAG = ClrDtcCommProt.class.getName();

    public ClrDtcCommProt(Handler handler) {
        super();

        if (handler != null) {
            this.mHandler = handler;
        }
    }

    @Override
    public void parse(List<Byte> listData) {
        if (listData != null && !listData.isEmpty()) {

            // The still-escaped bytes are echoed first, because checkRecvData below rewrites the
            // list in place.
            if (mHandler != null) {
                mHandler.obtainMessage(MESSAGE_EXE_TEST, -1, -1,
                        this.convertor(listData)).sendToTarget();
            }

            if (this.checkRecvData(listData)) {
                // 检查数据类型
                if (listData.get(CMD_ID_INDEX).equals(CMD_CLR_DTC)) {

                    // Index 4 holds the status byte: RESP_SUCCEED posts MESSAGE_EXE_OK,
                    // RESP_FAILED posts MESSAGE_EXE_FAILED, and any other value posts nothing.
                    switch (listData.get(CMD_DATA_START_INDEX)) {
                        case RESP_SUCCEED: {
                            if (mHandler != null) {
                                mHandler.obtainMessage(MESSAGE_EXE_OK, -1, -1,
                                        null).sendToTarget();
                            }
                        }
                        break;
                        case RESP_FAILED: {
                            if (mHandler != null) {
                                mHandler.obtainMessage(MESSAGE_EXE_FAILED, -1, -1,
                                        null).sendToTarget();
                            }
                        }
                        break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void execute() {
        // With no data the frame is AA 00 01 16 17 55, and its byte count goes in arg1.
        List<Byte> listData = this.createPackage(CMD_CLR_DTC, null);
        if (listData != null && mHandler != null) {
            mHandler.obtainMessage(MESSAGE_EXE_COMMAND, listData.size(), -1,
                    this.convertor(listData)).sendToTarget();
        }
    }

    @Override
    public byte getCmdID() {
        // Returns object number 4, not the wire ID 0x16.
        return BaseCommProt.ID_CLR_DTC_PROT;
    }
}
