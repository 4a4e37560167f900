package cn.melsavan.icfw.domain.tboxdata;

/**
 * Constants shared by the T-Box Bluetooth terminal and its check screens.
 */
public class TBoxDataDefine {

    /** What a TBoxDataEvent carries. */
    public enum TBoxDataType {
        TBoxCheckData, TBoxConfigInfo, TBoxDataFlow, TBoxErrorData, TBoxProcessData, TBoxResultData
    }

    /** The terminal operation a result message answers. */
    public enum TBoxPromptMsgID {
        ID_READ_CFG, ID_WRITE_CFG, ID_READ_DTC, ID_CLR_DTC, ID_START_DATA_FLOW, ID_STOP_DATA_FLOW,
        ID_DOWNLOAD_BOOT, ID_DOWNLOAD_CALIBRATION, ID_ECU_FLASH
    }

    /** The step that failed, shown with an error message. */
    public enum ErrorType {
        CheckResultInfoFalie, UploadDataFlowFalie, UpdateConfigInfoFalie, BootFalie, CalibrationFalie
    }

    /** The download step in progress. */
    public enum CheckProcess {
        DOWNLOAD_BootUpdateFile
    }

    /** Kind of file a download produced. */
    public enum FileType {
        TerminalUpdateFile
    }
}
