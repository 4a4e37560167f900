/*
 * Data holders for the JTT808 code. JTT808DataPakage carries an outgoing escaped frame in a
 * fixed-size buffer, JTT808ExtendHead holds the extension fields createJTT808Pakage writes, and
 * JTT808CommRecvPackage with its head and body is what aubUnPack fills from a received frame. The
 * other classes and constants describe ack and configuration contents as public fields with
 * default values and no behaviour.
 */
package cn.melsavan.icfw.btTerminal.jtt808Package;

/**
 * Jtt808实体类
 */

public interface Jtt808EntityInterface {
    /**
     * Capacity of every JTT808DataPakage buffer; a frame whose header, body, checksum, flags and
     * escape bytes exceed it makes createJTT808Pakage throw ArrayIndexOutOfBoundsException.
     */
    int JTT808_FRAME_SIZE_MAX   = 1100;

    //文件更新应答消息体
    public static class JTT808FileUpdateAckBody
    {
        public byte fileType = 1;   //文件类型

        public byte result = 1;   //应答结果
    }


    //协议通用应答信息体
    public static class JTT808CommAckBody
    {
        public int flowNum = 0;    //消息流水号

        public int ackId = 0;   //消息ID

        public byte ackState = 1;   //应答结果
    }

    //配置信息接口ID
    public static interface ConfigInfoStateID{
        public final int invalid = -1;
        public final int ContractVersion = 1;
        public final int Type = 2;
        public final int ICCID = 3;
        public final int SoftwareVersion = 4;
        public final int HardwareVersion = 5;
        public final int ProductType = 6;
        public final int CarType = 7;
    }

    //配置信息数据包
    public static class JTT808ConfigStateInfo
    {
        public Short contractVersion;   //协议版本号
        public Short termianlType;   //终端服务类型
        public String iccID;   //ICCID
        public String stVersion;   //软件版本
        public String htVersion;   //硬件版本
        public String productName;   //产品名称
        public String carName;   //车型
        public Short flowNo;   //流水号
        public Integer num;
        public JTT808ConfigStateInfo()
        {
           // Numeric fields start at -1 so an unset value differs from a received 0; the string
           // fields stay null.
           short invaild  = - 1;
            flowNo = invaild;
            num = -1;
            contractVersion = invaild;
            termianlType = invaild;
        }
    }

    /************** 以下为数据结构**********************************/
    public static class JTT808DataPakage{
        /**
         * Only ubBuff[0..uwSize-1] is the frame; uwSize grows by one for each escape byte
         * inserted.
         */
        public int uwSize = 0;     //JTT808数据包大小
        public byte[] ubBuff = new byte[JTT808_FRAME_SIZE_MAX];  //JTT808数据包内容
    }
    /******************************************************************************************************************/
    //扩展头
    public class JTT808ExtendHead{
        public byte ubExtendHeadLength;     //扩展头长度
        public byte ubExtendHead_SN_ID;     //扩展头：SN-ID
        public byte ubExtendHead_SN_DataLength;     //扩展头：SN-数据长度
        public byte[] ubExtendHead_SN_Data;     //扩展头：SN-数据

        public byte ubExtendHead_VerNum_ID;     //版本号：SN-ID
        public byte ubExtendHead_VerNum_DataLength;    //扩展头：版本号数据长度
        public byte ubExtendHead_VerNum_MainVersion;    //扩展头：版本号主版本
        public byte ubExtendHead_VerNum_SubVersion;    //扩展头：版本号次版本

    }
    /******************************************************************************************************************/

    public static class JTT808CommRecvPackage {

        /**
         * Both parts exist from construction, so aubUnPack writes fields directly and numeric head
         * fields start at 0.
         */
        public JTT808CommRecvHead stHead = new JTT808CommRecvHead();

        public JTT808CommRecvBody stBody = new JTT808CommRecvBody();
    }
    public static class JTT808CommRecvHead{

        public int uhMsgID;
        public byte[] ubTerminalPhoneNum = new byte[6];
        public int uhMsgWaterNum;

        public byte ubSubpackageFlag;
        public int uhTotalPackageNum;
        public int uhSubPackageNum;

        /**
         * Held as int so unsigned bytes 128–255 read by aubUnPack stay positive; version fields
         * stay 0 when the frame has no version block.
         */
        public int ubExtendHeadLength;     //扩展头长度
        public int ubExtendHead_SN_ID;     //扩展头：SN-ID
        public int ubExtendHead_SN_DataLength;     //扩展头：SN-数据长度
        public byte[] ubExtendHead_SN_Data;     //扩展头：SN-数据

        public int ubExtendHead_VerNum_ID;     //版本号：SN-ID
        public int ubExtendHead_VerNum_DataLength;    //扩展头：版本号数据长度
        public int ubExtendHead_VerNum_MainVersion;    //扩展头：版本号主版本
        public int ubExtendHead_VerNum_SubVersion;    //扩展头：版本号次版本

        /**
         * Package-private, so only code in this package can create a head directly.
         */
        JTT808CommRecvHead() {}
    }

    public static class JTT808CommRecvBody{

        /**
         * After a successful aubUnPack its length equals uhMsgBodySize.
         */
        public byte[] ubMsgBodyBuf;
        public int uhMsgBodySize;

    }

    /******************************************************************************************************************/
    public static class JTT808_MSG_BODY
    {
        public byte[] ubBodyBuff;
        public int uhBodySize;
    }
}
