/*
 * Starts a live data stream for a list of hex data IDs and collects the values streamed back. The
 * constructor builds the request parameters once; execute() posts the CMD_DATA_FLOW frame as
 * MESSAGE_EXE_COMMAND. Each data reply is split into FlowData entries, appended to flowDataList
 * and announced with MESSAGE_EXE_RUNNING. A short reply maps its status byte to OK or FAILED.
 * flowDataList is never cleared here.
 */
package cn.melsavan.icfw.btTerminal.tboxComm.Communication.TboxCommProt;

import android.os.Handler;

import cn.melsavan.icfw.btTerminal.tboxComm.Communication.TboxCommData.FlowData;

import java.util.ArrayList;
import java.util.List;

/**
 * 开启LIVEDATA数据流协议
 */
public class StartDataFlowCommProt extends BaseCommProt {

	private static final String TAG = StartDataFlowCommProt.class.getName();

	/**
	 * Holds the start-type byte, then two big-endian bytes per ID: ["010C", "000D"] gives START,
	 * 01, 0C, 00, 0D. It stays null if the handler or list is null or the list is empty, and then
	 * execute() sends nothing.
	 */
	ArrayList<Byte> sidArrayList = null;
	ArrayList<FlowData> flowDataList = null;

	public StartDataFlowCommProt(Handler handler, List<String> serviceIDs) {

		if (handler != null&&serviceIDs != null) {
			// 把serviceIDs转换成请求包要用到的字节
			if (!serviceIDs.isEmpty()) {
				mHandler = handler;
				flowDataList = new ArrayList<FlowData>();
				sidArrayList = new ArrayList<Byte>();
				sidArrayList.add(0, DATA_FLOW_REQ_TYPE_START);
				if (sidArrayList != null) {
					short tmp;
					int j = 1;
					// j starts at 1 because index 0 already holds the request type.
					for (int i = 0; i < serviceIDs.size(); i++) {
						// IDs are hex text, so "010C" gives the bytes 0x01, 0x0C. The value is
						// read as an int so IDs up to FFFF fit in two bytes.
						tmp = (short) Integer.parseInt(serviceIDs.get(i), 16);
						sidArrayList.add(j, (byte) ((tmp & 0xFF00) >> 8));
						sidArrayList.add(j+1, (byte) (tmp & 0xFF));// 转成2字节
						j+=2;
					}
				}
			}
		}
	}

	/**
	 * 获取解析出的数据流数据
	 * @return 数据流数据列表
	 */
	public ArrayList<FlowData> getFlowDataList() {
		return flowDataList;
	}
	@Override
	public void execute() {
		if (sidArrayList != null && !sidArrayList.isEmpty()) {
			// 构建开启数据流数据包
			List<Byte> sendData = createPackage(CMD_DATA_FLOW, sidArrayList);

			if (sendData != null && mHandler != null) {

				// 通知上层发送开启数据流命令
				mHandler.obtainMessage(MESSAGE_EXE_COMMAND, sendData.size(), -1,
						convertor(sendData)).sendToTarget();
			}
		}
	}

	@Override
	public void parse(List<Byte> data) {

		if (data == null || data.isEmpty()) 
			return;
		
		// 将收到的原始数据交给上层
		if (mHandler != null) {
			mHandler.obtainMessage(MESSAGE_EXE_TEST, -1, -1, convertor(data)).sendToTarget();
		}
		// 校验数据包
		if (checkRecvData(data)) {
			if (data.get(CMD_ID_INDEX).equals(CMD_DATA_FLOW)) {
				// Null only when the constructor skipped setup; such replies then go no further
				// than MESSAGE_EXE_TEST.
				if (flowDataList != null) {
					if (data.size() > 7) {

						List<Byte> flowData;//保存data值
						short pid;// 组合数据ID
						byte dataLen;// 每次通信中的dataLen及data数据

						// Each group is an ID (2 bytes), a length (1 byte), then that many data
						// bytes. For example, 01 0C 02 1A F8 gives ID 0x010C with data 1A F8 and
						// advances i by 5.
						for (int i = 4; i <= data.size() - 3;) {
							pid = (short) (((data.get(i) & 0xFF) << 8) | (data
									.get(i + 1) & 0xFF));
							dataLen = (byte) (data.get(i + 2));// 每组数据包中data数据长度
							// A negative length or a group running past the end stops the scan;
							// groups already read are kept and still reported.
							if (dataLen < 0 || i + 3 + dataLen > data.size()) {
								break;
							}
							flowData = new ArrayList<Byte>();
							for (int j = i + 3; j < i + 3 + dataLen; j++) {
								// 取出本组的data数据
								flowData.add(data.get(j));
							}
							i += 3 + dataLen;
							// 组合LiveData形式并加入flowDataList
							FlowData theFlowData = new FlowData();
							theFlowData.setDid(pid);
							theFlowData.setDataLen(dataLen);
							theFlowData.setData(flowData);
							flowDataList.add(theFlowData);
						}

						if (mHandler != null) {
							// 通知上层收到数据流数据
							mHandler.obtainMessage(MESSAGE_EXE_RUNNING, -1,
									-1, null).sendToTarget();
						}
					} else {

						// 处理TBOX执行状态
						switch ((byte) (data.get(CMD_DATA_START_INDEX))) {
						case RESP_SUCCEED:
							if (mHandler != null) {
								mHandler.obtainMessage(MESSAGE_EXE_OK, -1, -1,
										null).sendToTarget();
							}

							break;
						case RESP_FAILED:
							if (mHandler != null) {
								mHandler.obtainMessage(MESSAGE_EXE_FAILED, -1,
										-1, null).sendToTarget();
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
	public byte getCmdID() {
		return BaseCommProt.ID_START_DATA_FLOW_PROT;
	}

}
