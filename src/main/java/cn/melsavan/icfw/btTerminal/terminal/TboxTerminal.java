/*
 * Drives a T-Box over a Bluetooth stream one command at a time: each public request builds a
 * protocol object in the single mCommProt slot and starts it, or posts an error event if the slot
 * is taken. Protocol objects send packets and report progress through mCommProtHandler, which
 * writes bytes to the output stream and turns running, success and failure messages into
 * TBoxDataEvent posts on the default EventBus. run() reads incoming bytes one per call, assembles
 * frames from 0x55 to 0xAA and passes them to the active protocol's parse. A watchdog thread,
 * started on connect and cancelled on disconnect, fails the current command when nothing has been
 * sent or received for too long. Emptying the slot when a command ends is what lets the next one
 * start, and the fault check chains three DTC reads through that same slot.
 */
package cn.melsavan.icfw.btTerminal.terminal;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.melsavan.icfw.btTerminal.tboxComm.Communication.TboxCommData.FlowData;
import cn.melsavan.icfw.btTerminal.tboxComm.Communication.TboxCommProt.BaseCommProt;
import cn.melsavan.icfw.btTerminal.tboxComm.Communication.TboxCommProt.ClrDtcCommProt;
import cn.melsavan.icfw.btTerminal.tboxComm.Communication.TboxCommProt.DownloadBootCommProt;
import cn.melsavan.icfw.btTerminal.tboxComm.Communication.TboxCommProt.DownloadCalibrationCommProt;
import cn.melsavan.icfw.btTerminal.tboxComm.Communication.TboxCommProt.EcuFlashCommProt;
import cn.melsavan.icfw.btTerminal.tboxComm.Communication.TboxCommProt.ReadCfgCommProt;
import cn.melsavan.icfw.btTerminal.tboxComm.Communication.TboxCommProt.ReadDtcCommProt;
import cn.melsavan.icfw.btTerminal.tboxComm.Communication.TboxCommProt.StartDataFlowCommProt;
import cn.melsavan.icfw.btTerminal.tboxComm.Communication.TboxCommProt.StopDataFlowCommProt;
import cn.melsavan.icfw.btTerminal.tboxComm.Communication.TboxCommProt.WriteCfgCommProt;
import cn.melsavan.icfw.btTerminal.terminal.TBoxBluetooth.ITBoxBluetoothInterface;
import cn.melsavan.icfw.btTerminal.terminal.TBoxBluetooth.TBoxDataEvent;
import cn.melsavan.icfw.btTerminal.utils.DataConvertUtils;
import cn.melsavan.icfw.db.ObdFaultDao;
import cn.melsavan.icfw.domain.tboxdata.TBoxCheckData;
import cn.melsavan.icfw.domain.tboxdata.TBoxConfigInfo;
import cn.melsavan.icfw.domain.tboxdata.TBoxDataDefine;
import cn.melsavan.icfw.domain.tboxdata.TBoxErrorData;
import cn.melsavan.icfw.domain.tboxdata.TBoxProcessData;
import cn.melsavan.icfw.domain.tboxdata.TBoxResultData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import utils.LogUtils;

/*
*  function ： TBox通信中间件
* */
public class TboxTerminal extends BtTerminal implements ITBoxBluetoothInterface {

	private static final String TAG = TboxTerminal.class.getName();
	protected static final boolean isDebug = true;

	/**
	 * Bytes of the frame being assembled by run(), from a 0x55 byte through the closing 0xAA;
	 * cleared after each frame is handed on.
	 */
	private List<Byte> mRecvDataList = null;
	/**
	 * The one protocol in progress; null means idle. Command entry points start work only when
	 * this is null, and it is emptied when a command ends (result, disconnect, send error), except
	 * that a successful data-flow start keeps it.
	 */
	private BaseCommProt mCommProt = null;
	/**
	 * Set by startTerminalUpdate so a successful calibration download is followed by an ECU flash;
	 * downloadCalibrationFile clears it so a plain download stops there.
	 */
	private boolean isAutoFlush = false;
	/**
	 * DTC category the running ReadDtcCommProt asked for; it selects the next step when that read
	 * succeeds, and is 0 outside a fault check.
	 */
	private byte dtcType = 0x00;
	/**
	 * Codes collected across the three DTC reads of one fault check; cleared by startCheck and
	 * posted as a whole after the last read.
	 */
	private List<TBoxCheckData> dtcCheckList = null;

	/**
	 * Cached from the last successful config read; promptDataFlow needs its ECU mode, so flow data
	 * is only reported after getConfigInfo has succeeded once.
	 */
	private TBoxConfigInfo configInfo = null;

	private TimeOutCheckThread timeOutCheckThread = null;

	/**
	 * Fills the BtTerminal fields and marks the terminal as TBOX; no watchdog runs until the state
	 * becomes connected.
	 */
	public TboxTerminal(Context mContext, String mTerminalId,
                        String mTerminalAddr) {
		super();
		this.mContext = mContext;
		this.mTerminalType = TerminalType.TBOX;
		this.mTerminalId = mTerminalId;
		this.mTerminalAddr = mTerminalAddr;

		mRecvDataList = new ArrayList<Byte>();
		mCommProt = null;
		isAutoFlush = false;

		configInfo = null;
		dtcCheckList = new ArrayList<TBoxCheckData>();

		timeOutCheckThread = null;
	}

	@Override
	public void conectDivice(String terminalId, String terminalAddr) {

	}

	@Override
	public void disConectDivice() {

	}

	@Override
	public void setTerminalState(TerminalState state) {

			// Connecting starts a watchdog if none is running; disconnecting drops the active
			// protocol, so no result is posted for it, and cancels the watchdog before the base
			// class records the new state.
			switch(state) {
				case STATE_CONNECTED:
					if (timeOutCheckThread == null) {
						timeOutCheckThread = new TimeOutCheckThread();
						timeOutCheckThread.start();
					}
					break;

				case STATE_DISCONNECT:
					{
						mCommProt = null;
						if (timeOutCheckThread != null) {
							timeOutCheckThread.cancel();
							timeOutCheckThread = null;
						}
					}
					break;
			}

		super.setTerminalState(state);
	}

	/**
	 * Starts one DTC read of the given category if idle and remembers the category for
	 * promptCmdExeResult; when the slot is taken it does nothing and posts no error event.
	 */
	private void reqDtc(byte dtcType) {
		if (mCommProt == null) {
			mCommProt = new ReadDtcCommProt(mCommProtHandler, dtcType);
			mCommProt.execute();

			this.dtcType = dtcType;
		}
	}

	private void addDtcData(TBoxCheckData data) {
		if (data == null || dtcCheckList == null) {
			return;
		}

		dtcCheckList.add(data);
	}

	/**
	 * Handles a RUNNING message from a started data flow and returns silently until a config has
	 * been read. Each FlowData is looked up by ECU mode, its DID as a hex string and its raw data,
	 * and all results go out in one event; the slot stays held so later batches still arrive.
	 */
	private void promptDataFlow() {

		if (mCommProt == null || mContext == null || configInfo == null) {

			return;
		}

		TBoxDataEvent event = new TBoxDataEvent();
		event.setMsgeType(TBoxDataDefine.TBoxDataType.TBoxDataFlow);
		// The cast holds because mCommProtHandler calls this only when the active command ID is
		// ID_START_DATA_FLOW_PROT.
		ArrayList<FlowData> flowDataList = ((StartDataFlowCommProt) mCommProt).getFlowDataList();

		ObdFaultDao dao = new ObdFaultDao(mContext);

		for (int iIndex = 0; iIndex < flowDataList.size(); iIndex++) {

			FlowData flowData = flowDataList.get(iIndex);

			event.addData(dao.queryDataFlow(configInfo.getEcu_Mode(), BaseCommProt.convertorTo16HexStr(flowData.getDid()), flowData.getData()));
		}

		EventBus.getDefault().post(event);
	}

	private void promptConfigInfo() {
		LogUtils.e(TAG, "promptConfigInfo");
		if (mCommProt == null) {

			return;
		}

		TBoxDataEvent event = new TBoxDataEvent();
		event.setMsgeType(TBoxDataDefine.TBoxDataType.TBoxConfigInfo);
		// The only place the cache is filled; later data-flow lookups use this ECU mode.
		configInfo = ((ReadCfgCommProt) mCommProt).getConfigInfo();
		event.addData(configInfo);

		LogUtils.e(TAG, "promptConfigInfo EventBus.getDefault().post(event)");
		// The slot is freed before posting, so a command issued in response to the event finds it
		// empty.
		mCommProt = null;

		EventBus.getDefault().post(event);
	}

	private void promptCheckData() {

		if (mCommProt == null) {

			return;
		}

		// Posts every code gathered by the three reads as one event, then frees the slot.
		TBoxDataEvent event = new TBoxDataEvent();
		event.setMsgeType(TBoxDataDefine.TBoxDataType.TBoxCheckData);

		if (dtcCheckList != null) {
			for (int iIndex = 0; iIndex < dtcCheckList.size(); iIndex++) {
				event.addData(dtcCheckList.get(iIndex));
			}
		}
		LogUtils.e(TAG, "dtcCheckList.size="+dtcCheckList.size());
		mCommProt = null;

		EventBus.getDefault().post(event);
	}

	/**
	 * Returns without posting if the slot was already emptied, for example by a disconnect.
	 */
	private void promptResult(TBoxDataDefine.TBoxPromptMsgID msgID, boolean result) {

		if (mCommProt==null) {

			return;
		}

		TBoxDataEvent event = new TBoxDataEvent();
		event.setMsgeType(TBoxDataDefine.TBoxDataType.TBoxResultData);
		TBoxResultData data = new TBoxResultData();
		data.setMsgID(msgID);
		if (result) {
			data.setResult("succeed");
		} else {
			data.setResult("failed");
		}
		event.addData(data);
		// A started data flow keeps the slot: its data goes on arriving until stopTerminalDataFlow
		// replaces it.
		if (!result || msgID != TBoxDataDefine.TBoxPromptMsgID.ID_START_DATA_FLOW) {
			mCommProt = null;
		}

		EventBus.getDefault().post(event);
	}

	/**
	 * Reports a progress value for boot download, calibration download and ECU flash; any other
	 * command ID leaves the message ID unset here. The slot is kept, since the command is still
	 * running.
	 */
	private void promptCmdExeProcess(int process) {

		if (mCommProt == null) {

			return;
		}

		TBoxDataEvent event = new TBoxDataEvent();
		event.setMsgeType(TBoxDataDefine.TBoxDataType.TBoxProcessData);

		TBoxProcessData data = new TBoxProcessData();

		LogUtils.e(TAG, "promptCmdExeProcess ----> mCommProt.getCmdID()="+mCommProt.getCmdID());
		switch (mCommProt.getCmdID()) {
			case BaseCommProt.ID_DOWNLOAD_BOOT_PROT: // download boot file
				data.setMsgID(TBoxDataDefine.TBoxPromptMsgID.ID_DOWNLOAD_BOOT);
				break;
			case BaseCommProt.ID_DOWNLOAD_CALIBRATION_PROT: // download calibration file
				data.setMsgID(TBoxDataDefine.TBoxPromptMsgID.ID_DOWNLOAD_CALIBRATION);
				break;
			case BaseCommProt.ID_ECU_FLASH_PROT: // ECU flash
				data.setMsgID(TBoxDataDefine.TBoxPromptMsgID.ID_ECU_FLASH);
				break;
		}
		data.setProcess(process);
		event.addData(data);

		EventBus.getDefault().post(event);
	}

	/**
	 * Routes the end of a command, from the protocol's OK or FAILED message or from the watchdog,
	 * to the matching event.
	 */
	private void promptCmdExeResult(boolean result) {

		if (mCommProt == null) {

			return;
		}

		// Stops the watchdog first so a finished command can't later be reported as timed out.
		if(timeOutCheckThread!=null) {
			timeOutCheckThread.endTimeOutCheck();
		}

		switch (mCommProt.getCmdID()) {
			case BaseCommProt.ID_DOWNLOAD_BOOT_PROT: // download boot file
				promptResult(TBoxDataDefine.TBoxPromptMsgID.ID_DOWNLOAD_BOOT, result);
				break;

			case BaseCommProt.ID_WRITE_CFG_PROT: // write config
				promptResult(TBoxDataDefine.TBoxPromptMsgID.ID_WRITE_CFG, result);
				break;

			case BaseCommProt.ID_READ_CFG_PROT: // read config
				if (result) {

					promptConfigInfo();
				} else {

					promptResult(TBoxDataDefine.TBoxPromptMsgID.ID_READ_CFG, result);
				}
				break;

			case BaseCommProt.ID_READ_DTC_PROT: // read DTC
				if (result) {
					// Example: a history read returning two codes adds two entries of type "0",
					// frees the slot and starts the certain read; its success adds type "1"
					// entries and starts the uncertain read, whose success posts all entries
					// together.
					ArrayList<Short> dtcArrary = ((ReadDtcCommProt) mCommProt).getDtcArrary();

					// history DTCs, then certain DTCs, then uncertain DTCs are requested in turn
					switch (dtcType) {
						case ReadDtcCommProt.DTC_TYPE_HISTORY_DTC: {
							if (dtcArrary != null) {
								for (int iIndex = 0; iIndex < dtcArrary.size(); iIndex++) {
									TBoxCheckData data = new TBoxCheckData();

									short dtc = dtcArrary.get(iIndex);
									data.setDTC_TYPE("0");
									data.setDTCM_ID(BaseCommProt.convertorTo16HexStr(dtc));
									data.setPCode(BaseCommProt.convertorToPCode(dtc));
									LogUtils.e(TAG, "DTC_TYPE_HISTORY_DTC, setDTC_TYPE() = " + BaseCommProt.convertorTo16HexStr(dtc) + ", setPCode() = "+ BaseCommProt.convertorToPCode(dtc));

									addDtcData(data);
								}
							}

							// The slot must be emptied here, or reqDtc would refuse to start the
							// next read.
							mCommProt = null;

							reqDtc(ReadDtcCommProt.DTC_TYPE_CERTAIN_DTC);
						}
						break;

						case ReadDtcCommProt.DTC_TYPE_CERTAIN_DTC: {
							if (dtcArrary != null) {
								for (int iIndex = 0; iIndex < dtcArrary.size(); iIndex++) {
									TBoxCheckData data = new TBoxCheckData();

									short dtc = dtcArrary.get(iIndex);
									data.setDTC_TYPE("1");
									data.setDTCM_ID(BaseCommProt.convertorTo16HexStr(dtc));
									data.setPCode(BaseCommProt.convertorToPCode(dtc));
									LogUtils.e(TAG, "DTC_TYPE_CERTAIN_DTC, setDTC_TYPE() = " + BaseCommProt.convertorTo16HexStr(dtc) + ", setPCode() = "+BaseCommProt.convertorToPCode(dtc));

									addDtcData(data);
								}
							}

							mCommProt = null;

							reqDtc(ReadDtcCommProt.DTC_TYPE_UNCERTAIN_DTC);
						}
						break;

						case ReadDtcCommProt.DTC_TYPE_UNCERTAIN_DTC: {
							if (dtcArrary != null) {
								for (int iIndex = 0; iIndex < dtcArrary.size(); iIndex++) {
									TBoxCheckData data = new TBoxCheckData();

									short dtc = dtcArrary.get(iIndex);
									data.setDTC_TYPE("2");
									data.setDTCM_ID(BaseCommProt.convertorTo16HexStr(dtc));
									data.setPCode(BaseCommProt.convertorToPCode(dtc));
									LogUtils.e(TAG, "DTC_TYPE_UNCERTAIN_DTC, setDTC_TYPE() = " + BaseCommProt.convertorTo16HexStr(dtc) + ", setPCode() = "+BaseCommProt.convertorToPCode(dtc));

									addDtcData(data);
								}
							}

							// promptCheckData frees the slot; dtcType goes back to 0 so it no
							// longer names a category.
							promptCheckData();

							dtcType = 0;
						}
						break;
					}
				} else {
					// A failed read at any of the three stages ends the check with one ID_READ_DTC
					// failure; codes already collected are not posted.
					promptResult(TBoxDataDefine.TBoxPromptMsgID.ID_READ_DTC, result);
				}
				break;

			case BaseCommProt.ID_CLR_DTC_PROT: // clear DTC
				promptResult(TBoxDataDefine.TBoxPromptMsgID.ID_CLR_DTC, result);
				break;

			case BaseCommProt.ID_START_DATA_FLOW_PROT: // start data flow
				promptResult(TBoxDataDefine.TBoxPromptMsgID.ID_START_DATA_FLOW, result);
				break;

			case BaseCommProt.ID_STOP_DATA_FLOW_PROT: // stop data flow
				promptResult(TBoxDataDefine.TBoxPromptMsgID.ID_STOP_DATA_FLOW, result);
				break;

			case BaseCommProt.ID_DOWNLOAD_CALIBRATION_PROT: // download calibration file
				promptResult(TBoxDataDefine.TBoxPromptMsgID.ID_DOWNLOAD_CALIBRATION, result);

				// promptResult has already posted success and freed the slot, which lets the flash
				// protocol take it. On failure isAutoFlush stays set until the next download call
				// sets it again.
				if (isAutoFlush && result) {
					mCommProt = new EcuFlashCommProt(mCommProtHandler);
					mCommProt.execute();

					isAutoFlush = false;
					return;
				}
				break;

			case BaseCommProt.ID_ECU_FLASH_PROT: // ECU flash
				promptResult(TBoxDataDefine.TBoxPromptMsgID.ID_ECU_FLASH, result);
				break;

			default:
				break;
		}

		LogUtils.e(TAG, "mCommProt = null 111111");
	}

	/**
	 * Every busy-slot refusal in the public commands, and a stop request with no data flow
	 * running, posts code 0.
	 */
	private void promptErrorData(int iErrorCode) {

		TBoxDataEvent event = new TBoxDataEvent();
		event.setMsgeType(TBoxDataDefine.TBoxDataType.TBoxErrorData);

		TBoxErrorData data = new TBoxErrorData();
		data.setErrorCode(iErrorCode);
		event.addData(data);

		EventBus.getDefault().post(event);
	}

	@Override
	public void getConfigInfo() {

		if (mCommProt == null) {
			LogUtils.e(TAG,"getConfigInfo ReadCfgCommProt");
			mCommProt = new ReadCfgCommProt(mCommProtHandler);
			mCommProt.execute();
		} else {
			promptErrorData(0);
		}
	}

	@Override
	public void upadteConfigInfo(TBoxConfigInfo configInfo) {

		// A null config returns with no event. The parameter shadows the field, so the cached
		// config used for flow lookups is not changed by a write.
		if (configInfo == null) {

			return;
		}

		if (mCommProt == null) {
			mCommProt = new WriteCfgCommProt(mCommProtHandler, configInfo);
			mCommProt.execute();
		} else {
			promptErrorData(0);
		}
	}

	@Override
	public void startCheck() {
		LogUtils.e(TAG,"startCheck");
		if (mCommProt == null) {
			LogUtils.e(TAG,"startCheck mCommProt==null");
			// Clearing here keeps codes from an earlier check out of this one.
			dtcCheckList.clear();

			dtcType = 0;

			reqDtc(ReadDtcCommProt.DTC_TYPE_HISTORY_DTC);
		} else {
			promptErrorData(0);
		}
	}

	@Override
	public void clearFaults() {

		if (mCommProt == null) {
			mCommProt = new ClrDtcCommProt(mCommProtHandler);
			mCommProt.execute();
		} else {
			promptErrorData(0);
		}
	}

	@Override
	public void startTerminalUpdate(String fileDir, String fileName) {

		// An empty directory or file name returns without any event.
		if (TextUtils.isEmpty(fileDir) || TextUtils.isEmpty(fileName)) {

			return;
		}

		if (mCommProt == null) {
			// flash the ECU automatically once the calibration file is downloaded
			isAutoFlush = true;
			mCommProt = new DownloadCalibrationCommProt(mCommProtHandler, fileDir, fileName);
			mCommProt.execute();
		} else {

			promptErrorData(0);
		}
	}

	@Override
	public void getTerminalDataFlow(List<String> dataFlowList) {

		// A null or empty list returns without any event.
		if (dataFlowList == null || dataFlowList.isEmpty()) {

			return;
		}

		if (mCommProt == null) {
			mCommProt = new StartDataFlowCommProt(mCommProtHandler, dataFlowList);

			mCommProt.execute();
		} else {
			promptErrorData(0);
		}
	}

	@Override
	public void stopTerminalDataFlow() {

		// Only a running data flow can be stopped; the stop protocol replaces the start one in the
		// slot, ending the flow's hold on it.
		if (mCommProt != null && mCommProt.getCmdID() == BaseCommProt.ID_START_DATA_FLOW_PROT) {

			mCommProt = new StopDataFlowCommProt(mCommProtHandler);

			mCommProt.execute();
		} else {

			promptErrorData(0);
		}
	}

	@Override
	public void downloadBootFile(String fileDir, String fileName) {

		// An empty directory or file name returns without any event.
		if (TextUtils.isEmpty(fileDir) || TextUtils.isEmpty(fileName)) {

			return;
		}

		if (mCommProt == null) {

			mCommProt = new DownloadBootCommProt(mCommProtHandler, fileDir, fileName);

			mCommProt.execute();
		} else {

			promptErrorData(0);
		}
	}

	@Override
	public void downloadCalibrationFile(String fileDir, String fileName) {
		if (TextUtils.isEmpty(fileDir) || TextUtils.isEmpty(fileName)) {

			return;
		}

		if (mCommProt == null) {
			// Cleared so a plain download does not inherit a pending auto-flush from
			// startTerminalUpdate.
			isAutoFlush = false;
			mCommProt = new DownloadCalibrationCommProt(mCommProtHandler, fileDir, fileName);
			mCommProt.execute();
		} else {

			promptErrorData(0);
		}
	}

	@Override
	public void startVehicleCalibration(List<Byte> programmData) {

	}

	@Override
	public void flushEcuCalibration() {

		if (mCommProt == null) {
			mCommProt = new EcuFlashCommProt(mCommProtHandler);
			mCommProt.execute();
		} else {

			promptErrorData(0);
		}
	}

	@Override
	public void postResult() {

	}

	/**
	 * Each call reads one byte, blocking on the stream, and advances frame assembly; isStartRecv
	 * and mRecvDataList carry the partial frame between calls.
	 */
	@Override
	public void run() throws IOException {
		int bytes;

		if (mState.equals(TerminalState.STATE_CONNECTED)
				&& mSocket != null && mInStream != null && mOutStream != null) {

			bytes = mInStream.read();
			byte data =(byte)bytes;
			// a packet starts with 0x55 and ends with 0xAA
			if (data == 0x55) {
				isStartRecv = true;
			}

			if(isStartRecv) {
				// The cast matters: byte is signed, so 0xAA arrives as -86 and would never equal
				// the int 170. The first 0xAA, even inside the payload, closes the frame.
				if(data == (byte)0xAA) {
					isStartRecv = false;
				}
				mRecvDataList.add(data);
				if(!isStartRecv) {
					// Without an active protocol the frame is only logged; with one, parse gets it
					// and the watchdog clock restarts, so a long transfer with steady replies does
					// not time out.
					if (mCommProt!=null) {
						mCommProt.parse(mRecvDataList);
						if (timeOutCheckThread != null) {
							timeOutCheckThread.updateTimeOutCheck(System.currentTimeMillis());
						}
					}

					String recePacketStr = DataConvertUtils.bcd2Str(BaseCommProt.convertor(mRecvDataList));
					LogUtils.e(TAG, "mHandler - msg.what: >>> MESSAGE_READ <<< -->" + recePacketStr);

					// The list is reused for the next frame, so it is emptied once parse has
					// returned.
					mRecvDataList.clear();
				}

			}
			} else {
				LogUtils.e(TAG, "run() --> socket=null");
				// With the link down the active command is dropped without any result event.
				mCommProt = null;
			}
	}

	/**
	 * Kept as a field because run() handles one byte per call and a frame spans many calls.
	 */
	private boolean isStartRecv = false;
	/**
	 * Sends a packet the active protocol asked for and starts the watchdog clock. With nothing
	 * active the packet is dropped; if the link is down or the write throws, the protocol is
	 * dropped with no result event.
	 */
	private void excuteCommProt(byte[] commProtPacket) {
		try {
			if (mState.equals(TerminalState.STATE_CONNECTED) && mSocket != null && mInStream != null && mOutStream != null) {
				if (mCommProt != null) {
					mOutStream.write(commProtPacket);
					if (isDebug) {
						LogUtils.e(TAG, "excuteCommProt() --> " + DataConvertUtils.bcd2Str(commProtPacket));
					}

					if (timeOutCheckThread != null) {
						timeOutCheckThread.startTimeOutCheck(System.currentTimeMillis());
					}
				}
			} else {
				LogUtils.e(TAG, "excuteCommProt() --> socket=null");
				mCommProt = null;
			}
		} catch (Exception e) {

			mCommProt = null;
			LogUtils.e(TAG, "excuteCommProt() --> Exception during write :" + e);
		}
	}



	/**
	 * startTime 0 means nothing is pending; otherwise it holds the time of the last send or
	 * received frame.
	 */
	private class TimeOutCheckThread extends Thread {
		private static final long TIME_OUT = 15000;
		private long startTime = 0;
		private volatile boolean isCancel = false;

		public TimeOutCheckThread() {
			startTime = 0;
		}

		public void startTimeOutCheck(long curTime) {
			startTime = curTime;
		}

		public void updateTimeOutCheck(long curTime) {
			startTime = curTime;
		}

		public void endTimeOutCheck() {
			startTime = 0;
		}

		/**
		 * Ends the check after its current sleep; a new connection starts a new one.
		 */
		public void cancel() {
			startTime = 0;
			isCancel = true;
		}

		@Override
		public void run() {

			while(!isCancel) {

				if (startTime!= 0 && mCommProt!= null) {

					long curTime = System.currentTimeMillis();
					// Checks happen once per 15 s sleep, so a timeout is noticed between 15 and
					// about 30 s after the last activity. Example: last frame at t=0, checks at
					// t=10 (10 s, no) and t=25 (25 s > 15 s) report failure.
					if (curTime - startTime > TIME_OUT) {
						startTime = 0;

						LogUtils.e(TAG, "@@@@@@@@@@@@@ Time out @@@@@@@@@@@@@@");
						// Runs on this watchdog thread, not the handler's, and reports the active
						// command as failed.
						promptCmdExeResult(false);
					}
				}

				try {
					sleep(TIME_OUT);

				}
				catch (InterruptedException e) {
					// An interrupt is only logged; the loop keeps running until cancel sets the
					// flag.
					e.printStackTrace();
				}

			}
		}

	}

	/**
	 * Built with the no-argument constructor, so it runs on the Looper of the thread that
	 * constructs this terminal; protocol objects post their packets, progress and results here.
	 */
	private final Handler mCommProtHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

				case BaseCommProt.MESSAGE_EXE_COMMAND: {
					LogUtils.e(TAG, "mCommProtHandler - msg.what: >>> MESSAGE_EXE_COMMAND <<<");
					if (msg.obj != null) {
						// obj carries the raw packet the protocol wants sent.
						excuteCommProt((byte[])msg.obj);
					}
				}
				break;

				case BaseCommProt.MESSAGE_EXE_RUNNING: {
					LogUtils.e(TAG, "mCommProtHandler - msg.what: >>> MESSAGE_EXE_RUNNING <<<");
					if(mCommProt!=null) {

						// For a started data flow each RUNNING message is a batch of flow values;
						// for other commands obj is an Integer progress value, and a wrong type is
						// caught and logged.
						if (mCommProt.getCmdID() == BaseCommProt.ID_START_DATA_FLOW_PROT) {
							LogUtils.e(TAG, "mCommProtHandler - msg.what: >>> 上报数据流<<<");
							promptDataFlow();
						} else {
							if (msg.obj != null) {

								try {
									promptCmdExeProcess((int)msg.obj);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}else{
						LogUtils.e(TAG, "mCommProtHandler - msg.what: >>> 上报数据流 mCommProt = null<<<");
					}
				}
				break;

				case BaseCommProt.MESSAGE_EXE_OK: {

					LogUtils.e(TAG, "mCommProtHandler - msg.what: >>> MESSAGE_EXE_OK <<<");
					if (mCommProt!= null) {
						promptCmdExeResult(true);
					}
				}
				break;

				case BaseCommProt.MESSAGE_EXE_FAILED: {

					LogUtils.e(TAG, "mCommProtHandler - msg.what: >>> MESSAGE_EXE_FAILED <<<");
					if (mCommProt!= null) {
						promptCmdExeResult(false);
					}
				}
				break;

				// Only logs the bytes in obj through bcd2Str; nothing else is done with them.
				case BaseCommProt.MESSAGE_EXE_TEST: {
					if(msg.obj != null){
						String data = DataConvertUtils.bcd2Str((byte[])msg.obj);
						LogUtils.e(TAG, "mCommProtHandler - msg.what: >>> MESSAGE_EXE_TEST <<< -->" + data);
					}else{
						LogUtils.e(TAG, "mCommProtHandler - msg.what: >>> MESSAGE_EXE_TEST <<< --> msg.obj = null");
					}
				}
				break;
			}
		}
	};
}
