/*
 * Builds a read-DTC request for one fault-code type and filters the returned records by that
 * type's status mask. execute() posts the CMD_READ_DTC frame, whose only parameter is dtcType, as
 * MESSAGE_EXE_COMMAND. For a data reply, parse() adds each matching code to dtcArrary as a 16-bit
 * ID and to codes as text, then posts MESSAGE_EXE_OK. Both collections keep growing across data
 * replies; only a short success status clears them.
 */
package cn.melsavan.icfw.btTerminal.tboxComm.Communication.TboxCommProt;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import utils.LogUtils;

/**
 * 读取TBOX的DTC消息协议 
 */
public class ReadDtcCommProt extends BaseCommProt {

	private static final String TAG = ReadDtcCommProt.class.getName();

	//当前故障码
	public static final byte DTC_TYPE_CURRENT_DTC = 0x00;
	//历史故障码
	public static final byte DTC_TYPE_HISTORY_DTC = 0x01;
	//确认故障码
	public static final byte DTC_TYPE_CERTAIN_DTC = 0x02;
	//未决故障码
	public static final byte DTC_TYPE_UNCERTAIN_DTC = 0x03;

	//历史故障码 Status Mask 
	public static final byte MASK_VALUES_HISTORY_DTC = 0x08;
	/**
	 * As a byte this is 0x8C, so the test looks at status bits 7, 3 and 2; a history code needs
	 * bit 3 set and bits 7 and 2 clear.
	 */
	public static final byte MASK_BITS_HISTORY_DTC = -0x74;
	//确认故障码 Status Mask 
	public static final byte MASK_VALUES_CERTAIN_DTC = -0x80;
	/**
	 * Both sides sign-extend to 0xFFFFFF80, so the confirmed test passes exactly when status bit 7
	 * is set, whatever the other bits are.
	 */
	public static final byte MASK_BITS_CERTAIN_DTC = -0x80;
	//未决故障码 Status Mask 
	public static final byte MASK_VALUES_UNCERTAIN_DTC = 0x04;
	/**
	 * Same bits as the history mask; a pending code needs bit 2 set and bits 7 and 3 clear.
	 */
	public static final byte MASK_BITS_UNCERTAIN_DTC = -0x74;

	protected static final char[] dtcLetters = { 'P', 'C', 'B', 'U' };
	protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();

	protected StringBuilder codes = null;
	private ArrayList<Short> dtcArrary = null;
	/**
	 * Keeps this default if the constructor gets a null handler, in which case codes and dtcArrary
	 * stay null.
	 */
	byte dtcType = DTC_TYPE_HISTORY_DTC;

	/**
	 * @param handler 消息处理器
	 * @param dtcSubID 要读取的故障码类型
	 */
	public ReadDtcCommProt(Handler handler, byte dtcSubID) {
		if (handler != null) {
			mHandler = handler;
			dtcType = dtcSubID;
			codes = new StringBuilder();
			dtcArrary = new ArrayList<Short>();
		}
	}
	/**
	 * 获取故障码字符串，每行一个
	 * @return 故障码字符串
	 */
	public StringBuilder getCodes() {
		return codes;
	}
	/**
	 * 获取故障码ID列表
	 * @return 故障码ID列表
	 */
	public ArrayList<Short> getDtcArrary() {
		return dtcArrary;
	}
	@Override
	public void execute() {
		// 构建获取DTC命令包
		List<Byte> params = new ArrayList<Byte>();
		params.add(0, dtcType);
		List<Byte> sendData = createPackage(CMD_READ_DTC, params);
		// 发送命令包
		if (sendData != null && mHandler != null) {
			// 通知上层发送数据
			mHandler.obtainMessage(MESSAGE_EXE_COMMAND, sendData.size(), -1,
					convertor(sendData)).sendToTarget();
		}

	}

	@Override
	// 读取DTC成功后，保存DTC数据
	public void parse(List<Byte> data) {
		if (data == null || data.isEmpty()) {
			return;
		}
		// 将收到的原始数据交给上层
		if (mHandler!=null) {
			mHandler.obtainMessage(MESSAGE_EXE_TEST, -1, -1,
					convertor(data)).sendToTarget();
		}
		// 校验数据包
		if (checkRecvData(data)) {
			if (data.get(CMD_ID_INDEX).equals(CMD_READ_DTC)) {

				if (data.size() > 7) {

					// Records are 4 bytes each from index 4: two ID bytes, one byte not read here,
					// then the status byte; the last two reply bytes are never read as a record.
					// Only the history, confirmed and pending types have a branch, so for any
					// other dtcType no record is kept.
					for (int i = 4; i < data.size() - 2; i += 4) {
						//获取故障代码XXXX
						short dtcID = (short)((((short)data.get(i)) << 8) & 0xFF00);//高位
						dtcID |= ((short)data.get(i+1) & 0xFF);//低位
						//根据故障码类型和状态掩码筛选要保存的故障码
						if (dtcType == DTC_TYPE_HISTORY_DTC
								&& (data.get(i+3) & MASK_BITS_HISTORY_DTC) == MASK_VALUES_HISTORY_DTC) {//对比输入的故障掩码值和掩码有效值
								dtcArrary.add(dtcID);
								// The top two bits pick the letter and the next two give the first
								// digit 0 to 3: bytes 0x41, 0x23 give bits 01 → 'C', then "0123",
								// so "C0123".
								byte dtc_0 = data.get(i);
								byte dtc_1 = data.get(i+1);
								/**
								 * 高两位决定字母P/C/B/U，其余拼成四位十六进制，形如P0001
								 */
								String dtcString = "" + dtcLetters[(dtc_0 & 0xC0) >> 6] + hexArray[(dtc_0 & 0x30) >> 4]
					                               + hexArray[dtc_0 & 0x0F] + hexArray[(dtc_1 & 0xF0) >> 4] + hexArray[dtc_1 & 0x0F];
								// A decoded P0000 is not a fault code: its zero ID is taken back
								// out of dtcArrary and the record is skipped.
								if(dtcString.equals("P0000")) {
									dtcArrary.remove(dtcArrary.size() - 1);
									continue;
								}
								codes.append(dtcString);
				                codes.append('\n');

						} else if (dtcType == DTC_TYPE_CERTAIN_DTC
								&& (data.get(i+3) & MASK_BITS_CERTAIN_DTC) == MASK_VALUES_CERTAIN_DTC) {
							dtcArrary.add(dtcID);
							byte dtc_0 = data.get(i);
							byte dtc_1 = data.get(i+1);
							String dtcString = "" + dtcLetters[(dtc_0 & 0xC0) >> 6] + hexArray[(dtc_0 & 0x30) >> 4]
				               + hexArray[dtc_0 & 0x0F] + hexArray[(dtc_1 & 0xF0) >> 4] + hexArray[dtc_1 & 0x0F];
							if(dtcString.equals("P0000")) {
								dtcArrary.remove(dtcArrary.size() - 1);
								continue;
							}
							codes.append(dtcString);
							codes.append('\n');
						} else if (dtcType == DTC_TYPE_UNCERTAIN_DTC
								&& (data.get(i+3) & MASK_BITS_UNCERTAIN_DTC) == MASK_VALUES_UNCERTAIN_DTC) {
							dtcArrary.add(dtcID);
							byte dtc_0 = data.get(i);
							byte dtc_1 = data.get(i+1);
							String dtcString = "" + dtcLetters[(dtc_0 & 0xC0) >> 6] + hexArray[(dtc_0 & 0x30) >> 4]
						               + hexArray[dtc_0 & 0x0F] + hexArray[(dtc_1 & 0xF0) >> 4] + hexArray[dtc_1 & 0x0F];
							if(dtcString.equals("P0000")) {
								dtcArrary.remove(dtcArrary.size() - 1);
								continue;
							}
							codes.append(dtcString);
							codes.append('\n');
						}
					}
					LogUtils.e(TAG, "dtcm = " + dtcArrary.toString());

					// Posted after every data reply, even when no record matched the mask.
					mHandler.obtainMessage(MESSAGE_EXE_OK, -1, -1,
							null).sendToTarget();
				} else {

					// 处理TBOX执行状态

					switch ((byte) (data.get(CMD_DATA_START_INDEX))) {
					case RESP_SUCCEED:
						// A status-only success means there are no codes, so results kept from
						// earlier replies are dropped before OK is reported.
						dtcArrary.clear();
						codes.setLength(0);
						mHandler.obtainMessage(MESSAGE_EXE_OK, -1, -1,null).sendToTarget();//返回数据为空时，清除存储的数据内容
						break;
					case RESP_FAILED:
						mHandler.obtainMessage(
								MESSAGE_EXE_FAILED, -1, -1, null)
								.sendToTarget();
						break;
					default:
						break;
					}
				}
			}
		}

	}

	@Override
	public byte getCmdID() {
		return BaseCommProt.ID_READ_DTC_PROT;
	}

}
