/*
 * Holds one data-flow entry as a plain mutable bean: a 16-bit DID, a one-byte length and the data
 * bytes, with no checks or links between the three.
 */
package cn.melsavan.icfw.btTerminal.tboxComm.Communication.TboxCommData;

import java.util.ArrayList;
import java.util.List;

/**************************************************
 * @description: 数据流数据
 **************************************************/
public class FlowData {
    private short did = 0;
    private byte dataLen = 0;
    /**
     * setData stores the caller's list itself and getData returns it live, so edits on either side
     * change this object; dataLen is never kept in step with its size.
     */
    private List<Byte> data = new ArrayList<>();

    public short getDid() {
        return did;
    }

    public void setDid(short did) {
        this.did = did;
    }

    public byte getDataLen() {
        return dataLen;
    }

    public void setDataLen(byte dataLen) {
        this.dataLen = dataLen;
    }

    public List<Byte> getData() {
        return data;
    }

    public void setData(List<Byte> data) {
        this.data = data;
    }
}
