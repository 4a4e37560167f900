/*
 * Builds and parses JTT808 frames. createJTT808Pakage writes a header (message ID, body attribute
 * word, BCD phone number, serial number from the delegate, optional sub-package counters, optional
 * extension head with the device SN and a version block), then the body, an XOR checksum and a
 * closing 0x7E, and finally escapes the inner bytes in place. aubUnPack reverses this: it
 * unescapes, verifies the checksum, checks with nblJTT808HasBytes that each field the flags
 * announce is present, and fills a JTT808CommRecvPackage, returning null on any failure. The
 * private index helpers give the offsets that shift with the sub-package and extension bits.
 */
package cn.melsavan.icfw.btTerminal.jtt808Package;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import cn.melsavan.icfw.btTerminal.jtt808Package.Jtt808EntityInterface.JTT808CommRecvPackage;
import cn.melsavan.icfw.btTerminal.jtt808Package.Jtt808EntityInterface.JTT808DataPakage;
import cn.melsavan.icfw.btTerminal.jtt808Package.Jtt808EntityInterface.JTT808ExtendHead;

public class Jtt808Contract {

    /***********************常量****************************************************/
    // TAG
    private final byte JTT808_MSG_TAG_0X7D = 0x7D;
    private final byte JTT808_MSG_TAG_0X7E = 0x7E;

    //  JTT808消息中的消息体属性 位掩码
    private final int JT808_MSG_SUBPAKAGE_MASK = 0x2000;
    private final int JT808_EXTEND_HEAD_MASK = 0x4000;
    private final int JT808_MSG_BODY_LENGTH_MASK = 0x03FF;

    //  JTT808消息协议位的顺序，头和尾不考虑
    private final int JT808_MSG_HEAD_INDEX = 0;
    /**
     * Fixed offsets in the unescaped frame, counted from the leading 0x7E at index 0; the phone
     * number fills 5–10.
     */
    private final int JT808_MSG_ID_INDEX_HIGH = 1;
    private final int JT808_MSG_ID_INDEX_LOW = 2;
    private final int JT808_MSG_BODY_OPTION_INDEX_HIGH = 3;
    private final int JT808_MSG_BODY_OPTION_INDEX_LOW = 4;
    private final int JT808_PHONE_NUM_INDEX_START = 5;
    private final int JT808_MSG_SEND_NUM_INDEX_HIGH = 11;
    private final int JT808_MSG_SEND_NUM_INDEX_LOW = 12;

    /**
     * Total count, then sequence number, both big-endian; present only when the 0x2000 bit is set,
     * otherwise the next field starts at 13.
     */
    private final int JT808_MSG_PAKAGE_OPYION_INDEX_HIGH_H = 13;
    private final int JT808_MSG_PAKAGE_OPYION_INDEX_HIGH_L = 14;
    private final int JT808_MSG_PAKAGE_OPYION_INDEX_LOW_H = 15;
    private final int JT808_MSG_PAKAGE_OPYION_INDEX_LOW_L = 16;

    private final int RES_OK = 0x00;
    private final int RES_NG = 0xFF;

    private final int STD_TRUE = 1;
    private final int STD_FALSE = 0;
    private final int STD_ZERO  = 0x00;

    /**
     * Read on every createJTT808Pakage call for the phone number, device SN and serial number, so
     * it must be non-null by then.
     */
    jtt808_contract_delegate delegate;

    public Jtt808Contract(jtt808_contract_delegate delegate) {
        this.delegate = delegate;
    }
    /******************** 接口部分 **********************************************************************************/

    public interface jtt808_contract_delegate {

        //获取jtt808设备SN号
        String getjtt808DeviceSN();

        //获取jtt808设备手机号
        String getjtt808PhoneNum();

        //获取当前消息流水号
        int getjtt808SendNum();
    }

     /****************数据计算/操作实现*********************/
    /********动态长度处理********************************/
    private int JT808_EXTEND_HEAD_INDEX_START(int uhMsgBodyOpertion) {
        // 5 + 6 phone bytes + 2 serial bytes gives 13, or 17 when the sub-package bit adds four
        // counter bytes; with no extension head the body starts here.
        return JT808_PHONE_NUM_INDEX_START + 6 + 2 + ((uhMsgBodyOpertion & JT808_MSG_SUBPAKAGE_MASK) != 0 ? 4 : 0);
    }
    private int JT808_EXTEND_HEAD_LENGTH_INDEX(int uhMsgBodyOpertion) {
        return this.JT808_EXTEND_HEAD_INDEX_START(uhMsgBodyOpertion);
    }
    private int JT808_EXTEND_HEAD_ID_INDEX(int uhMsgBodyOpertion) {
        return this.JT808_EXTEND_HEAD_INDEX_START(uhMsgBodyOpertion) + 1;
    }
    private int JT808_EXTEND_HEAD_DATA_LENGTH_INDEX(int uhMsgBodyOpertion) {
        return this.JT808_EXTEND_HEAD_INDEX_START(uhMsgBodyOpertion) + 2;
    }
    private int JT808_EXTEND_HEAD_DATA_INDEX_START(int uhMsgBodyOpertion) {
        return this.JT808_EXTEND_HEAD_INDEX_START(uhMsgBodyOpertion) + 3;
    }
    /**
     * The version block follows the SN data; e.g. without sub-packaging and with a 10-byte SN it
     * starts at 13 + 3 + 10 = 26.
     */
    private int JT808_EXTEND_HEAD_VERSION_INDEX_START(int uhMsgBodyOpertion, int ubExtendHead_SN_DataLength) {
        return this.JT808_EXTEND_HEAD_DATA_INDEX_START(uhMsgBodyOpertion) + ubExtendHead_SN_DataLength;
    }
    private int JTT808_MSG_BODY_INDEX_START(int uhMsgBodyOpertion, int ubExtendHeadLength) {
        // ubExtendHeadLength counts its own byte plus every extension field, so adding it gives
        // the body start; e.g. 13 + 17 = 30 for a 10-byte SN. It is added only when the 0x4000 bit
        // is set.
        return JT808_EXTEND_HEAD_INDEX_START(uhMsgBodyOpertion) + ((uhMsgBodyOpertion & JT808_EXTEND_HEAD_MASK) != 0 ? ubExtendHeadLength : 0);
    }


    /****************打包******************************/
    //jtt808协议组包
    public JTT808DataPakage createJTT808Pakage(int uhMsgID
                                                ,int uhTotalPackageNumNum
                                                ,int uhSubPackageNum
                                                ,byte[] ubMsgBodyBuf
                                                ,Boolean hasExtedHead
                                                ) {
        // hasExtedHead is unboxed and ubMsgBodyBuf is read, so neither may be null. A total count
        // of 0 or 1 means a single package and uhSubPackageNum is then ignored. The extension head
        // is built on every call, even without the flag, so the delegate's SN getter must work
        // either way. The result is escaped and occupies ubBuff[0..uwSize-1].
        int ubUintI;

        // 消息体属性
        int uhMsgBodyOpertion = 0;

        //打包原始数据缓存区
        JTT808DataPakage dataPakage_p;

        //构造消息体属性 获取扩展头长度 非分包
        if (uhTotalPackageNumNum <= 1) {
            uhMsgBodyOpertion = nuhSetMsgBodyOption(hasExtedHead, false ,ubMsgBodyBuf.length);
        } else {
            uhMsgBodyOpertion = nuhSetMsgBodyOption(hasExtedHead, true ,ubMsgBodyBuf.length);
        }


        //指定扩展头 设定扩展头中的各类数据
        JTT808ExtendHead extendHead = nstSetExtendHead();

        dataPakage_p = new JTT808DataPakage();

        dataPakage_p.ubBuff[JT808_MSG_HEAD_INDEX] = JTT808_MSG_TAG_0X7E;
        // Message ID and attribute word go out big-endian; only the low 16 bits of each int are
        // kept.
        dataPakage_p.ubBuff[JT808_MSG_ID_INDEX_HIGH] = (byte) ((uhMsgID & 0xFF00) >> 8 & 0xFF);
        dataPakage_p.ubBuff[JT808_MSG_ID_INDEX_LOW] = (byte) (uhMsgID & 0xFF);
        dataPakage_p.ubBuff[JT808_MSG_BODY_OPTION_INDEX_HIGH] = (byte) ((uhMsgBodyOpertion & 0xFF00) >> 8 & 0xFF);
        dataPakage_p.ubBuff[JT808_MSG_BODY_OPTION_INDEX_LOW] = (byte) (uhMsgBodyOpertion & 0xFF);

        // Only the first 6 BCD bytes are used; a shorter result leaves the rest of the phone field
        // at zero because it is cleared first.
        byte[] tempBuf = DataConvertUtils.str2Bcd(delegate.getjtt808PhoneNum());

        //清空原有数据
        for (ubUintI = 0; ubUintI < 6; ubUintI++) {
            dataPakage_p.ubBuff[ubUintI + JT808_PHONE_NUM_INDEX_START] = 0x00;
        }

        //[5]-[10]	 手机编号 bcd编码
        for (ubUintI = 0; ubUintI < Math.min(tempBuf.length, 6); ubUintI++) {
            dataPakage_p.ubBuff[ubUintI + JT808_PHONE_NUM_INDEX_START] = tempBuf[ubUintI];
        }

        //消息流水号
        dataPakage_p.ubBuff[JT808_MSG_SEND_NUM_INDEX_HIGH] = (byte) ((delegate.getjtt808SendNum() & 0xFF00) >> 8 & 0xFF);
        dataPakage_p.ubBuff[JT808_MSG_SEND_NUM_INDEX_LOW] = (byte) (delegate.getjtt808SendNum() & 0xFF);

        // uhIndexStart counts the header bytes before the body and always ends equal to the body
        // start (13, 17, or either plus the extension length); the checksum length and uwSize are
        // derived from it.
        int uhIndexStart = JT808_MSG_PAKAGE_OPYION_INDEX_HIGH_H;

        //判断是否有分包，若有则需要添加改字段
        if ((uhMsgBodyOpertion & JT808_MSG_SUBPAKAGE_MASK) != 0) {

            //	消息总包数
            dataPakage_p.ubBuff[JT808_MSG_PAKAGE_OPYION_INDEX_HIGH_H] = (byte) ((uhTotalPackageNumNum & 0xFF00) >> 8 & 0xFF);
            dataPakage_p.ubBuff[JT808_MSG_PAKAGE_OPYION_INDEX_HIGH_L] = (byte) (uhTotalPackageNumNum & 0xFF);

            //		消息包序号
            dataPakage_p.ubBuff[JT808_MSG_PAKAGE_OPYION_INDEX_LOW_H] = (byte) ((uhSubPackageNum & 0xFF00) >> 8 & 0xFF);
            dataPakage_p.ubBuff[JT808_MSG_PAKAGE_OPYION_INDEX_LOW_L] = (byte) (uhSubPackageNum & 0xFF);
            uhIndexStart = JT808_MSG_PAKAGE_OPYION_INDEX_LOW_L + 1;
        }

        //判断是否需要填充扩展头
        if ((uhMsgBodyOpertion & JT808_EXTEND_HEAD_MASK) != 0) {
            //指定扩展头
            dataPakage_p.ubBuff[JT808_EXTEND_HEAD_LENGTH_INDEX(uhMsgBodyOpertion)] = extendHead.ubExtendHeadLength;
            // Counts the length byte; the next step adds SN ID, SN length and SN data, and the
            // version block adds 4, matching ubExtendHeadLength = SN length + 7.
            uhIndexStart++;

            dataPakage_p.ubBuff[JT808_EXTEND_HEAD_ID_INDEX(uhMsgBodyOpertion)] = extendHead.ubExtendHead_SN_ID;
            dataPakage_p.ubBuff[JT808_EXTEND_HEAD_DATA_LENGTH_INDEX(uhMsgBodyOpertion)]
                    = extendHead.ubExtendHead_SN_DataLength;

            uhIndexStart = uhIndexStart + 1 + 1 + extendHead.ubExtendHead_SN_DataLength;

            // SN bytes follow the three one-byte extension fields, e.g. from index 16 when there
            // is no sub-packaging.
            System.arraycopy(extendHead.ubExtendHead_SN_Data, 0, dataPakage_p.ubBuff
                    , JT808_EXTEND_HEAD_DATA_INDEX_START(uhMsgBodyOpertion)
                    , extendHead.ubExtendHead_SN_DataLength);

            int uhVerNumIndexStart = JT808_EXTEND_HEAD_VERSION_INDEX_START(uhMsgBodyOpertion
                    , extendHead.ubExtendHead_SN_DataLength);

            //版本号
            dataPakage_p.ubBuff[uhVerNumIndexStart] = extendHead.ubExtendHead_VerNum_ID;
            dataPakage_p.ubBuff[uhVerNumIndexStart + 1] = extendHead.ubExtendHead_VerNum_DataLength;
            dataPakage_p.ubBuff[uhVerNumIndexStart + 2] = extendHead.ubExtendHead_VerNum_MainVersion;
            dataPakage_p.ubBuff[uhVerNumIndexStart + 3] = extendHead.ubExtendHead_VerNum_SubVersion;
            uhIndexStart += 4;
        }

        // Must equal uhIndexStart, since the checksum and flag positions use the former and the
        // size uses the latter.
        int uhBodyStart = this.JTT808_MSG_BODY_INDEX_START(uhMsgBodyOpertion, extendHead.ubExtendHeadLength);
        System.arraycopy(ubMsgBodyBuf, 0, dataPakage_p.ubBuff
                , uhBodyStart
                ,ubMsgBodyBuf.length);

        //计算checksum,两个7E之间的字节异或校验合
        dataPakage_p.ubBuff[uhBodyStart + ubMsgBodyBuf.length]
                = wubJTT808CalculateChecksum(dataPakage_p.ubBuff, uhIndexStart + ubMsgBodyBuf.length);
        //标识符0x7E
        dataPakage_p.ubBuff[uhBodyStart + ubMsgBodyBuf.length + 1] = JTT808_MSG_TAG_0X7E;
        // The checksum covers bytes 1 to uhIndexStart + body length - 1, all after the opening
        // flag. Example: no sub-package, no extension, 3-byte body: body at 13–15, checksum at 16,
        // flag at 17, uwSize 18 before escaping.
        dataPakage_p.uwSize = uhIndexStart + ubMsgBodyBuf.length + 1 + 1;

        // Escaping runs after the checksum, so the checksum is taken over raw bytes and is itself
        // escaped if it equals 0x7D or 0x7E.
        nvdJTT808MsgBuild(dataPakage_p);
        return dataPakage_p;
    }
    
    // 消息体属性
    protected int nuhSetMsgBodyOption(Boolean ifEncrypt, Boolean ifSubpackage, int uwSize) {
        // The first flag sets the extension-head bit. Example: extension on, no sub-package,
        // 5-byte body gives 0x4005; with sub-packaging too, 0x6005. Lengths above 1023 keep only
        // their low ten bits.
        int uhTmp = (ifEncrypt ? JT808_EXTEND_HEAD_MASK : STD_ZERO);
        uhTmp = (ifSubpackage ? uhTmp | JT808_MSG_SUBPAKAGE_MASK : uhTmp);
        uhTmp |= uwSize & JT808_MSG_BODY_LENGTH_MASK;
        return uhTmp;
    }

    //指定扩展头
    private JTT808ExtendHead nstSetExtendHead(){
        //设备SN号
        int ucSnDataLenght = delegate.getjtt808DeviceSN().getBytes().length;

        // The SN is encoded with the default charset via getBytes() and its byte count stored in
        // one byte; the version block is fixed at ID 0x02, length 2, value 0x01 0x01.
        JTT808ExtendHead extendHead = new JTT808ExtendHead();

        extendHead.ubExtendHead_SN_ID = 0x01;
        extendHead.ubExtendHead_SN_DataLength = (byte) ucSnDataLenght;

        extendHead.ubExtendHead_SN_Data = new byte[ucSnDataLenght];

        System.arraycopy(delegate.getjtt808DeviceSN().getBytes(), 0,  extendHead.ubExtendHead_SN_Data ,0
                , ucSnDataLenght);

        //版本号
        extendHead.ubExtendHead_VerNum_ID = 0x02;
        extendHead.ubExtendHead_VerNum_DataLength = 2;
        //扩展头版本号默认设置为0x0101
        extendHead.ubExtendHead_VerNum_MainVersion = 0x01;
        extendHead.ubExtendHead_VerNum_SubVersion = 0x01;

        //扩展头长度
        extendHead.ubExtendHeadLength = (byte) (ucSnDataLenght + 2 + 1 + 4);

        // Total length = SN bytes + 3 one-byte fields (length, SN ID, SN length) + 4 version
        // bytes; a 10-byte SN gives 17.
        return (extendHead);


    }
    //计算checksum,两个0X7E之间的字节异或校验合
    private byte wubJTT808CalculateChecksum
        (byte[] ubMessage_p
            , long uwChecksumSize) {
        // XORs indices 1 to uwChecksumSize - 1, skipping the opening flag; a size of 1 or less
        // gives 0. Example: 7E 01 02 03 with size 4 gives 0x00.
        byte ubChecksum = 0x00;
        long ubUintI;

        for (ubUintI = 1; ubUintI < uwChecksumSize; ubUintI++) {
            ubChecksum = (byte) (ubChecksum ^ ubMessage_p[(int) ubUintI]);
        }
        return ubChecksum;
    }
    //消息转义
    private void nvdJTT808MsgBuild(JTT808DataPakage dataPakage_p) {
        long ubUintJ;
        byte ubTempData;

        // Only bytes between the flags are escaped. Each insertion grows uwSize, which also moves
        // the loop bound, so the closing flag stays excluded; the inserted 0x01 or 0x02 is visited
        // next and left alone. Example: 30 7E 31 becomes 30 7D 02 31, and 7D becomes 7D 01.
        for (ubUintJ = 1; ubUintJ < dataPakage_p.uwSize - 1; ubUintJ++) {
            ubTempData = dataPakage_p.ubBuff[(int) ubUintJ];
            switch (ubTempData) {
                case JTT808_MSG_TAG_0X7D:
                    //0x7D 转义为 0x7D 0x01
                    nvdJTT808InsertArray(dataPakage_p.ubBuff, dataPakage_p.uwSize
                            , (byte) 0x01, (int) (ubUintJ + 1));
                    dataPakage_p.uwSize++;
                    break;
                case JTT808_MSG_TAG_0X7E:
                    //0x7E 转义为 0x7D 0x02
                    dataPakage_p.ubBuff[(int) ubUintJ] = JTT808_MSG_TAG_0X7D;
                    nvdJTT808InsertArray(dataPakage_p.ubBuff, dataPakage_p.uwSize
                            , (byte) 0x02, (int) (ubUintJ + 1));
                    dataPakage_p.uwSize++;
                    break;
                default:
                    break;
            }
        }
    }
    //插入流
    private void nvdJTT808InsertArray(byte[] ubMessage_p, int uwSize, byte ubData, int uwIndex) {
        int ubUintJ;

        // Shifts ubMessage_p[uwIndex..uwSize-1] one place right, writing index uwSize, so the
        // array needs at least uwSize + 1 bytes; the fixed 1100-byte frame buffer bounds how many
        // escapes fit.
        for (ubUintJ = uwSize; ubUintJ > uwIndex; ubUintJ--) {
            ubMessage_p[ubUintJ] = ubMessage_p[ubUintJ - 1];
        }
        ubMessage_p[uwIndex] = ubData;
    }

    /***************拆包***********************************/
    public JTT808CommRecvPackage aubUnPack(byte[] package_p) {


        // Returns null for null or under-2-byte input, a checksum mismatch, or any field that the
        // flags or declared lengths announce but that runs past the buffer.
        JTT808CommRecvPackage jttcrp = new JTT808CommRecvPackage();

        if (package_p == null || package_p.length < 2) {
            return null;
        }

        byte[] tempBuff = nvdJTT808MsgUnBuild(package_p, package_p.length);

        long size = tempBuff.length;

        //判断checksum
        if (tempBuff != null) {
            // After unescaping, the last byte is the closing flag and the one before is the
            // checksum, so the XOR runs over indices 1 to length - 3.
            if (tempBuff[tempBuff.length - 2] != wubJTT808CalculateChecksum(tempBuff, size - 2)) {
                return null;
            }
        }

        // Indices 0–12, flag through serial number, must exist before the fixed-offset reads
        // below.
        if (!nblJTT808HasBytes(tempBuff, 0, JT808_MSG_PAKAGE_OPYION_INDEX_HIGH_H)) {
            return null;
        }

        // Each 16-bit field is rebuilt big-endian from two unsigned bytes; the short cast makes
        // values from 0x8000 up negative in the int field, e.g. 0x8001 becomes -32767.
        jttcrp.stHead.uhMsgID =  (short)((((short)tempBuff[JT808_MSG_ID_INDEX_HIGH] & 0x00ff) << 8) + ((short)tempBuff[JT808_MSG_ID_INDEX_LOW] & 0x00ff));

        short uhMsgBodyopertion =(short) ((((short)tempBuff[JT808_MSG_BODY_OPTION_INDEX_HIGH] & 0x00ff) << 8) + ((short)tempBuff[JT808_MSG_BODY_OPTION_INDEX_LOW] & 0x00ff));

        //终端手机号
        System.arraycopy(tempBuff, JT808_PHONE_NUM_INDEX_START, jttcrp.stHead.ubTerminalPhoneNum, 0, 6);

        jttcrp.stHead.uhMsgWaterNum  = (short)((((short)tempBuff[JT808_MSG_SEND_NUM_INDEX_HIGH] & 0x00ff) << 8) + ((short)tempBuff[JT808_MSG_SEND_NUM_INDEX_LOW] & 0x00ff));

        // startIndex moves forward over each optional part and ends at the body start.
        int startIndex = JT808_MSG_PAKAGE_OPYION_INDEX_HIGH_H;
        //分包标示
        if ((uhMsgBodyopertion & JT808_MSG_SUBPAKAGE_MASK) != 0)
        {
            if (!nblJTT808HasBytes(tempBuff, JT808_MSG_PAKAGE_OPYION_INDEX_HIGH_H, 4)) {
                return null;
            }
            jttcrp.stHead.ubSubpackageFlag = 1;
            jttcrp.stHead.uhTotalPackageNum = (short)((((short)tempBuff[JT808_MSG_PAKAGE_OPYION_INDEX_HIGH_H] & 0x00ff) << 8) + ((short)tempBuff[JT808_MSG_PAKAGE_OPYION_INDEX_HIGH_L] & 0x00ff));
            jttcrp.stHead.uhSubPackageNum = (short)((((short)tempBuff[JT808_MSG_PAKAGE_OPYION_INDEX_LOW_H] & 0x00ff) << 8) + ((short)tempBuff[JT808_MSG_PAKAGE_OPYION_INDEX_LOW_L] & 0x00ff));
            startIndex = JT808_MSG_PAKAGE_OPYION_INDEX_LOW_L + 1;
        }else {
            jttcrp.stHead.ubSubpackageFlag = 0;
            jttcrp.stHead.uhTotalPackageNum = 0;
            jttcrp.stHead.uhSubPackageNum = 0;
        }

        //扩展头
        if ((uhMsgBodyopertion & JT808_EXTEND_HEAD_MASK) != 0) {
        // Extension fields start at 13 or 17. The version block is read only when the declared
        // length exceeds SN length + 3, e.g. 17 for a 10-byte SN; exactly 13 means SN only.
        if (!nblJTT808HasBytes(tempBuff, startIndex, 3)) {
            return null;
        }
        // Fields of a new head start at 0, so |= stores the unsigned byte value, 0–255.
        jttcrp.stHead.ubExtendHeadLength |= (tempBuff[startIndex] & 0xff);
        startIndex++;
        jttcrp.stHead.ubExtendHead_SN_ID |= (tempBuff[startIndex] & 0xff);
        startIndex++;
        jttcrp.stHead.ubExtendHead_SN_DataLength |= (tempBuff[startIndex] & 0xff);

        startIndex++;
        if (!nblJTT808HasBytes(tempBuff, startIndex, jttcrp.stHead.ubExtendHead_SN_DataLength)) {
            return null;
        }
        jttcrp.stHead.ubExtendHead_SN_Data = new byte[jttcrp.stHead.ubExtendHead_SN_DataLength];

        System.arraycopy(tempBuff, startIndex, jttcrp.stHead.ubExtendHead_SN_Data, 0, jttcrp.stHead.ubExtendHead_SN_DataLength);

        startIndex += jttcrp.stHead.ubExtendHead_SN_DataLength;

        //扩展头版本号
        if((jttcrp.stHead.ubExtendHeadLength - jttcrp.stHead.ubExtendHead_SN_DataLength - 3) != 0){
            if (!nblJTT808HasBytes(tempBuff, startIndex, 4)) {
                return null;
            }
            jttcrp.stHead.ubExtendHead_VerNum_ID |= (tempBuff[startIndex] & 0xff);
            startIndex++;
            jttcrp.stHead.ubExtendHead_VerNum_DataLength |= (tempBuff[startIndex] & 0xff);
            startIndex++;
            jttcrp.stHead.ubExtendHead_VerNum_MainVersion  |= (tempBuff[startIndex] & 0xff);
            startIndex++;
            jttcrp.stHead.ubExtendHead_VerNum_SubVersion  |= (tempBuff[startIndex] & 0xff);
            startIndex++;
        }
        }


        //消息体
        jttcrp.stBody.uhMsgBodySize = (short)(uhMsgBodyopertion & JT808_MSG_BODY_LENGTH_MASK);


        Log.e("测试","RecvMsg_p.stBody.uhMsgBodySize = "+jttcrp.stBody.uhMsgBodySize +"#"+uhMsgBodyopertion +"# JT808_MSG_BODY_LENGTH_MASK = "+JT808_MSG_BODY_LENGTH_MASK);
        // Body size comes from the low ten bits of the attribute word; the check only requires
        // that many bytes from startIndex, and a declared size of 0 yields an empty array.
        if (!nblJTT808HasBytes(tempBuff, startIndex, jttcrp.stBody.uhMsgBodySize)) {
            return null;
        }
        jttcrp.stBody.ubMsgBodyBuf = new byte[jttcrp.stBody.uhMsgBodySize];
        System.arraycopy(tempBuff, startIndex, jttcrp.stBody.ubMsgBodyBuf, 0, jttcrp.stBody.uhMsgBodySize);

        return jttcrp;
    }

    //判断缓存区从start开始是否还有length个字节
    private boolean nblJTT808HasBytes(byte[] buf, int start, int length) {
        // Written as start <= buf.length - length so start + length cannot overflow; e.g. a
        // 20-byte buffer has 4 bytes from 13 (13 <= 16) but not from 17.
        return start >= 0 && length >= 0 && start <= buf.length - length;
    }

    /**
     * Copies the first and last bytes unchanged and decodes the inner ones: 7D 01 gives 7D, 7D 02
     * gives 7E, and a 7D followed by anything else is kept while that next byte is processed
     * normally. Example: 7E 30 7D 02 7D 01 7E becomes 7E 30 7E 7D 7E. Returns null only for null
     * input.
     */
    private byte[] nvdJTT808MsgUnBuild(byte[] ubMessage_p, long uwSize) {
        long uwIndex;
        byte[] returnTemp = null;
        //首尾7E之间的数据反转义

        if(ubMessage_p != null) {
            List listByte = new ArrayList();

            for (uwIndex = 1; uwIndex < uwSize - 1; uwIndex++) {
                listByte.add(ubMessage_p[(int)uwIndex]);
                // The 0x7D is appended first, then replaced or kept by the following byte, which
                // is skipped only when it is 0x01 or 0x02.
                if (ubMessage_p[(int)uwIndex] == 0x7D) {
                    uwIndex++;
                    if (ubMessage_p[(int)uwIndex] == 0x01) {
                    } else if (ubMessage_p[(int)uwIndex] == 0x02) {
                        listByte.set(listByte.size() - 1, (byte)0x7e);
                    } else {
                        uwIndex--;
                    }
                }
            }

            returnTemp = new byte[listByte.size() + 2];
            returnTemp[0] = ubMessage_p[0];

            for (uwIndex = 0; uwIndex < listByte.size();uwIndex++){
                returnTemp[(int)uwIndex + 1] = (byte)listByte.get((int)uwIndex);
            }

            returnTemp[returnTemp.length - 1] = ubMessage_p[(int)uwSize - 1];



        }

        return returnTemp;
    }

}
