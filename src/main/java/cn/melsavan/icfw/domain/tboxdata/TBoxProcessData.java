/*
 * Extends TBoxCommonData with an int progress value and a TBoxPromptMsgID naming the operation;
 * both are write-only in this class.
 */
package cn.melsavan.icfw.domain.tboxdata;

public class TBoxProcessData extends TBoxCommonData {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so it starts at 0 and has no null state.
     */
    private int process;
    private TBoxDataDefine.TBoxPromptMsgID msgID;

    public void setProcess(int process) {
        this.process = process;
    }

    public void setMsgID(TBoxDataDefine.TBoxPromptMsgID msgID) {
        this.msgID = msgID;
    }
}
