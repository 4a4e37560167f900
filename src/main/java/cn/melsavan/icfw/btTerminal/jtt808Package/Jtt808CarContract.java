package cn.melsavan.icfw.btTerminal.jtt808Package;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * The car business of the terminal over JT/T 808 frames (every frame carries the extended head):
 * control commands, settings, upgrade packages, and reading the replies.
 * <p>
 * Control bodies (0x8F23 command, 0x8F24 state query) hold one config entry: system id (1),
 * system length (2), controller id (1), controller length (2), config id (2), data length (2),
 * data. Config 0x01 is the central lock, 0x02 the windows, 0x04 the ignition.
 * <p>
 * Setting lists (0x8F34 car box, 0x8F35 driving assistant) and the replies 0x0F33 and 0x0F36 hold:
 * count (1), then per setting id (2), length (1), value. Replies start with the 2-byte serial of
 * the query. The terminal state reply 0x0F01 holds serial (2), count (1), then per item id (1),
 * length (1), value. Multi-byte numbers are high byte first.
 */
public class Jtt808CarContract extends Jtt808Contract {

    private static final byte SYSTEM_ID = 0x01;
    private static final byte CONTROLLER_ID = 0x01;
    private static final int CONFIG_LOCK = 0x01;
    private static final int CONFIG_WINDOW = 0x02;
    private static final int CONFIG_FIRE = 0x04;

    private static final int MSG_CONTROL = 0x8F23;
    private static final int MSG_CONTROL_STATE = 0x8F24;
    private static final int MSG_QUERY_TERMINAL_STATE = 0x8F01;
    private static final int MSG_SET_CONFIG = 0x8F34;
    private static final int MSG_SET_ZHIFU_CONFIG = 0x8F35;
    private static final int MSG_QUERY_ZHIFU_CONFIG = 0x8F36;
    private static final int MSG_UPDATE = 0x8108;

    private static final Charset ASCII = Charset.forName("US-ASCII");

    public Jtt808CarContract(jtt808_contract_delegate delegate) {
        super(delegate);
    }

    /****************** commands ******************/

    public Jtt808EntityInterface.JTT808DataPakage lockCar() {
        return control(MSG_CONTROL, CONFIG_LOCK, new byte[]{0x40, 0x40});
    }

    public Jtt808EntityInterface.JTT808DataPakage unLockCar() {
        return control(MSG_CONTROL, CONFIG_LOCK, new byte[]{0x40, 0x00});
    }

    public Jtt808EntityInterface.JTT808DataPakage fireCar() {
        return control(MSG_CONTROL, CONFIG_FIRE, new byte[]{0x04});
    }

    public Jtt808EntityInterface.JTT808DataPakage unFireCar() {
        return control(MSG_CONTROL, CONFIG_FIRE, new byte[]{0x00});
    }

    /**
     * Opens (true) or closes all windows.
     */
    public Jtt808EntityInterface.JTT808DataPakage changeWindowState(boolean open) {
        return control(MSG_CONTROL, CONFIG_WINDOW, new byte[]{0x40, (byte) (open ? 0x40 : 0x00)});
    }

    public Jtt808EntityInterface.JTT808DataPakage getFireState() {
        return control(MSG_CONTROL_STATE, CONFIG_FIRE, new byte[]{0x00});
    }

    public Jtt808EntityInterface.JTT808DataPakage getLockState() {
        return control(MSG_CONTROL_STATE, CONFIG_LOCK, new byte[]{0x40, 0x40});
    }

    /**
     * Asks for the terminal's versions and types (answered by 0x0F01).
     */
    public Jtt808EntityInterface.JTT808DataPakage queryTerminalConfigState() {
        return frame(MSG_QUERY_TERMINAL_STATE, new byte[0]);
    }

    /**
     * Asks for the driving assistant settings (answered by 0x0F36).
     */
    public Jtt808EntityInterface.JTT808DataPakage queryZhiFuConfigInfo() {
        return frame(MSG_QUERY_ZHIFU_CONFIG, new byte[0]);
    }

    public Jtt808EntityInterface.JTT808DataPakage sendConfigData(List<CalibrationData> datas) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(datas.size());
        for (CalibrationData data : datas) {
            writeSetting(body, data.getId(), data.getValue());
        }
        return frame(MSG_SET_CONFIG, body.toByteArray());
    }

    /**
     * null when there is nothing to send; settings whose id is not hex are left out.
     */
    public Jtt808EntityInterface.JTT808DataPakage sendZhiFuConfigData(List<ZhifuConfigData> datas) {
        if (datas == null || datas.isEmpty()) {
            return null;
        }
        ByteArrayOutputStream items = new ByteArrayOutputStream();
        int count = 0;
        for (ZhifuConfigData data : datas) {
            int id = ZhifuConfigData.parseId(data.getId());
            if (id < 0) {
                continue;
            }
            writeSetting(items, id, data.getValue());
            count++;
        }
        if (count == 0) {
            return null;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(count);
        byte[] itemBytes = items.toByteArray();
        body.write(itemBytes, 0, itemBytes.length);
        return frame(MSG_SET_ZHIFU_CONFIG, body.toByteArray());
    }

    /**
     * Head of an upgrade: file type (1), version length (1), version (ASCII), package count (2),
     * checksum (4), file size (4).
     */
    public Jtt808EntityInterface.JTT808DataPakage createUpdateHead(byte fileType, String version, int version_pkgs, int version_sum, int version_size) {
        byte[] ver = version == null ? new byte[0] : version.getBytes(ASCII);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(fileType);
        body.write(ver.length);
        body.write(ver, 0, ver.length);
        writeNumber(body, version_pkgs, 2);
        writeNumber(body, version_sum, 4);
        writeNumber(body, version_size, 4);
        return frame(MSG_UPDATE, body.toByteArray());
    }

    /**
     * One piece of an upgrade file: file type (1), then length bytes of data from offset.
     */
    public Jtt808EntityInterface.JTT808DataPakage createUpdateBody(byte fileType, byte[] data, int offset, int length) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(fileType);
        body.write(data, offset, length);
        return frame(MSG_UPDATE, body.toByteArray());
    }

    /****************** replies ******************/

    /**
     * Reads a car message (0x0200 or a 0x8F23 reply): the 28-byte common block, whose bytes 4 to 7
     * are the state word, then typed blocks until the data ends or a block does not fit: 0x01 to
     * 0x03 extension and 0xEE warning (type, length (1), data) and 0xFF driving (type, length (2),
     * system entries). System and controller entries are id (1), length (2), data; config entries
     * id (2), length (2), data. Of system 1 controller 1, config 0x01 gives the central lock
     * (byte 0 bit 0x40 reported, byte 1 bit 0x40 locked), 0x04 the ignition (byte 0 == 2 on) and
     * 0x02 the windows (per window a reported byte and a state byte, bit 0x40 each). Other
     * message ids and data shorter than 8 bytes give an empty result.
     */
    public Jtt808CarEntityInterface.CarMessageData unPackCarDataMessageData(int messageID, byte[] messageData) {
        Jtt808CarEntityInterface.CarMessageData result = new Jtt808CarEntityInterface.CarMessageData();
        if ((messageID != MSG_CONTROL && messageID != 0x0200) || messageData == null || messageData.length < 8) {
            return result;
        }
        result.carCommonData.state = readNumber(messageData, 4, 4);
        result.carCommonData.dataSize = 28;
        int index = result.carCommonData.dataSize;
        while (index < messageData.length) {
            int type = messageData[index] & 0xFF;
            if (type == 0x01 || type == 0x02 || type == 0x03 || type == 0xEE) {
                if (index + 1 >= messageData.length) {
                    break;
                }
                int size = (messageData[index + 1] & 0xFF) + 2;
                if (type == 0xEE) {
                    result.worningMessageData.dataSize = size;
                } else {
                    Jtt808CarEntityInterface.CarExternMessageData extern = new Jtt808CarEntityInterface.CarExternMessageData();
                    extern.dataSize = size;
                    result.externMessageDatas.add(extern);
                }
                index += size;
            } else if (type == 0xFF) {
                if (index + 3 > messageData.length) {
                    break;
                }
                int length = readNumber(messageData, index + 1, 2);
                if (index + 3 + length > messageData.length) {
                    break;
                }
                List<Jtt808CarEntityInterface.CarDriveMessage_systemData> systems = readSystems(messageData, index + 3, length);
                if (systems == null) {
                    break;
                }
                result.driveMessageData = toDriveData(systems);
                result.driveMessageData.dataSize = length + 3;
                index += length + 3;
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * A control reply: serial (2) and result (1); shorter data gives the defaults.
     */
    public Jtt808CarEntityInterface.CarControlResult unPackCarControllMessageData(int messageID, char[] messageData) {
        Jtt808CarEntityInterface.CarControlResult result = new Jtt808CarEntityInterface.CarControlResult();
        if (messageData == null || messageData.length < 3) {
            return result;
        }
        result.serialNumber = ((messageData[0] & 0xFF) << 8) | (messageData[1] & 0xFF);
        result.result = (byte) messageData[2];
        return result;
    }

    private List<Jtt808CarEntityInterface.CarDriveMessage_systemData> readSystems(byte[] data, int start, int length) {
        List<Jtt808CarEntityInterface.CarDriveMessage_systemData> systems = new ArrayList<>();
        int end = start + length;
        for (int index = start; index < end; ) {
            if (index + 3 > end) {
                return null;
            }
            int size = readNumber(data, index + 1, 2);
            if (index + 3 + size > end) {
                return null;
            }
            Jtt808CarEntityInterface.CarDriveMessage_systemData system = new Jtt808CarEntityInterface.CarDriveMessage_systemData();
            system.systemId = data[index];
            for (int c = index + 3; c < index + 3 + size; ) {
                if (c + 3 > index + 3 + size) {
                    return null;
                }
                int controllerSize = readNumber(data, c + 1, 2);
                int controllerEnd = c + 3 + controllerSize;
                if (controllerEnd > index + 3 + size) {
                    return null;
                }
                Jtt808CarEntityInterface.CarDriveMessage_controllerData controller = new Jtt808CarEntityInterface.CarDriveMessage_controllerData();
                controller.controllerId = data[c];
                for (int k = c + 3; k < controllerEnd; ) {
                    if (k + 4 > controllerEnd) {
                        return null;
                    }
                    int configSize = readNumber(data, k + 2, 2);
                    if (k + 4 + configSize > controllerEnd) {
                        return null;
                    }
                    Jtt808CarEntityInterface.CarDriveMessage_configData config = new Jtt808CarEntityInterface.CarDriveMessage_configData();
                    config.configId = (short) readNumber(data, k, 2);
                    config.data = new char[configSize];
                    for (int i = 0; i < configSize; i++) {
                        config.data[i] = (char) (data[k + 4 + i] & 0xFF);
                    }
                    controller.datas.add(config);
                    k += 4 + configSize;
                }
                system.datas.add(controller);
                c = controllerEnd;
            }
            systems.add(system);
            index += 3 + size;
        }
        return systems;
    }

    private Jtt808CarEntityInterface.CarDriveMessageData toDriveData(List<Jtt808CarEntityInterface.CarDriveMessage_systemData> systems) {
        Jtt808CarEntityInterface.CarDriveMessageData drive = new Jtt808CarEntityInterface.CarDriveMessageData();
        for (Jtt808CarEntityInterface.CarDriveMessage_systemData system : systems) {
            if (system.systemId != SYSTEM_ID) {
                continue;
            }
            for (Jtt808CarEntityInterface.CarDriveMessage_controllerData controller : system.datas) {
                if (controller.controllerId != CONTROLLER_ID) {
                    continue;
                }
                for (Jtt808CarEntityInterface.CarDriveMessage_configData config : controller.datas) {
                    char[] d = config.data;
                    switch (config.configId) {
                        case CONFIG_LOCK:
                            if (d.length >= 2) {
                                drive.motorCentralLock.valid = (d[0] & 0x40) != 0;
                                drive.motorCentralLock.state = (d[1] & 0x40) != 0 ? 1 : 0;
                            }
                            break;
                        case CONFIG_FIRE:
                            if (d.length >= 1) {
                                drive.fireState.valid = true;
                                drive.fireState.state = d[0] == 2 ? 1 : 0;
                            }
                            break;
                        case CONFIG_WINDOW:
                            drive.windows.clear();
                            for (int i = 0; i + 1 < d.length; i += 2) {
                                Jtt808CarEntityInterface.CarStateValue window = new Jtt808CarEntityInterface.CarStateValue();
                                window.valid = (d[i] & 0x40) != 0;
                                window.state = (d[i + 1] & 0x40) != 0 ? 1 : 0;
                                drive.windows.add(window);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return drive;
    }

    /**
     * The driving assistant settings of a 0x0F36 reply; the list stops at the first item that
     * runs past the data.
     */
    public List<ZhifuConfigData> parseZhifuConfigData(byte[] data) {
        List<ZhifuConfigData> result = new ArrayList<>();
        for (int[] item : readSettings(data)) {
            ZhifuConfigData config = new ZhifuConfigData();
            config.setId(String.format("%04X", item[0]));
            config.setValue(slice(data, item[1], item[2]));
            result.add(config);
        }
        return result;
    }

    /**
     * The car box settings of a 0x0F33 reply, with the serial of the query.
     */
    public ConfigData parseConfigData(byte[] data) {
        ConfigData config = new ConfigData();
        if (data == null || data.length < 2) {
            return config;
        }
        config.setFlowNo(readNumber(data, 0, 2));
        for (int[] item : readSettings(data)) {
            config.addCalibrationData(new CalibrationData(item[0], slice(data, item[1], item[2])));
        }
        return config;
    }

    /**
     * The versions and types of a 0x0F01 reply. Unknown item ids are skipped; fields not in the
     * reply keep their unset values.
     */
    public Jtt808EntityInterface.JTT808ConfigStateInfo unPackConfigStateInfo(byte[] data) {
        Jtt808EntityInterface.JTT808ConfigStateInfo info = new Jtt808EntityInterface.JTT808ConfigStateInfo();
        if (data == null || data.length < 3) {
            return info;
        }
        info.flowNo = (short) readNumber(data, 0, 2);
        info.num = data[2] & 0xFF;
        int index = 3;
        for (int i = 0; i < info.num && index + 2 <= data.length; i++) {
            int id = data[index] & 0xFF;
            int length = data[index + 1] & 0xFF;
            int start = index + 2;
            if (start + length > data.length) {
                break;
            }
            switch (id) {
                case Jtt808EntityInterface.ConfigInfoStateID.ContractVersion:
                    info.contractVersion = (short) readNumber(data, start, length);
                    break;
                case Jtt808EntityInterface.ConfigInfoStateID.Type:
                    info.termianlType = (short) readNumber(data, start, length);
                    break;
                case Jtt808EntityInterface.ConfigInfoStateID.ICCID:
                    info.iccID = new String(data, start, length, ASCII).trim();
                    break;
                case Jtt808EntityInterface.ConfigInfoStateID.SoftwareVersion:
                    info.stVersion = new String(data, start, length, ASCII).trim();
                    break;
                case Jtt808EntityInterface.ConfigInfoStateID.HardwareVersion:
                    info.htVersion = new String(data, start, length, ASCII).trim();
                    break;
                case Jtt808EntityInterface.ConfigInfoStateID.ProductType:
                    info.productName = new String(data, start, length, ASCII).trim();
                    break;
                case Jtt808EntityInterface.ConfigInfoStateID.CarType:
                    info.carName = new String(data, start, length, ASCII).trim();
                    break;
                default:
                    break;
            }
            index = start + length;
        }
        return info;
    }

    /****************** helpers ******************/

    private Jtt808EntityInterface.JTT808DataPakage control(int messageId, int configId, byte[] configData) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        int controllerLength = 2 + 2 + configData.length;
        int systemLength = 1 + 2 + controllerLength;
        body.write(SYSTEM_ID);
        writeNumber(body, systemLength, 2);
        body.write(CONTROLLER_ID);
        writeNumber(body, controllerLength, 2);
        writeNumber(body, configId, 2);
        writeNumber(body, configData.length, 2);
        body.write(configData, 0, configData.length);
        return frame(messageId, body.toByteArray());
    }

    private Jtt808EntityInterface.JTT808DataPakage frame(int messageId, byte[] body) {
        return createJTT808Pakage(messageId, 0, 0, body, true);
    }

    private static void writeSetting(ByteArrayOutputStream out, int id, byte[] value) {
        byte[] v = value == null ? new byte[0] : value;
        writeNumber(out, id, 2);
        out.write(v.length);
        out.write(v, 0, v.length);
    }

    private static void writeNumber(ByteArrayOutputStream out, int value, int bytes) {
        for (int shift = (bytes - 1) * 8; shift >= 0; shift -= 8) {
            out.write((value >> shift) & 0xFF);
        }
    }

    private static int readNumber(byte[] data, int start, int bytes) {
        int value = 0;
        for (int i = 0; i < bytes && start + i < data.length; i++) {
            value = (value << 8) | (data[start + i] & 0xFF);
        }
        return value;
    }

    /**
     * The settings of a reply body (serial (2), count (1), items) as {id, value start, value
     * length}.
     */
    private static List<int[]> readSettings(byte[] data) {
        List<int[]> items = new ArrayList<>();
        if (data == null || data.length < 3) {
            return items;
        }
        int count = data[2] & 0xFF;
        int index = 3;
        for (int i = 0; i < count && index + 3 <= data.length; i++) {
            int id = readNumber(data, index, 2);
            int length = data[index + 2] & 0xFF;
            int start = index + 3;
            if (start + length > data.length) {
                break;
            }
            items.add(new int[]{id, start, length});
            index = start + length;
        }
        return items;
    }

    private static byte[] slice(byte[] data, int start, int length) {
        byte[] out = new byte[length];
        System.arraycopy(data, start, out, 0, length);
        return out;
    }
}
