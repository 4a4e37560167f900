/*
 * Packs a TBoxConfigInfo into a fixed 35-byte CMD_WRITE_CFG payload and reports whether the TBOX
 * accepted it. execute() writes the fields in the order ReadCfgCommProt reads them back, padding
 * each with zeros or cutting it to its width. It then posts the frame as MESSAGE_EXE_COMMAND.
 * parse() forwards the raw reply as MESSAGE_EXE_TEST and maps its status byte to MESSAGE_EXE_OK or
 * MESSAGE_EXE_FAILED.
 */
package cn.melsavan.icfw.btTerminal.tboxComm.Communication.TboxCommProt;

import android.os.Handler;

import cn.melsavan.icfw.btTerminal.utils.DataConvertUtils;
import cn.melsavan.icfw.domain.tboxdata.TBoxConfigInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 写TBOX配置主通信协议类
 */
 public class WriteCfgCommProt extends BaseCommProt {

	private static final String TAG = WriteCfgCommProt.class.getName();

	/**
	 * Stays null when either constructor argument is null; execute() reads every field, so each
	 * getter it calls must return non-null text.
	 */
	TBoxConfigInfo configInfo = null;


	public WriteCfgCommProt(Handler handler, TBoxConfigInfo configInfo) {

		if (handler != null&&configInfo!=null) {
			mHandler = handler;
			this.configInfo = configInfo;
		}

	}

	@Override
	public void execute() {
		// 构建更新包
		List<Byte> paramBytes = new ArrayList<Byte>();
		byte[] temp;
		// SIM卡号转成BCD码
		temp = DataConvertUtils.str2Bcd(configInfo.getSim_numer());
		for (int i = 0; i < 6; i++) {
			if (i < temp.length) {
				paramBytes.add(temp[i]);
			} else {
				// 不足限制的填0
				paramBytes.add(((byte) 0));
			}
		}// 固定为6字节
		// Uses the platform default charset, unlike the plate's GB2312; bytes past the 14th are
		// dropped.
		temp = configInfo.getEcu_Number().getBytes();
		for (int i = 0; i < 14; i++) {
			if (i < temp.length) {
				paramBytes.add(temp[i]);
			} else {
				// 不足限制的填0
				paramBytes.add(((byte) 0));
			}
		}// 固定为14字节

		// The mode text is parsed as an int and only its low byte is sent, so "300" goes out as
		// 0x2C.
		paramBytes.add(Integer.valueOf(configInfo.getEcu_Mode()).byteValue());

		temp = new byte[4];
		// 通过分隔符"."分割成具体几部分int大小
		String[] strIP = configInfo.getIP().trim().split("\\.");

		// The IP needs at least four dotted numbers, or this throws an array index exception; each
		// part keeps its low byte, so "192" becomes 0xC0.
		for (int i = 0; i < 4; i++) {
			temp[i] = Integer.valueOf(strIP[i]).byteValue();
		}
		// 分别填充4字节长度IP地址值
		for (int i = 0; i < 4; i++) {
			if (i < temp.length) {
				paramBytes.add(temp[i]);
			} else {
				// 不足限制的填0
				paramBytes.add(((byte) 0));
			}
		}
		int tempShort = Integer.valueOf(configInfo.getPort());

		byte[] shortBytes = new byte[2];

		// The port is sent big-endian: 8080 gives 0x1F, then 0x90.
		shortBytes[0] = (byte) (tempShort >> 8);
		shortBytes[1] = (byte) tempShort;

		paramBytes.add(shortBytes[0]);
		paramBytes.add(shortBytes[1]);

		String plate = configInfo.getPlate();
		try {

			byte[] platesBytes = plate.getBytes("GB2312");

			for (int i = 0; i < 8; i++) {
				if (i < platesBytes.length) {
					paramBytes.add(platesBytes[i]);
				} else {
					// 不足限制的填0
					paramBytes.add(((byte) 0));
				}
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();

			// Eight zero bytes keep the payload at 35 bytes when GB2312 is unavailable.
			for (int i = 0; i < 8; i++) {
				// 不足限制的填0
				paramBytes.add(((byte) 0));
			}
		}
		List<Byte> sendData = createPackage(CMD_WRITE_CFG, paramBytes);
		// 非空
		if (sendData != null && mHandler != null) {
			// 通知上层发送数据
			mHandler.obtainMessage(MESSAGE_EXE_COMMAND, sendData.size(), -1,
					convertor(sendData)).sendToTarget();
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
		if (checkRecvData(data)) {
			if (data.get(CMD_ID_INDEX).equals(CMD_WRITE_CFG)) {
				byte states = (byte) data.get(CMD_DATA_START_INDEX);
				switch (states) {
				case RESP_SUCCEED: {
					mHandler.obtainMessage(MESSAGE_EXE_OK, -1, -1, null)
							.sendToTarget();
					break;
				}
				case RESP_FAILED: {
					mHandler.obtainMessage(MESSAGE_EXE_FAILED, -1, -1, null)
							.sendToTarget();
					break;
				}
				default:
					break;
				}
			}
		}
	}

	@Override
	public byte getCmdID() {
		return BaseCommProt.ID_WRITE_CFG_PROT;
	}
}
