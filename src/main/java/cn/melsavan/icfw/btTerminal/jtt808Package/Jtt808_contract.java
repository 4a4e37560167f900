/*
 * Builds and parses framed binary messages held one byte per char: a 0x7E flag, a header with
 * message ID, attribute word, six-byte BCD phone number, sequence number and optional packet
 * counters, an extension header with the device serial and a version, the body, an XOR checksum
 * and a closing 0x7E. createJTT808Pakage fills the header from the delegate and computes the
 * checksum over the unescaped bytes. It then escapes 0x7D and 0x7E inside the frame in place.
 * aubUnPack reverses this: it unescapes, verifies the checksum, then reads fields with bounds
 * checks and returns null on any failure.
 */
package cn.melsavan.icfw.btTerminal.jtt808Package;

import cn.melsavan.icfw.btTerminal.jtt808Package.Jtt808EntityInterface.JTT808CommRecvPackage;
import cn.melsavan.icfw.btTerminal.jtt808Package.Jtt808EntityInterface.JTT808DataPakage;
import cn.melsavan.icfw.btTerminal.jtt808Package.Jtt808EntityInterface.JTT808ExtendHead;

import java.util.ArrayList;
import java.util.List;

public class Jtt808_contract {
    /**
     * Source of the phone number, device serial and sequence number written into every built
     * frame; it is queried on each build, so it must be non-null before createJTT808Pakage runs.
     */
    jtt808_contract_delegate delegate;

    private final char JTT808_MSG_TAG_0X7D = 0X7D;//转义标识。
    private final char JTT808_MSG_TAG_0X7E = 0X7E;//标识位

    /**
     * Bits of the 16-bit attribute word: bit 13 marks a split message, bit 14 an extension header,
     * and the low 10 bits hold the body length, so at most 1023 body bytes can be described.
     */
    private final int JT808_MSG_SUBPAKAGE_MASK = 0x2000;		//消息体属性中的分包标识= 1，消息体属性中标识消息体为长消息<br/>
    private final int JT808_EXTEND_HEAD_MASK = 0x4000;		//消息体属性中的扩展头标志<br/>
    private final int JT808_MSG_BODY_LENGTH_MASK = 0x03FF;		//0000 0011 1111 1111（3FF）（消息体长度）<br/>
    /**
     * Fixed offsets in the unescaped frame: index 0 is the opening flag, so the header starts at
     * 1; the 2+2+6+2 header bytes end at 12, and the packet counters, when present, occupy 13 to
     * 16.
     */
    private final int JT808_MSG_HEAD_INDEX = 0;//消息头在数据区中起始下标
    private final int JT808_MSG_ID_INDEX_HIGH = 1;//消息id序号高字节
    private final int JT808_MSG_ID_INDEX_LOW = 2;//消息id序号低字节
    private final int JT808_MSG_BODY_OPTION_INDEX_HIGH = 3;//消息属性序号高字节
    private final int JT808_MSG_BODY_OPTION_INDEX_LOW = 4;//消息属性序号低字节
    private final int JT808_PHONE_NUM_INDEX_START = 5;//终端手机号起始索引
    private final int JT808_MSG_SEND_NUM_INDEX_HIGH = 11;//消息流水号
    private final int JT808_MSG_SEND_NUM_INDEX_LOW = 12;//消息流水号
    private final int JT808_MSG_PAKAGE_OPYION_INDEX_HIGH_H = 13;//消息包总数高字节
    private final int JT808_MSG_PAKAGE_OPYION_INDEX_HIGH_L = 14;//消息包总数低字节
    private final int JT808_MSG_PAKAGE_OPYION_INDEX_LOW_H = 15;//对应包序号 1-N高字节
    private final int JT808_MSG_PAKAGE_OPYION_INDEX_LOW_L = 16;//对应包序号 1-N低字节

    private final int RES_OK = 0x00;			/*API执行成功*/
    private final int RES_NG = 0xFF;			/*API执行错误*/
    private final int STD_TRUE = 1;           	/*API执行成功*/
    private final int STD_FALSE = 0;        	/*API执行错误*/
    private final int STD_ZERO = 0;			    /*数字0*/


    /**
     * The delegate is stored as given; nothing is checked here, so a null one only fails later
     * when a frame is built.
     */
    public Jtt808_contract(jtt808_contract_delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 设备JTT808协议使用的接口
     */
    public interface jtt808_contract_delegate {

        /**
         * 终端手机号
         */
        String getjtt808PhoneNum();

        /**
         * 设备唯一编号
         */
        String getjtt808DeviceSN();

        /**
         * 流水号
         */
        int getjtt808SendNum();

    }

    /**
     * The extension header starts right after the fixed header: at 13, or at 17 when the split bit
     * is set and the four packet-counter bytes come first.
     */
    private int JT808_EXTEND_HEAD_INDEX_START(int nuhMsgBodyCfgOption) {
        return ((((((nuhMsgBodyCfgOption) & JT808_MSG_SUBPAKAGE_MASK) != 0) ? (17) : (13))));
    }

    private int JT808_EXTEND_HEAD_LENGTH_INDEX(int nuhMsgBodyCfgOption) {
        return (JT808_EXTEND_HEAD_INDEX_START(nuhMsgBodyCfgOption));
    }

    private int JT808_EXTEND_HEAD_ID_INDEX(int nuhMsgBodyCfgOption) {
        return (JT808_EXTEND_HEAD_INDEX_START(nuhMsgBodyCfgOption) + 1);

    }

    private int JT808_EXTEND_HEAD_DATA_LENGTH_INDEX(int nuhMsgBodyCfgOption) {
        return (JT808_EXTEND_HEAD_INDEX_START(nuhMsgBodyCfgOption) + 2);

    }

    private int JT808_EXTEND_HEAD_DATA_INDEX_START(int nuhMsgBodyCfgOption) {
        return (JT808_EXTEND_HEAD_INDEX_START(nuhMsgBodyCfgOption) + 3);

    }

    /**
     * The version block follows the serial bytes, e.g. with no split and a 4-char serial it starts
     * at 13 + 3 + 4 = 20.
     */
    private int JT808_EXTEND_HEAD_VERSION_INDEX_START(int nuhMsgBodyCfgOption, int snLength) {
        return (JT808_EXTEND_HEAD_DATA_INDEX_START(nuhMsgBodyCfgOption) + snLength);

    }


    /**
     * The body starts after the extension header when bit 14 is set; extendLength counts the whole
     * block including its own length byte, e.g. 13 + 11 = 24 for a 4-char serial.
     */
    private int JTT808_MSG_BODY_INDEX_START(int nuhMsgBodyCfgOption, int extendLength) {
        return ((((((nuhMsgBodyCfgOption) & JT808_EXTEND_HEAD_MASK) != 0) ? (JT808_EXTEND_HEAD_INDEX_START(nuhMsgBodyCfgOption) + extendLength) : (JT808_EXTEND_HEAD_INDEX_START(nuhMsgBodyCfgOption)))));
    }

    /**
     * @param messageId     消息kd
     * @param tatolPackageNum   总的分包的数量
     * @param subPakageNum      当前分包的序号
     * @param aubOption_p       实体数据字节
     * @return
     */
    public JTT808DataPakage createJTT808Pakage(int messageId, int tatolPackageNum, int subPakageNum, char[] aubOption_p) {
        // Running count of bytes written before escaping; it also tells the checksum how many
        // bytes to cover and ends up as uwSize.
        int auwDataLength = 0;
        //设置消息包总长度,当前是从第三位开始
        int msgBodyOption = 0;
        // The extension bit is always set; the split bit only when more than one packet is
        // announced, so 0 and 1 both yield an unsplit frame.
        if (tatolPackageNum <= 1) {
            msgBodyOption = nuhSetMsgBodyOption(true, false, aubOption_p.length);
        } else {
            msgBodyOption = nuhSetMsgBodyOption(true, true, aubOption_p.length);
        }

        // Built before the buffer is filled so its length is known when the body offset is
        // computed below.
        JTT808ExtendHead astHead_p = nstSetExtendHead();

        JTT808DataPakage nstJTT808PakageBuf =
                new JTT808DataPakage();
        nstJTT808PakageBuf.ubBuff[JT808_MSG_HEAD_INDEX] = JTT808_MSG_TAG_0X7E;
        auwDataLength += 1;

        // Multi-byte fields are written high byte first; only the low 16 bits of messageId are
        // kept.
        nstJTT808PakageBuf.ubBuff[JT808_MSG_ID_INDEX_HIGH] = (char) (((messageId & 0xFF00) >> 8) & 0xFF);
        nstJTT808PakageBuf.ubBuff[JT808_MSG_ID_INDEX_LOW] = (char) (messageId & 0xFF);
        auwDataLength += 2;

        nstJTT808PakageBuf.ubBuff[JT808_MSG_BODY_OPTION_INDEX_HIGH] = (char) (((msgBodyOption & 0xFF00) >> 8) & 0xFF);
        nstJTT808PakageBuf.ubBuff[JT808_MSG_BODY_OPTION_INDEX_LOW] = (char) (msgBodyOption & 0xFF);
        auwDataLength += 2;

        // The first six bytes of the BCD form of the phone number are used; unused slots keep the
        // zeros written first, extra bytes are dropped, and the field always counts as six bytes.
        byte[] bcdCodes = DataConvertUtils.str2Bcd(delegate.getjtt808PhoneNum());
        int phoneMaxnum = 6;//电话号码最大长度

        //起始位置为5，先清零
        for (int i = 0; i < phoneMaxnum; i++) {
            nstJTT808PakageBuf.ubBuff[JT808_PHONE_NUM_INDEX_START + i] = 0x00;
        }
        for (int i = 0; i < Math.min(bcdCodes.length, phoneMaxnum); i++) {
            nstJTT808PakageBuf.ubBuff[JT808_PHONE_NUM_INDEX_START + i] = (char) bcdCodes[i];
        }
        auwDataLength += phoneMaxnum;

        // The sequence number is read from the delegate once for each byte, high byte at 11 and
        // low byte at 12.
        nstJTT808PakageBuf.ubBuff[JT808_MSG_SEND_NUM_INDEX_HIGH] = (char) (((delegate.getjtt808SendNum() & 0xFF00) >> 8) & 0xFF);
        nstJTT808PakageBuf.ubBuff[JT808_MSG_SEND_NUM_INDEX_LOW] = (char) ((delegate.getjtt808SendNum()) & 0xFF);
        auwDataLength += 2;


        // Tested on the attribute word rather than on tatolPackageNum, so the counters are written
        // exactly when the header announces them, and the extension-header offsets shift by the
        // same four bytes.
        if (((msgBodyOption) & JT808_MSG_SUBPAKAGE_MASK) != 0) {
            nstJTT808PakageBuf.ubBuff[JT808_MSG_PAKAGE_OPYION_INDEX_HIGH_H] = (char) (((tatolPackageNum & 0xFF00) >> 8) & 0xFF);
            nstJTT808PakageBuf.ubBuff[JT808_MSG_PAKAGE_OPYION_INDEX_HIGH_L] = (char) (tatolPackageNum & 0xFF);
            nstJTT808PakageBuf.ubBuff[JT808_MSG_PAKAGE_OPYION_INDEX_LOW_H] = (char) (((subPakageNum & 0xFF00) >> 8) & 0xFF);
            nstJTT808PakageBuf.ubBuff[JT808_MSG_PAKAGE_OPYION_INDEX_LOW_L] = (char) (subPakageNum & 0xFF);
            auwDataLength += 4;
        }


        // Always true for frames built here. Layout: length byte, serial ID, serial length, serial
        // chars, then version ID, version length, major and minor; that is snLen + 7 bytes,
        // matching ubExtendHeadLength, so the body offset computed from it lands right after the
        // version.
        if (((msgBodyOption) & JT808_EXTEND_HEAD_MASK) != 0) {
            nstJTT808PakageBuf.ubBuff[JT808_EXTEND_HEAD_LENGTH_INDEX(msgBodyOption)] = (char) (astHead_p.ubExtendHeadLength);
            auwDataLength += 1;

            nstJTT808PakageBuf.ubBuff[JT808_EXTEND_HEAD_ID_INDEX(msgBodyOption)] = (char) (astHead_p.ubExtendHead_SN_ID);
            auwDataLength += 1;

            nstJTT808PakageBuf.ubBuff[JT808_EXTEND_HEAD_DATA_LENGTH_INDEX(msgBodyOption)] = (char) (astHead_p.ubExtendHead_SN_DataLength);
            auwDataLength += 1;

            System.arraycopy(astHead_p.ubExtendHead_SN_Data, 0, nstJTT808PakageBuf.ubBuff, JT808_EXTEND_HEAD_DATA_INDEX_START(msgBodyOption),
                    astHead_p.ubExtendHead_SN_DataLength);
            auwDataLength += astHead_p.ubExtendHead_SN_DataLength;

            int verStart = JT808_EXTEND_HEAD_VERSION_INDEX_START(msgBodyOption, astHead_p.ubExtendHead_SN_DataLength);
            nstJTT808PakageBuf.ubBuff[verStart]
                    = (char) (astHead_p.ubExtendHead_VerNum_ID);

            nstJTT808PakageBuf.ubBuff[verStart + 1]
                    = (char) (astHead_p.ubExtendHead_VerNum_DataLength);

            nstJTT808PakageBuf.ubBuff[verStart + 2]
                    = (char) (astHead_p.ubExtendHead_VerNum_MainVersion);

            nstJTT808PakageBuf.ubBuff[verStart + 3]
                    = (char) (astHead_p.ubExtendHead_VerNum_SubVersion);

            auwDataLength += 4;
        }

        //消息体从msg_body_start开始存储aubOption_p个字节
        //消息包封装项
        int msg_body_start = JTT808_MSG_BODY_INDEX_START(msgBodyOption, astHead_p.ubExtendHeadLength);
        // The body must fit in the buffer from msg_body_start on; its length also went into the
        // attribute word, masked to 10 bits.
        System.arraycopy(aubOption_p, 0, nstJTT808PakageBuf.ubBuff, msg_body_start, aubOption_p.length);
        auwDataLength += aubOption_p.length;

        //校验和
        nstJTT808PakageBuf.ubBuff[aubOption_p.length + msg_body_start]
                = wubJTT808CalculateChecksum(nstJTT808PakageBuf.ubBuff, auwDataLength);

        // The checksum was stored at msg_body_start plus body length, which equals auwDataLength
        // before this step, so it XORs every byte from index 1 to just before itself. Example:
        // 4-char serial, no split, 3-byte body puts the checksum at 13 + 11 + 3 = 27, giving a
        // frame size of 29 before escaping.
        auwDataLength += 1;

        //结束位
        nstJTT808PakageBuf.ubBuff[aubOption_p.length + msg_body_start + 1] = JTT808_MSG_TAG_0X7E;
        auwDataLength += 1;

        // uwSize is the unescaped length here; the escape pass below grows it by one per escaped
        // byte.
        nstJTT808PakageBuf.uwSize = auwDataLength;

        // Escaping runs last because the checksum is defined over the unescaped bytes; the
        // receiver unescapes before checking it.
        nvdJTT808MsgBuild(nstJTT808PakageBuf);

        return nstJTT808PakageBuf;
    }

    /**
     * 生成消息头标识字段
     *
     * @param auExtendFlag     扩展标识
     * @param auSubpakageFlag  分包标识
     * @param auhMsgBodyLength 包体长度
     * @return
     */
    protected int nuhSetMsgBodyOption(Boolean auExtendFlag,
                                      Boolean auSubpakageFlag,
                                      int auhMsgBodyLength) {
        // Example: extension on, split off, body length 20 gives 0x4000 | 0x0014 = 0x4014.
        int nuhMsgBodyCfgOption = 0x0000;

        // The flags are boxed Booleans, so passing null throws NullPointerException when unboxed
        // here.
        if (auExtendFlag) {
            nuhMsgBodyCfgOption |= JT808_EXTEND_HEAD_MASK;
        }

        if (auSubpakageFlag) {
            nuhMsgBodyCfgOption |= JT808_MSG_SUBPAKAGE_MASK;
        }

        // Lengths above 1023 lose their high bits, e.g. 1100 becomes 76.
        nuhMsgBodyCfgOption |= ((auhMsgBodyLength) & JT808_MSG_BODY_LENGTH_MASK);

        return nuhMsgBodyCfgOption;
    }

    /**
     * 构建扩展头
     *
     * @return
     */
    private JTT808ExtendHead nstSetExtendHead() {

        // The serial length is taken from the delegate string and narrowed to char; the serial is
        // read again for the copy, and each char is stored as one element.
        char aubSNLen = (char) delegate.getjtt808DeviceSN().length();
        char aubVerLen = 2;//版本号数据长度

        JTT808ExtendHead nstJTT808ExtendHead = new JTT808ExtendHead();

        nstJTT808ExtendHead.ubExtendHead_SN_ID = 1;
        nstJTT808ExtendHead.ubExtendHead_SN_DataLength = aubSNLen;

        nstJTT808ExtendHead.ubExtendHead_SN_Data = new char[aubSNLen];
        System.arraycopy(delegate.getjtt808DeviceSN().toCharArray(), 0, nstJTT808ExtendHead.ubExtendHead_SN_Data, 0, aubSNLen);

        nstJTT808ExtendHead.ubExtendHead_VerNum_ID = 2;
        nstJTT808ExtendHead.ubExtendHead_VerNum_DataLength = aubVerLen;

        nstJTT808ExtendHead.ubExtendHead_VerNum_MainVersion = 1;
        // The version block is fixed: ID 2, two data bytes, major 1 and minor 1.
        nstJTT808ExtendHead.ubExtendHead_VerNum_SubVersion = 1;

        // SN数据长度 + 长度/SN ID/SN长度 + 版本号的4个字节
        nstJTT808ExtendHead.ubExtendHeadLength =
                (char) (aubSNLen + 2 + 1 + 4);

        // The length counts its own byte, the serial ID and serial length (three bytes) plus the
        // four version bytes, e.g. a 4-char serial gives 11.
        return nstJTT808ExtendHead;
    }

    /**
     * 计算校验和
     *
     * @param aubData_p      需要计算校验和的数据
     * @param auwDataLength  长度
     * @return
     */
    private char wubJTT808CalculateChecksum(
            char[] aubData_p,
            long auwDataLength) {
        // XOR of every element from index 1 up to auwDataLength - 1, skipping the opening flag; a
        // length of 1 or less returns 0.
        char aubChecksum = 0;
        for (int auwCnt = 1; auwCnt < auwDataLength; auwCnt++) {
            aubChecksum ^= aubData_p[auwCnt];
        }
        return aubChecksum;
    }

    /**
     * 对需要转义字符的处理
     *
     * @param astPackage
     */
    private void nvdJTT808MsgBuild(JTT808DataPakage astPackage) {

        // Index 0 and the last element, the flags, are skipped. The bound is re-read on each pass,
        // so it follows the growing size, and the inserted 0x01 or 0x02 is visited next but
        // matches neither case.
        for (int auhCnt = 1; auhCnt < astPackage.uwSize - 1; auhCnt++) {
            switch (astPackage.ubBuff[auhCnt]) {
                // 0x7D stays in place and 0x01 is inserted after it.
                case JTT808_MSG_TAG_0X7D:
                    /*7D要转义成两个字节：0x7D 0x01*/
                    nvdJTT808InsertArray(astPackage.ubBuff,
                            astPackage.uwSize,
                            (char) 0x01,
                            auhCnt + 1);
                    astPackage.uwSize++;
                    break;
                // 0x7E becomes 0x7D followed by 0x02, e.g. 30 7E 40 becomes 30 7D 02 40.
                case JTT808_MSG_TAG_0X7E:
                    /*7E 要转义成两个字节：7D02*/
                    astPackage.ubBuff[auhCnt] = JTT808_MSG_TAG_0X7D;
                    nvdJTT808InsertArray(astPackage.ubBuff,
                            astPackage.uwSize,
                            (char) 0x02,
                            auhCnt + 1);
                    astPackage.uwSize++;
                    break;
            }

        }
    }

    /**
     * 数据插入
     *
     * @param aubData_p        原始数据
     * @param auhDataLength    数据长度
     * @param aubNewElement    新插入元素
     * @param auhIndex         下标
     */
    private void nvdJTT808InsertArray(
            char[] aubData_p, int auhDataLength,
            char aubNewElement, int auhIndex) {
        // Shifts elements auhIndex..auhDataLength-1 up by one, writing up to index auhDataLength,
        // so the array must have a free slot there or ArrayIndexOutOfBoundsException is thrown.
        for (int auhCnt = auhDataLength; auhCnt > auhIndex; auhCnt--) {
            aubData_p[auhCnt] = aubData_p[auhCnt - 1];
        }
        aubData_p[auhIndex] = aubNewElement;
    }

    /**
     * 解析接收到的数据
     *
     * @param aubOpt_p 原始数据
     * @return
     */
    public JTT808CommRecvPackage aubUnPack(char[] aubOpt_p) {
        // Created before the checks; every failing path returns null instead.
        JTT808CommRecvPackage RecvMsg_p = new JTT808CommRecvPackage();

        // A null array throws NullPointerException here; fewer than two elements cannot hold both
        // flags.
        if (aubOpt_p.length < 2) {
            return null;
        }
        // Unescaping shortens the frame; the checksum and all field offsets below refer to the
        // unescaped array.
        char[] cs = nvdJTT808MsgUnBuild(aubOpt_p, aubOpt_p.length);
        long auwOptSize = cs.length;
        // The checksum byte is second to last and is compared with the XOR of indices 1 to
        // length-3, matching what the builder covered.
        if (cs != null && cs[cs.length - 2] != wubJTT808CalculateChecksum(cs, (auwOptSize - 2))) {
            /*check sum error*/
            RecvMsg_p = null;
        } else {

            // Parsing starts past the opening flag; the first 12 bytes (ID, attributes, phone,
            // sequence) must end before the checksum.
            int auwIndex = 1;
            if (!wblJTT808Fits(cs, auwIndex, 12)) {
                return null;
            }
            // Each char is masked to its low byte and combined big-endian into a short, so IDs at
            // or above 0x8000 come out negative.
            RecvMsg_p.stHead.uhMsgID = (short) ((((short) cs[auwIndex]) & 0xFF) << 8);
            auwIndex += 1;
            RecvMsg_p.stHead.uhMsgID += (short) (((short) cs[auwIndex]) & 0xFF);

            // auwIndex is 2 here, so these reads use indices 3 and 4; after the steps below
            // auwIndex is 5, the phone number start.
            int auhMsgOption = (short) ((((short) cs[auwIndex + 1]) & 0xFF) << 8);
            auwIndex += 1;
            auhMsgOption += (short) (((short) cs[auwIndex + 1]) & 0xFF);

            // The phone number is copied as six raw BCD bytes, not decoded.
            auwIndex += 2;
            System.arraycopy(cs, auwIndex, RecvMsg_p.stHead.ubTerminalPhoneNum, 0, 6);
            auwIndex += 6;

            RecvMsg_p.stHead.uhMsgWaterNum = (short) ((((short) cs[auwIndex]) & 0xFF) << 8);
            auwIndex += 1;
            RecvMsg_p.stHead.uhMsgWaterNum += (short) (((short) cs[auwIndex]) & 0xFF);
            auwIndex += 1;

            // The four counter bytes are read only when the split bit is set; otherwise the three
            // counter fields are zeroed.
            if ((auhMsgOption & JT808_MSG_SUBPAKAGE_MASK) != 0) {
                if (!wblJTT808Fits(cs, auwIndex, 4)) {
                    return null;
                }
                RecvMsg_p.stHead.ubSubpackageFlag = 1;
                RecvMsg_p.stHead.uhTotalPackageNum = (short) ((((short) cs[auwIndex]) & 0xFF) << 8);
                auwIndex += 1;
                RecvMsg_p.stHead.uhTotalPackageNum += (short) (((short) cs[auwIndex]) & 0xFF);
                auwIndex += 1;

                RecvMsg_p.stHead.uhSubPackageNum = (short) ((((short) cs[auwIndex]) & 0xFF) << 8);
                auwIndex += 1;
                RecvMsg_p.stHead.uhSubPackageNum += (short) (((short) cs[auwIndex]) & 0xFF);
                auwIndex += 1;
            } else {
                RecvMsg_p.stHead.ubSubpackageFlag = 0;
                RecvMsg_p.stHead.uhTotalPackageNum = 0;
                RecvMsg_p.stHead.uhSubPackageNum = 0;
            }

            // Length, serial ID and serial length are read next, one byte each.
            if (!wblJTT808Fits(cs, auwIndex, 3)) {
                return null;
            }
            RecvMsg_p.stHead.ubExtendHeadLength = cs[auwIndex];
            auwIndex += 1;

            RecvMsg_p.stHead.ubExtendHead_SN_ID = cs[auwIndex];
            auwIndex += 1;

            RecvMsg_p.stHead.ubExtendHead_SN_DataLength = cs[auwIndex];
            auwIndex += 1;

            // The serial length comes from the frame, so it is checked before allocating and
            // copying.
            if (!wblJTT808Fits(cs, auwIndex, RecvMsg_p.stHead.ubExtendHead_SN_DataLength)) {
                return null;
            }
            RecvMsg_p.stHead.ubExtendHead_SN_Data = new char[RecvMsg_p.stHead.ubExtendHead_SN_DataLength];
            System.arraycopy(cs, auwIndex, RecvMsg_p.stHead.ubExtendHead_SN_Data, 0, RecvMsg_p.stHead.ubExtendHead_SN_DataLength);
            auwIndex += RecvMsg_p.stHead.ubExtendHead_SN_DataLength;

            //Version
            int aubVerSN = RecvMsg_p.stHead.ubExtendHeadLength - RecvMsg_p.stHead.ubExtendHead_SN_DataLength - 3;
            // The version block is read only when the declared extension length exceeds serial
            // length plus the three leading bytes; for frames built here the difference is 4.
            // Example: length 11 and serial 4 give 4, so four version bytes are read.
            if (aubVerSN != 0) {
                if (!wblJTT808Fits(cs, auwIndex, 4)) {
                    return null;
                }
                RecvMsg_p.stHead.ubExtendHead_VerNum_ID = cs[auwIndex];
                auwIndex += 1;

                RecvMsg_p.stHead.ubExtendHead_VerNum_DataLength = cs[auwIndex];
                auwIndex += 1;

                RecvMsg_p.stHead.ubExtendHead_VerNum_MainVersion = cs[auwIndex];
                auwIndex += 1;

                RecvMsg_p.stHead.ubExtendHead_VerNum_SubVersion = cs[auwIndex];
                auwIndex += 1;
            }

            // The body length comes from the low 10 bits of the attribute word, and exactly that
            // many bytes must sit before the checksum; bytes beyond them are ignored.
            RecvMsg_p.stBody.uhMsgBodySize = (short) (auhMsgOption & JT808_MSG_BODY_LENGTH_MASK);
            if (!wblJTT808Fits(cs, auwIndex, RecvMsg_p.stBody.uhMsgBodySize)) {
                return null;
            }
            RecvMsg_p.stBody.ubMsgBodyBuf = new char[RecvMsg_p.stBody.uhMsgBodySize];
            System.arraycopy(cs, auwIndex, RecvMsg_p.stBody.ubMsgBodyBuf, 0, RecvMsg_p.stBody.uhMsgBodySize);
        }
        return RecvMsg_p;
    }

    /**
     * 判断从下标开始的指定字节数是否位于校验码之前
     *
     * @param aubData_p 数据
     * @param auwIndex  起始下标
     * @param auwCount  字节数
     * @return
     */
    private boolean wblJTT808Fits(char[] aubData_p, int auwIndex, int auwCount) {
        // True when indices auwIndex to auwIndex + auwCount - 1 all lie before the checksum at
        // length-2; the long sum avoids int overflow. Example: length 30, index 13, count 4 gives
        // 17 <= 28, so true.
        return auwIndex >= 0 && auwCount >= 0 && (long) auwIndex + auwCount <= aubData_p.length - 2;
    }

    /**
     * 对转义处理
     * 注：这里是消息处理
     *
     * @param aubData_p        经过转义处理生成的数据
     * @param auwDataLength_p  数据长度
     * @return
     */
    private char[] nvdJTT808MsgUnBuild(char[] aubData_p, long auwDataLength_p) {
        // Returns null for null input; otherwise the first and last elements are copied unchanged
        // and only the interior is unescaped.
        char[] retCharArray = null;
        long convetDataLength = auwDataLength_p;
        if (aubData_p != null) {
            List<Character> listC = new ArrayList<>();
            // Covers indices 1 to length-2; reading the follower at auwCnt + 1 reaches at most the
            // last element, so it stays in bounds.
            for (int auwCnt = 1; auwCnt < convetDataLength - 1; auwCnt++) {
                listC.add(aubData_p[auwCnt]);
                // 0x7D is added first. If followed by 0x01 it is kept and the 0x01 skipped; if
                // followed by 0x02 it is replaced by 0x7E and the 0x02 skipped; any other follower
                // leaves it as is. Example: 7E 00 7D 02 05 7E becomes 7E 00 7E 05 7E.
                if (aubData_p[auwCnt] == JTT808_MSG_TAG_0X7D) {
                    switch (aubData_p[auwCnt + 1]) {
                        case 0x01:/*0x7D 表示转义开始，也为转义结束 0x7D01===>7D*/
                            auwCnt++;
                            break;
                        case 0x02:/*7D02===>7E*/
                            listC.set(listC.size() - 1, JTT808_MSG_TAG_0X7E);
                            auwCnt++;
                            break;
                    }
                }
            }

            // Two extra slots hold the copied opening and closing elements.
            retCharArray = new char[listC.size() + 2];
            retCharArray[0] = aubData_p[0];
            for (int i = 0; i < listC.size(); i++) {
                retCharArray[i + 1] = listC.get(i);
            }

            retCharArray[(retCharArray.length) - 1] = aubData_p[(int) convetDataLength - 1];
        }
        return retCharArray;
    }

}
