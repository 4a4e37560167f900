/*
 * Extends TBoxCommonData with a result string and the TBoxPromptMsgID it answers; both can be set
 * but not read back here.
 */
package cn.melsavan.icfw.domain.tboxdata;

public class TBoxResultData extends TBoxCommonData {

    private static final long serialVersionUID = 1L;

    private String result;
    private TBoxDataDefine.TBoxPromptMsgID msgID;

    public void setResult(String result) {
        this.result = result;
    }

    public void setMsgID(TBoxDataDefine.TBoxPromptMsgID msgID) {
        this.msgID = msgID;
    }
}
