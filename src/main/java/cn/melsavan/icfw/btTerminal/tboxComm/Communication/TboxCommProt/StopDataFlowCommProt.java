/*
 * Sends the stop request for the live data stream and reports the TBOX's answer. execute() posts a
 * CMD_DATA_FLOW frame whose only parameter is DATA_FLOW_REQ_TYPE_STOP. parse() forwards the raw
 * reply as MESSAGE_EXE_TEST and maps the status byte of a checked reply to MESSAGE_EXE_OK or
 * MESSAGE_EXE_FAILED.
 */
package cn.melsavan.icfw.btTerminal.tboxComm.Communication.TboxCommProt;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 关闭LIVEDATA数据流协议
 */
public class StopDataFlowCommProt extends BaseCommProt {

	private static final String TAG = StopDataFlowCommProt.class.getName();

	public StopDataFlowCommProt(Handler handler) {

		if (handler != null) {
			mHandler = handler;

		}
	}

	@Override
	public void parse(List<Byte> data) {
		// 参数检验
		if (data == null || data.isEmpty())
			return;

		// 将收到的原始数据交给上层
		if (mHandler != null) {
			mHandler.obtainMessage(MESSAGE_EXE_TEST, -1, -1, convertor(data)).sendToTarget();
		}
		// 校验数据包
		if (checkRecvData(data)) {//判断命令返回和对应
			// Start and stop share CMD_DATA_FLOW, so any checked reply to that command is read as
			// a status byte, with no length check.
			if (data.get(CMD_ID_INDEX).equals(CMD_DATA_FLOW)) {
				byte states = (byte) data.get(CMD_DATA_START_INDEX);
				switch (states) {
				case RESP_SUCCEED: {
					if (mHandler != null) {
						mHandler.obtainMessage(MESSAGE_EXE_OK, -1, -1, null).sendToTarget();
					}
					break;
				}
				case RESP_FAILED: {
					if (mHandler != null) {
						mHandler.obtainMessage(MESSAGE_EXE_FAILED, -1, -1, null).sendToTarget();
					}
					break;
				}
				default:
					break;
				}
			}
		}
	}

	@Override
	public void execute() {

		ArrayList<Byte> sidArrayList = new ArrayList<Byte>();
		sidArrayList.add(0, DATA_FLOW_REQ_TYPE_STOP);

		List<Byte> sendData = createPackage(CMD_DATA_FLOW, sidArrayList);
		// 非空
		if (sendData != null && mHandler != null) {
			// 通知上层发送数据
			mHandler.obtainMessage(MESSAGE_EXE_COMMAND, sendData.size(), -1,
					convertor(sendData)).sendToTarget();
		}

	}

	@Override
	public byte getCmdID() {
		return BaseCommProt.ID_STOP_DATA_FLOW_PROT;
	}

}
