/*
 * Requests the TBOX configuration and decodes the reply into the TBoxConfigInfo this instance
 * holds. execute() posts the CMD_READ_CFG frame to the handler as MESSAGE_EXE_COMMAND. parse()
 * first forwards the raw reply as MESSAGE_EXE_TEST. For a checked reply to this command, it either
 * fills configInfo from a data reply or turns a short status reply into MESSAGE_EXE_OK or
 * MESSAGE_EXE_FAILED. Callers read getConfigInfo() after MESSAGE_EXE_OK.
 */
package cn.melsavan.icfw.btTerminal.tboxComm.Communication.TboxCommProt;

import android.os.Handler;
import android.util.Log;

import cn.melsavan.icfw.btTerminal.utils.DataConvertUtils;
import cn.melsavan.icfw.domain.tboxdata.TBoxConfigInfo;

import java.util.List;

/**
 * 读取TBOX配置协议
 */
public class ReadCfgCommProt extends BaseCommProt {

	private static final String TAG = ReadCfgCommProt.class.getName();

	/**
	 * Stays null when the constructor gets a null handler; otherwise it is created empty and its
	 * fields are overwritten on each data reply.
	 */
	private TBoxConfigInfo configInfo = null;
	

	public ReadCfgCommProt(Handler handler) {
		
		if (handler != null) {
			
			mHandler = handler;
			configInfo = new TBoxConfigInfo();
		}
	}

	/**
	 * 外部获取读取TBox配置信息
	 * @return 读取到的配置信息
	 */
	public TBoxConfigInfo getConfigInfo() {
		return configInfo;
	}

	@Override
	public void execute() {
		// 构建读取配置数据包
		List<Byte> sendData = createPackage(CMD_READ_CFG, null);

		if (sendData != null && mHandler != null) {

			// 通知上层发送读取配置命令
			mHandler.obtainMessage(MESSAGE_EXE_COMMAND, sendData.size(), -1, convertor(sendData)).sendToTarget();
		}

	}

	@Override
	// 读取配置信息成功后，保存到数据中
	public void parse(List<Byte> data) {

		if (data == null || data.isEmpty()) 
			return;
		
		// 将收到的原始数据交给上层
		if (mHandler != null) {
			mHandler.obtainMessage(MESSAGE_EXE_TEST, -1, -1, convertor(data)).sendToTarget();
		}
		// 校验数据包
		if (checkRecvData(data)) {
			if (data.get(CMD_ID_INDEX).equals(CMD_READ_CFG)) {

				// A reply longer than 7 bytes carries the configuration; a shorter one holds only
				// a status byte.
				if (data.size() > 7) {

					convertToConfigInfo(data);
					// 通知读取配置数据
					mHandler.obtainMessage(MESSAGE_EXE_OK, -1, -1, null).sendToTarget();
				} else {

					// 处理TBOX执行状态

					switch ((byte) (data.get(CMD_DATA_START_INDEX))) {
					case RESP_SUCCEED: {
						// 通知读取配置数据
						mHandler.obtainMessage(MESSAGE_EXE_OK, -1, -1, null).sendToTarget();
						break;
					}
					case RESP_FAILED: {
						mHandler.obtainMessage(MESSAGE_EXE_FAILED, -1, -1, null).sendToTarget();
						break;
					}
					default:
						break;
					}
				}
			}
		}

	}

	@Override
	public byte getCmdID() {

		return BaseCommProt.ID_READ_CFG_PROT;
	}

	/**
	 * 将TBox发送的配置写入到TBoxConfigInfo实例中
	 * @param data 收到的数据包
	 */
	private void convertToConfigInfo(List<Byte> data) {

		// SIM卡号，6字节BCD码
		byte[] temp = new byte[6];
		// The payload starts at index 4 in the order WriteCfgCommProt packs it: SIM 6 bytes, ECU
		// number 14, mode 1, IP 4, port 2, plate 8, so indices 4 to 38 must exist.
		for (int i = 0; i < temp.length; i++) {
			temp[i] = data.get(i + 4);
		}
		configInfo.setSim_numer(DataConvertUtils.bcd2Str(temp));

		temp = new byte[14];
		for (int i = 6; i < 20; i++) {
			temp[i - 6] = data.get(i + 4);
		}
		try {
			configInfo.setEcu_Number(new String(temp, "GB2312"));
		} catch (Exception e) {
		}

		// Mode is the single byte at payload offset 20, stored as its signed decimal text.
		String num = String.valueOf(data.get(24));
		configInfo.setEcu_Mode(num);

		String IP = new String();
		temp = new byte[4];
		for (int i = 21; i < 25; i++) {
			temp[i - 21] = data.get(i + 4);
		}
		for (int i = 0; i < 4; i++) {
			if (temp[i] < 0)
				IP = IP.equals("") ? String.valueOf(temp[i] + 256) : IP + "."
						+ String.valueOf(temp[i] + 256);
			else
				IP = IP.equals("") ? String.valueOf(temp[i]) : IP + "."
						+ String.valueOf(temp[i]);
		}
			configInfo.setIP(IP);

		int port = 0;
		int po1 = (data.get(29).byteValue() & 0xFF);
		int po2 = (data.get(30).byteValue() & 0xFF);

		// The port is big-endian: bytes 0x1F, 0x90 give 8080.
		port = (po1 << 8) + po2;
		configInfo.setPort(String.valueOf(port));

		// 车牌号，8字节GB2312编码
		temp = new byte[8];
		for (int i = 27; i < 35; i++) {
			temp[i - 27] = data.get(i + 4);
		}
		try {
			String hostID = (new String(temp, "GB2312"));

			configInfo.setPlate(hostID);

		} catch (Exception e) {
			Log.d("123", "456");
		}
	}
}
