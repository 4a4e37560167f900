/*
 * Frames commands for a T-box link, checks the frames it sends back, and is the base each command
 * class extends. createPackage builds outgoing frames: 0xAA, a two-byte big-endian length, the
 * command ID, the data, a byte-sum checksum and 0x55, and then escapes any 0xAA, 0x55 or 0x7D
 * inside. checkRecvData handles incoming frames: it unescapes the list in place, verifies the
 * checksum and compares the length field. Subclasses read the ID and data at fixed indexes only
 * after that call succeeds. Subclasses report commands, progress and results by posting
 * MESSAGE_EXE_* messages to the Handler they keep in mHandler.
 */
package cn.melsavan.icfw.btTerminal.tboxComm.Communication.TboxCommProt;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**************************************************
 * @description: 自定义通信协议 基类
 **************************************************/
public abstract class BaseCommProt {
    private static final String TAG = BaseCommProt.class.getName();
    //协议特征
    public static final byte COMM_PROT_IDENTIFY_0X55 = 0x55;
    public static final byte COMM_PROT_IDENTIFY_0XAA = (byte) 0xaa;
    /**
     * 0x7D starts an escape pair, and the byte after it says which value was replaced: 01 for 0x7D
     * itself, 02 for 0xAA and 03 for 0x55.
     */
    public static final byte COMM_PROT_IDENTIFY_ESC = 0x7d;

    //已定协议的ID
    public static final byte CMD_DOWNLOAD_BOOT = 0x10;// 固件下载
    public static final byte CMD_VERIFY_BOOT = 0x11;// 固件校验
    public static final byte CMD_WRITE_CFG = 0x12;// 写配置信息
    public static final byte CMD_READ_CFG = 0x13;// 读取配置信息
    public static final byte CMD_READ_DTC = 0x15;// 读取故障码
    public static final byte CMD_READ_DRIVING_DATA = 0x14;// 读取行程数据
    public static final byte CMD_CLR_DTC = 0x16;// 清理故障码
    public static final byte CMD_DATA_FLOW = 0x17;// 数据流
    public static final byte CMD_DOWNLOAD_CALIBRATION = 0x18;// 车型标定数据下载
    public static final byte CMD_VERIFY_CALIBRATION = 0x19;//车型标定数据校验
    public static final byte CMD_ECU_FLASH = 0x1A;//刷写车型ECU

    // 协议对象的编号
    public static final byte ID_DOWNLOAD_BOOT_PROT = 0;
    /**
     * These numbers are what getCmdID returns and are separate from the wire command IDs above.
     */
    public static final byte ID_WRITE_CFG_PROT = 1;
    public static final byte ID_READ_CFG_PROT = 2;
    public static final byte ID_READ_DTC_PROT = 3;
    public static final byte ID_CLR_DTC_PROT = 4;
    public static final byte ID_START_DATA_FLOW_PROT = 5;
    public static final byte ID_STOP_DATA_FLOW_PROT = 6;
    public static final byte ID_DOWNLOAD_CALIBRATION_PROT = 7;
    public static final byte ID_ECU_FLASH_PROT = 8;

    // 数据流请求类型
    public static final byte DATA_FLOW_REQ_TYPE_START = 10;
    public static final byte DATA_FLOW_REQ_TYPE_STOP = 11;

    // 配置信息各字段长度(字节)
    public static final byte CFG_INFO_ECU_MODE_LEN = 1;
    public static final byte CFG_INFO_ECU_NUM_LEN = 14;
    public static final byte CFG_INFO_PLATE_LEN = 8;
    public static final byte CFG_INFO_SERVICE_IP_LEN = 4;
    public static final byte CFG_INFO_SERVICE_PORT_LEN = 2;
    public static final byte CFG_INFO_SIM_NUM_LEN = 6;

    //协议中定义的数据索引
    public static final byte CMD_LEN_H_INDEX = 1;//协议指令长度高位索引位置
    /**
     * Index 0 is the opening marker, so the length bytes sit at 1 and 2, the ID at 3 and the data
     * from 4. These positions hold only after filterExtendData has removed escape pairs.
     */
    public static final byte CMD_LEN_L_INDEX = 2;//协议指令长度低位索引位置
    public static final byte CMD_ID_INDEX = 3;//协议指令ID索引位置
    public static final byte CMD_DATA_START_INDEX = 4;////协议数据起始索引位置

    //响应失败
    public static final byte RESP_FAILED = (byte) 0xf2;
    /**
     * Command classes compare the byte at CMD_DATA_START_INDEX with these two status codes and
     * ignore other values.
     */
    public static final byte RESP_SUCCEED = (byte) 0xf1;

    /**
     * Left null here; each subclass constructor sets it only when given a non-null Handler.
     */
    protected Handler mHandler = null;// Handler
    /**
     * In the subclasses, COMMAND carries a frame as byte[] in obj with its size in arg1, RUNNING
     * carries a percentage in obj, and TEST carries a received frame's bytes.
     */
    public static final int MESSAGE_EXE_COMMAND = 1; // 执行命令
    public static final int MESSAGE_EXE_RUNNING = 2; // 执行中
    public static final int MESSAGE_EXE_OK = 3; // 执行完成
    public static final int MESSAGE_EXE_FAILED = 4; // 执行失败
    public static final int MESSAGE_EXE_TEST = 5;// 用于测试，发送回复内容

    protected static final boolean isDebug = true;

    //包数据
    public static final byte PACKAGE_LEN_MIN = 7;//数据包的最小长度
    /**
     * Counts the frame bytes outside the length field: opening marker, two length bytes, checksum
     * and closing marker. A valid frame's size minus 5 therefore equals its length value.
     */
    public static final short BASE_LEN = 5;
    /**
     * File-transfer commands cut their source into blocks of this many bytes.
     */
    public static final short SUB_PACKAGE_BLOCK_SIZE = 256;// 子包数据块大小(字节)

    /**
     * Number of resends after RESP_FAILED before the download classes give up.
     */
    public static final int RETRY_CNT = 3; // 命令重试次数

    public abstract void parse(List<Byte> listData);

    public abstract void execute();

    public abstract byte getCmdID();

    /**
     * Adds every byte after index 0 into a byte, so the sum wraps modulo 256. It is called before
     * the checksum and closing marker are appended, so it covers the length bytes, ID and data;
     * for 00 01 16 it gives 0x17.
     */
    private byte clacChecksum(List<Byte> listPackage) {
        byte levRtn = 0;
        if (listPackage != null && !listPackage.isEmpty()) {
            for (short itCnt = 1; itCnt < listPackage.size(); itCnt++) {
                levRtn += listPackage.get(itCnt);
            }
        }
        return levRtn;
    }

    /**
     * Builds an escaped frame for cmdID, where listData may be null or empty. The length field
     * counts the ID plus the data, so a frame with no data has length 1. Example for ID 0x16 with
     * no data: AA 00 01 16, checksum 0x17, then 55, and no byte needs escaping.
     */
    public List<Byte> createPackage(byte cmdID, List<Byte> listData) {
        List<Byte> listRtn = new ArrayList<>();

        short cmdLen = 1;
        if (listData != null && !listData.isEmpty()) {
            cmdLen = (short) (cmdLen + listData.size());
        }

        listRtn.clear();

        //添加头部标记
        listRtn.add(COMM_PROT_IDENTIFY_0XAA);
        //添加数据长度
        short temp = (short) ((cmdLen & 0xff00) >> 8);
        listRtn.add((byte) temp);
        temp = (short) (cmdLen & 0xff);
        listRtn.add((byte) temp);
        // 添加ID
        listRtn.add(cmdID);

        //添加数据
        if (listData != null && !listData.isEmpty()) {
            listRtn.addAll(listData);
        }

        //添加校验和
        listRtn.add(clacChecksum(listRtn));

        //添加尾部标记
        listRtn.add(COMM_PROT_IDENTIFY_0X55);

        // 封装数据
        for (short itCnt = 1; itCnt < listRtn.size() - 1; itCnt++) {
            // The checksum was computed before this pass, so it covers unescaped bytes. Index 0
            // and the final byte are the markers and are left alone. Each insertion grows the
            // list, and the next pass lands on the inserted 01, 02 or 03, which matches no case,
            // so nothing is escaped twice. Data 0xAA becomes 7D 02, 0x55 becomes 7D 03, and 0x7D
            // stays in place with 01 added after it.
            switch (listRtn.get(itCnt)) {
                case 0x55: {
                    listRtn.set(itCnt, COMM_PROT_IDENTIFY_ESC);
                    listRtn.add(itCnt + 1, (byte) 0x03);
                }
                break;

                case (byte) 0xaa: {
                    listRtn.set(itCnt, COMM_PROT_IDENTIFY_ESC);
                    listRtn.add(itCnt + 1, (byte) 0x02);
                }
                break;

                case 0x7d: {
                    listRtn.add(itCnt + 1, (byte) 0x01);
                }
                break;
                default:
                    break;
            }
        }

        return listRtn;
    }

    /**
     * Mirrors clacChecksum for an already unescaped frame: it sums indexes 1 through size-3 and
     * compares the result with the byte at size-2, just before the closing marker.
     */
    private boolean verifyChecksum(List<Byte> listPackage) {
        boolean blReturn = false;
        if (listPackage != null && !listPackage.isEmpty()) {
            // 校验和
            byte checkSum = listPackage.get(listPackage.size() - 2);
            byte checkSumVerify = 0;
            for (short itCnt = 1; itCnt < listPackage.size() - 2; itCnt++) {
                checkSumVerify += listPackage.get(itCnt);
            }
            if (checkSum == checkSumVerify) {
                blReturn = true;
            }
        }
        return blReturn;
    }

    /**
     * 过滤转移字符
     *
     * @param listIn
     * @return
     */
    public boolean filterExtendData(List<Byte> listIn) {
        // Unescapes listIn in place, scanning from index 1 to the byte before the last so the
        // markers stay untouched. It returns true for any non-empty list, so the result only says
        // the scan ran; an escape byte followed by anything other than 01, 02 or 03 is left as a
        // pair.
        boolean isReturn = false;
        if (listIn != null && !listIn.isEmpty()) {
            byte itTargetData = 0x00;
            short itIndex = 1;
            while (itIndex < (listIn.size() - 1)) {

                itTargetData = listIn.get(itIndex);
                switch (itTargetData) {
                    case COMM_PROT_IDENTIFY_ESC: {
                        // The follow byte always exists here, because the loop stops before the
                        // last element.
                        itTargetData = listIn.get(itIndex + 1);

                        switch (itTargetData) {
                            case 0x01:
                                // Only the follow byte is removed, because the 0x7D already in
                                // place is the decoded value.
                                listIn.remove(itIndex + 1);
                                break;
                            case 0x02:
                                listIn.set(itIndex, (byte) 0xaa);
                                listIn.remove(itIndex + 1);
                                break;
                            case 0x03:
                                listIn.set(itIndex, (byte) 0x55);
                                listIn.remove(itIndex + 1);
                                break;
                            default:
                                break;
                        }
                    }
                    break;

                    default:
                        break;
                }

                itIndex++;
            }

            isReturn = true;
        }

        return isReturn;
    }

    /**
     * 检查收到的数据包
     *
     * @param listData
     * @return
     */
    public boolean checkRecvData(List<Byte> listData) {
        // Returns true only when the frame opens with 0x55 and closes with 0xAA, the reverse of
        // the markers createPackage writes. The frame must also unescape, pass the checksum, and
        // have a length field equal to size minus BASE_LEN. The list is rewritten in place even
        // when a later check fails.
        boolean isReturn = false;
        if (listData != null && !listData.isEmpty()) {
            if (listData.get(0).equals(COMM_PROT_IDENTIFY_0X55) && listData.get(listData.size() - 1).equals(COMM_PROT_IDENTIFY_0XAA)) {

                if (this.filterExtendData(listData)) {
                    if (this.verifyChecksum(listData)) {

                        //检查数据长度
                        short temp = (short) ((listData.get(CMD_LEN_H_INDEX) & 0xff) << 8);
                        // The two length bytes are joined big-endian. For example, a reply holding
                        // an ID and one status byte has length 00 02, and its 7-byte frame gives 7
                        // - 5 = 2.
                        int dataLen = (short) (temp | (listData.get(CMD_LEN_L_INDEX) & 0xff));
                        if ((short) (listData.size() - BASE_LEN) == dataLen) {
                            isReturn = true;
                        }
                    }
                }
            }
        }

        return isReturn;
    }

    /**
     * 将大数据换分成多个小数据包
     *
     * @param <T>
     * @param source
     * @param n
     */
    public static <T> List<List<T>> subList(List<T> source, int n) {
        // Chunks are subList views backed by source. A source no longer than n, including an empty
        // one, is returned itself as the single chunk, and a null source or an n of 0 or less
        // gives an empty result. For 600 elements and n 256, the chunks span 0-256, 256-512 and
        // 512-600.
        List<List<T>> chunks = new ArrayList<List<T>>();
        if (source != null && n > 0) {
            int size = source.size();
            if (size <= n) {
                chunks.add(source);
                return chunks;
            }

            int fullChunks = size / n;
            int remainder = size % n;
            for (int i = 0; i < fullChunks; i++) {
                int fromIndex = i * n;
                int toIndex = fromIndex + n;
                System.out.println("fromIndex=" + fromIndex + ", toIndex=" + toIndex);
                chunks.add(source.subList(fromIndex, toIndex));
            }

            if (remainder > 0) {
                System.out.println("fromIndex=" + (size - remainder) + ", toIndex=" + size);
                chunks.add(source.subList(size - remainder, size));
            }
        }

        return chunks;
    }

    /**
     * 将List集合转换成byte[]数组
     *
     * @param list
     * @return
     */
    public static byte[] convertor(List<Byte> list) {
        // Unboxes the list into a new array in the same order; a null or empty list returns null
        // rather than an empty array.
        byte[] bytes = null;

        if (list != null && !list.isEmpty()) {
            int len = list.size();

            bytes = new byte[len];
            for (int itCnt = 0; itCnt < len; itCnt++) {
                bytes[itCnt] = list.get(itCnt).byteValue();
            }
        }
        return bytes;
    }

    /**
     * Indexed by the top two bits of a fault code: 0 gives P, 1 C, 2 B and 3 U.
     */
    protected static final char[] dtcLetters =
            {'P', 'C', 'B', 'U',};
    protected static final char[] hexArray = "0123456789ABCDEF".toCharArray();

    /**
     * 转换故障码：有符号类型，高2位表示为字符，其余Bit为16进制转字符串。如P0001表示为0x0001。
     *
     * @param code
     * @return
     */
    public static String convertorToPCode(short code) {
        // Builds five characters: a letter from bits 15-14, a digit 0-3 from bits 13-12, then the
        // remaining three nibbles in hex. A code of 0 returns an empty string. For 0x4123, the
        // high byte 0x41 gives C, 0 and 1, and the low byte gives 2 and 3, so the result is C0123.
        String strRtn = "";

        if (code != 0) {
            byte charIndex = (byte) ((code & 0xff00) >> 8);
            byte intHigh = (byte) ((charIndex & 0xc0) >> 6);
            byte intLow = (byte) (charIndex & 0x0f);
            strRtn += dtcLetters[intHigh];

            intHigh = (byte) ((charIndex & 0x30) >> 4);
            strRtn += hexArray[intHigh];
            strRtn += hexArray[intLow];

            charIndex = (byte) (code & 0xff);
            intHigh = (byte) ((charIndex & 0xf0) >> 4);
            intLow = (byte) (charIndex & 0x0f);
            strRtn += hexArray[intHigh];
            strRtn += hexArray[intLow];
        }

        return strRtn;
    }

    /**
     * 将16位转换成16进制字符串
     *
     * @param code
     * @return
     */
    public static String convertorTo16HexStr(short code) {
        // Writes all four nibbles as upper-case hex, high byte first, so 0x1A2B gives 1A2B and
        // 0x0005 gives 0005; a code of 0 gives an empty string.
        String strRtn = "";

        if (code != 0) {
            byte charIndex = (byte) ((code & 0xff00) >> 8);
            byte intHigh = (byte) ((charIndex & 0xf0) >> 4);
            byte intLow = (byte) (charIndex & 0x0f);

            strRtn += hexArray[intHigh];
            strRtn += hexArray[intLow];

            charIndex = (byte) (code & 0xff);
            intHigh = (byte) ((charIndex & 0xf0) >> 4);
            intLow = (byte) (charIndex & 0x0f);
            strRtn += hexArray[intHigh];
            strRtn += hexArray[intLow];
        }

        return strRtn;
    }
}
