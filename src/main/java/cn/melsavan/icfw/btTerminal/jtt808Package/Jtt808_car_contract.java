/*
 * Builds car-control command packages and decodes the car's replies and data reports. Each public
 * command method fills a one- or two-byte config payload and nests it under system 0x01,
 * controller 0x01 and a config id via createControllerMessage. It then wraps the result with the
 * inherited createJTT808Pakage, using 0x8F23 for commands and 0x8F24 for state queries. On the way
 * in, unPackCarDataMessageData reads a fixed common block and then walks typed blocks; a 0xFF
 * drive block is parsed as a system, controller and config tree and reduced to central-lock and
 * ignition states. The class keeps no state beyond its constants.
 */
package cn.melsavan.icfw.btTerminal.jtt808Package;

import java.util.ArrayList;
import java.util.List;

//与车通信的业务
public class Jtt808_car_contract extends Jtt808_contract {

    public Jtt808_car_contract(jtt808_contract_delegate delegate) {
        super(delegate);
    }

    //系统编号
    private final byte MESSAGE_ID_01 = 0x01;

    //控制器编号
    private final byte MESSAGE_CONTROLLER_ID_01 = 0x01;

    //配置编号：01 中控锁，04 点火
    private final int MESSAGE_CONFIG_01 = 0x01;
    private final int MESSAGE_CONFIG_04 = 0x04;

    /**
     * 0x8F23 is the message id of every control command, and unPackCarDataMessageData also accepts
     * it, alongside 0x200, as a data report.
     */
    private final int commonId = 0x8F23;
    /**
     * 0x8F24 is used only by the two state queries; their payloads match a command's, so the
     * message id alone separates a query from a command.
     */
    private final int stateId = 0x8F24;

    //开锁指令
    public Jtt808EntityInterface.JTT808DataPakage unLockCar() {
        // Byte 0 = 0x40 and byte 1 with bit 0x40 clear match how
        // convertDriveSystemDataToCarDriveMessageData decodes config 0x01: a valid entry with
        // state 0.
        byte[] data = new byte[2];
        data[0] = 0x40;
        data[1] = 0x00;
        char[] messageData = createControllerMessage(MESSAGE_ID_01, MESSAGE_CONTROLLER_ID_01, MESSAGE_CONFIG_01, data);
        Jtt808EntityInterface.JTT808DataPakage pakage = createJTT808Pakage(commonId, 0, 0, messageData);

        return pakage;
    }

    //关闭指令
    public Jtt808EntityInterface.JTT808DataPakage lockCar() {
        // Same layout as unLockCar, but byte 1 has bit 0x40 set, which the decoder reads as lock
        // state 1.
        byte[] data = new byte[2];
        data[0] = 0x40;
        data[1] = 0x40;
        char[] messageData = createControllerMessage(MESSAGE_ID_01, MESSAGE_CONTROLLER_ID_01, MESSAGE_CONFIG_01, data);
        Jtt808EntityInterface.JTT808DataPakage pakage = createJTT808Pakage(commonId, 0, 0, messageData);

        return pakage;
    }

    //发动汽车指令
    public Jtt808EntityInterface.JTT808DataPakage fireCar() {
        // Config 0x04 carries a single byte; here it is 0x04, while unFireCar sends 0x00.
        byte[] data = new byte[1];
        data[0] = 0x04;

        char[] messageData = createControllerMessage(MESSAGE_ID_01, MESSAGE_CONTROLLER_ID_01, MESSAGE_CONFIG_04, data);
        Jtt808EntityInterface.JTT808DataPakage pakage = createJTT808Pakage(commonId, 0, 0, messageData);

        return pakage;
    }

    //关闭汽车指令
    public Jtt808EntityInterface.JTT808DataPakage unFireCar() {
        byte[] data = new byte[1];
        data[0] = 0x00;

        char[] messageData = createControllerMessage(MESSAGE_ID_01, MESSAGE_CONTROLLER_ID_01, MESSAGE_CONFIG_04, data);
        Jtt808EntityInterface.JTT808DataPakage pakage = createJTT808Pakage(commonId, 0, 0, messageData);

        return pakage;
    }

    //获取发电机状态
    public Jtt808EntityInterface.JTT808DataPakage getFireState() {
        // Same payload as unFireCar; only the message id (stateId) differs.
        byte[] data = new byte[1];
        data[0] = 0x00;

        char[] messageData = createControllerMessage(MESSAGE_ID_01, MESSAGE_CONTROLLER_ID_01, MESSAGE_CONFIG_04, data);
        Jtt808EntityInterface.JTT808DataPakage pakage = createJTT808Pakage(stateId, 0, 0, messageData);

        return pakage;
    }

    //获取中控锁状态
    public Jtt808EntityInterface.JTT808DataPakage getLockState() {
        // Same payload as lockCar, sent under stateId instead of commonId.
        byte[] data = new byte[2];
        data[0] = 0x40;
        data[1] = 0x40;
        char[] messageData = createControllerMessage(MESSAGE_ID_01, MESSAGE_CONTROLLER_ID_01, MESSAGE_CONFIG_01, data);
        Jtt808EntityInterface.JTT808DataPakage pakage = createJTT808Pakage(stateId, 0, 0, messageData);

        return pakage;
    }


    /**
     * Lays out system id, 16-bit length, controller id, 16-bit length, 16-bit config id, 16-bit
     * data length and then the data, all big-endian. For lockCar the result is 01 00 09 01 00 06
     * 00 01 00 02 40 40, twelve chars in total. Lengths above 0xFFFF keep only their low 16 bits.
     */
    private char[] createControllerMessage(byte system_id, byte controller_id, int config_id, byte[] config_data) {
        char[] data;

        // Counts what follows the system header: controller id (1), controller length (2), config
        // id (2), data length (2) and the data. With 2 data bytes this gives 9.
        int messageLength = 1 + 2 + 2 + 2 + config_data.length;
        // The extra 1 + 2 are the system id and the system length itself, so 2 data bytes give a
        // 12-char array.
        data = new char[messageLength + 1 + 2];

        //system_id
        data[0] = (char) system_id;
        //system message length
        data[1] = (char) (((messageLength & 0xFF00) >> 8) & 0xFF);
        data[2] = (char) (messageLength & 0xFF);

        // Covers the config id, the data length and the data, but not the controller's own 3-byte
        // header: 6 for 2 data bytes.
        int controller_message_length = 2 + 2 + config_data.length;
        //controller id
        data[3] = (char) controller_id;
        //controller message length
        data[4] = (char) (((controller_message_length & 0xFF00) >> 8) & 0xFF);
        data[5] = (char) (controller_message_length & 0xFF);

        //config id
        data[6] = (char) (((config_id & 0xFF00) >> 8) & 0xFF);
        data[7] = (char) (config_id & 0xFF);

        int config_data_length = config_data.length;
        //config data length
        data[8] = (char) (((config_data_length & 0xFF00) >> 8) & 0xFF);
        data[9] = (char) (config_data_length & 0xFF);

        // Payload starts right after the fixed 10-char header, so the array is exactly filled.
        for (int i = 0; i < config_data_length; i++) {
            data[i + 10] = (char) config_data[i];
        }

        return data;
    }

    /**
     * Returns a default result when there are fewer than 3 chars. Otherwise chars 0-1 form a
     * big-endian serial number and char 2 is the result code; for example 00 05 00 gives serial 5
     * and result 0.
     */
    public Jtt808CarEntityInterface.CarControlResult unPackCarControllMessageData(int messageID, char[] messageData) {
        Jtt808CarEntityInterface.CarControlResult result = new Jtt808CarEntityInterface.CarControlResult();

        if (messageData == null || messageData.length < 3) {
            return result;
        }

        result.serialNumber = ((((short) messageData[0]) & 0xff) << 8) + (((short) messageData[1]) & 0xff);
        result.result = (byte) messageData[2];

        return result;
    }

    public Jtt808CarEntityInterface.CarMessageData unPackCarDataMessageData(int messageID, char[] messageData) {
        Jtt808CarEntityInterface.CarMessageData carMessageData = new Jtt808CarEntityInterface.CarMessageData();
        // Any other message id yields an empty CarMessageData rather than an error.
        if (messageID != commonId && messageID != 0x200) {
            return carMessageData;
        }

        // Eight chars are the minimum to read the state word at chars 4..7. The common block still
        // claims 28 chars, so a shorter message skips the block walk entirely.
        if (messageData == null || messageData.length < 8) {
            return carMessageData;
        }

        //common data
        carMessageData.carCommonData = unPackCarDataCommonMessageData(messageData);

        //后续数据块按类型字节依次解析：0x01/0x02/0x03 扩展数据，0xEE 警告数据，0xFF 驱动数据
        for (int mesIndex = carMessageData.carCommonData.dataSize; messageData.length > mesIndex; ) {
            // Every sub-parser reports a dataSize of at least 2. The index therefore always moves
            // forward and the loop ends. An unknown type byte or a null from a sub-parser stops
            // the walk, keeping whatever was parsed so far.
            if (messageData[mesIndex] == 0x01 ||
                    messageData[mesIndex] == 0x03 ||
                    messageData[mesIndex] == 0x02) {

                Jtt808CarEntityInterface.CarExternMessageData carExternMessageData = unPckCarDataExternMessageData(messageData, mesIndex);
                if (carExternMessageData != null) {
                    carMessageData.externMessageDatas.add(carExternMessageData);
                    // Extension blocks accumulate in a list; only their sizes are read, not their
                    // contents.
                    mesIndex += carExternMessageData.dataSize;
                } else {
                    break;
                }
            } else if (messageData[mesIndex] == 0xEE) {
                Jtt808CarEntityInterface.CarWorningMessageData carWorningMessageData = unPckCarDataWoringMessageData(messageData, mesIndex);
                if (carWorningMessageData != null) {
                    // A later 0xEE block replaces an earlier one, so only the last warning block
                    // is kept.
                    carMessageData.worningMessageData = carWorningMessageData;
                    mesIndex += carMessageData.worningMessageData.dataSize;
                } else {
                    break;
                }
            } else if (messageData[mesIndex] == 0xFF) {
                // A malformed drive block returns null and ends the walk, so no partial drive data
                // is stored.
                Jtt808CarEntityInterface.CarDriveMessageData carDriveMessageData = unPckCarDataDrivingMessageData(messageData, mesIndex);
                if (carDriveMessageData != null) {
                    carMessageData.driveMessageData = carDriveMessageData;
                    mesIndex += carMessageData.driveMessageData.dataSize;
                } else {
                    break;
                }
            } else {
                break;
            }

        }

        return carMessageData;
    }

    /**
     * Reads only the state word. The caller must already have checked that at least 8 chars exist.
     */
    private Jtt808CarEntityInterface.CarCommonData unPackCarDataCommonMessageData(char[] messageData) {
        Jtt808CarEntityInterface.CarCommonData commonData = new Jtt808CarEntityInterface.CarCommonData();

        short stateHigh = (short) (((((short) messageData[4]) & 0xff) << 8) + (((short) messageData[5]) & 0xff));
        short stateLow = (short) (((((short) messageData[6]) & 0xff) << 8) + (((short) messageData[7]) & 0xff));

        // State is the big-endian 32-bit word in characters 4..7. For example 00 01 80 00 gives
        // 0x00018000. The 0xffff masks stop the sign of stateLow from spilling into the high half.
        commonData.state = ((stateHigh & 0xffff) << 16) + (stateLow & 0xffff);

        // Typed blocks are always taken to start at char 28. Chars 8..27 are neither read nor
        // checked here.
        commonData.dataSize = 28;
        return commonData;
    }

    /**
     * Needs the type char and a length char. The block spans the length value plus those 2 header
     * chars, so type 01 with length 05 consumes 7 chars.
     */
    private Jtt808CarEntityInterface.CarExternMessageData unPckCarDataExternMessageData(char[] messageData, int offset) {
        Jtt808CarEntityInterface.CarExternMessageData data = new Jtt808CarEntityInterface.CarExternMessageData();

        if (offset + 1 >= messageData.length) {
            return null;
        }

        switch (messageData[offset]) {
            case 0x01:
            case 0x02:
            case 0x03:
                data.dataSize = messageData[offset + 1] + 2;
                break;
            default:
                data = null;
                break;
        }

        return data;
    }

    /**
     * The length char is masked to 0..255, and 2 is added for the type and length chars.
     */
    private Jtt808CarEntityInterface.CarWorningMessageData unPckCarDataWoringMessageData(char[] messageData, int offset) {
        Jtt808CarEntityInterface.CarWorningMessageData data = new Jtt808CarEntityInterface.CarWorningMessageData();
        if (offset + 1 >= messageData.length) {
            return null;
        }
        byte dataLength = (byte) messageData[offset + 1];
        data.dataSize = (dataLength & 0xff) + 2;
        return data;
    }

    /**
     * Layout is 0xFF, a 16-bit big-endian length, then system entries of id, 16-bit length and
     * payload. For FF 00 0B 01 00 08 01 00 05 00 04 00 01 02, one system holds one controller,
     * which holds config 4 with data 02. The reported dataSize is 14, and fireState comes out as
     * state 1.
     */
    private Jtt808CarEntityInterface.CarDriveMessageData unPckCarDataDrivingMessageData(char[] messageData, int offset) {
        if (offset + 2 >= messageData.length) {
            return null;
        }
        short systemDataLength = (short) (((((short) messageData[offset + 1]) & 0xff) << 8) + (((short) messageData[offset + 1 + 1]) & 0xff));

        int mesIndex = offset + 3;
        // Lengths of 0x8000 and above turn negative as a short and are rejected, as is any length
        // that runs past the end of the array.
        if (systemDataLength < 0 || mesIndex + systemDataLength > messageData.length) {
            return null;
        }
        List<Jtt808CarEntityInterface.CarDriveMessage_systemData> systemDatas = new ArrayList<Jtt808CarEntityInterface.CarDriveMessage_systemData>();

        int messageOffset = 0;
        short systemMesageDataLength;
        for (; messageOffset < systemDataLength; messageOffset += systemMesageDataLength + 3) {
            // Each system entry needs its full 3-byte header inside the declared block length, or
            // the whole block is rejected.
            if (messageOffset + 3 > systemDataLength) {
                return null;
            }
            byte systemID = (byte) messageData[mesIndex + messageOffset];
            systemMesageDataLength = (short) (((((short) messageData[mesIndex + messageOffset + 1]) & 0xff) << 8) + (((short) messageData[mesIndex + messageOffset + 1 + 1]) & 0xff));
            // The entry payload must also fit inside the declared block length, not merely inside
            // the array.
            if (systemMesageDataLength < 0 || messageOffset + 3 + systemMesageDataLength > systemDataLength) {
                return null;
            }

            char[] systemMessage = new char[systemMesageDataLength];
            System.arraycopy(messageData, mesIndex + messageOffset + 3, systemMessage, 0, systemMesageDataLength);


            // A failure anywhere in the nested controller or config parsing rejects the whole
            // drive block.
            Jtt808CarEntityInterface.CarDriveMessage_systemData systemData = parseCarDriveMessageSystemData(systemMessage);
            if (systemData == null) {
                return null;
            }
            systemData.systemId = systemID;
            systemDatas.add(systemData);
        }

        Jtt808CarEntityInterface.CarDriveMessageData carDriveMessageData = convertDriveSystemDataToCarDriveMessageData(systemDatas);

        // Includes the 0xFF type char and the 2 length chars, so the caller skips the entire
        // block.
        carDriveMessageData.dataSize = systemDataLength + 1 + 2;

        return carDriveMessageData;
    }

    /**
     * Splits a system payload into controller entries, each with a 1-byte id, a 16-bit big-endian
     * length and a payload. The same bounds rules apply as in the system loop.
     */
    private Jtt808CarEntityInterface.CarDriveMessage_systemData parseCarDriveMessageSystemData(char[] messageData) {
        Jtt808CarEntityInterface.CarDriveMessage_systemData systemData = new Jtt808CarEntityInterface.CarDriveMessage_systemData();

        int messageOffset = 0;
        short controllerMessageDataLength;
        for (; messageOffset < messageData.length; messageOffset += controllerMessageDataLength + 3) {
            if (messageOffset + 3 > messageData.length) {
                return null;
            }
            byte controllerID = (byte) messageData[messageOffset];
            controllerMessageDataLength = (short) (((((short) messageData[messageOffset + 1]) & 0xff) << 8) + (((short) messageData[messageOffset + 1 + 1]) & 0xff));
            if (controllerMessageDataLength < 0 || messageOffset + 3 + controllerMessageDataLength > messageData.length) {
                return null;
            }

            char[] controllerMessage = new char[controllerMessageDataLength];
            System.arraycopy(messageData, messageOffset + 3, controllerMessage, 0, controllerMessageDataLength);

            Jtt808CarEntityInterface.CarDriveMessage_controllerData controllerData = parseCarDataDriveMessageControllerData(controllerMessage);
            if (controllerData == null) {
                return null;
            }
            controllerData.controllerId = controllerID;
            systemData.datas.add(controllerData);
        }

        return systemData;
    }

    /**
     * Splits a controller payload into config entries with a 4-byte header: a 16-bit config id and
     * a 16-bit length. A truncated header or an overrunning length returns null.
     */
    private Jtt808CarEntityInterface.CarDriveMessage_controllerData parseCarDataDriveMessageControllerData(char[] messageData) {
        Jtt808CarEntityInterface.CarDriveMessage_controllerData controllerData = new Jtt808CarEntityInterface.CarDriveMessage_controllerData();

        int messageOffset = 0;
        int configMessageDataLength;
        for (; messageOffset < messageData.length; messageOffset += configMessageDataLength + 4) {
            if (messageOffset + 4 > messageData.length) {
                return null;
            }
            short configID = (short) (((((short) messageData[messageOffset]) & 0xff) << 8) + (((short) messageData[messageOffset + 1]) & 0xff));
            // The short cast makes lengths of 0x8000 and above negative even though the variable
            // is an int, so the next check rejects them.
            configMessageDataLength = (short) (((((short) messageData[messageOffset + 2]) & 0xff) << 8) + (((short) messageData[messageOffset + 3]) & 0xff));
            if (configMessageDataLength < 0 || messageOffset + 4 + configMessageDataLength > messageData.length) {
                return null;
            }

            char[] controllerMessage = new char[configMessageDataLength];
            System.arraycopy(messageData, messageOffset + 4, controllerMessage, 0, configMessageDataLength);

            Jtt808CarEntityInterface.CarDriveMessage_configData configData = parseCarDataDrivingMessageConfigData(controllerMessage);
            // The id is a short, so the switch in convertDriveSystemDataToCarDriveMessageData
            // matches it against the int constants 1 and 4.
            configData.configId = configID;

            controllerData.datas.add(configData);
        }

        return controllerData;
    }

    /**
     * Copies the config bytes into a new array owned by the returned entry.
     */
    private Jtt808CarEntityInterface.CarDriveMessage_configData parseCarDataDrivingMessageConfigData(char[] messageData) {
        Jtt808CarEntityInterface.CarDriveMessage_configData carDriveMessageConfigData = new Jtt808CarEntityInterface.CarDriveMessage_configData();
        carDriveMessageConfigData.data = new char[messageData.length];
        System.arraycopy(messageData, 0, carDriveMessageConfigData.data, 0, messageData.length);

        return carDriveMessageConfigData;
    }

    /**
     * Only entries under system 0x01 and controller 0x01 count, and other config ids are ignored.
     * When the same config appears more than once, the last occurrence wins.
     */
    private Jtt808CarEntityInterface.CarDriveMessageData convertDriveSystemDataToCarDriveMessageData(List<Jtt808CarEntityInterface.CarDriveMessage_systemData> datas) {
        Jtt808CarEntityInterface.CarDriveMessageData carDriveMessageData = new Jtt808CarEntityInterface.CarDriveMessageData();

        for (Jtt808CarEntityInterface.CarDriveMessage_systemData systemData : datas) {
            if (systemData.systemId == MESSAGE_ID_01) {
                for (Jtt808CarEntityInterface.CarDriveMessage_controllerData contollerData : systemData.datas) {
                    if (contollerData.controllerId == MESSAGE_CONTROLLER_ID_01) {
                        for (Jtt808CarEntityInterface.CarDriveMessage_configData cfgData : contollerData.datas) {
                            switch (cfgData.configId) {
                                case MESSAGE_CONFIG_01:
                                    // Config 0x01 needs two bytes; a shorter entry leaves the lock
                                    // fields untouched.
                                    if (cfgData.data.length < 2) {
                                        break;
                                    }
                                    // Bit 0x40 of byte 0 marks the lock entry valid, and bit 0x40
                                    // of byte 1 gives state 1; for example 40 00 gives valid with
                                    // state 0.
                                    carDriveMessageData.motorCentralLock.valid = (cfgData.data[0] & 0x40) == 0x40 ? true : false;
                                    carDriveMessageData.motorCentralLock.state = (cfgData.data[1] & 0x40) == 0x40 ? 1 : 0;
                                    break;
                                case MESSAGE_CONFIG_04:
                                    if (cfgData.data.length < 1) {
                                        break;
                                    }
                                    // Any config 0x04 entry with at least one byte marks ignition
                                    // valid. State is 1 only when that byte equals 2, and 0 for
                                    // every other value.
                                    carDriveMessageData.fireState.valid = true;
                                    carDriveMessageData.fireState.state = cfgData.data[0] == 2 ? 1 : 0;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }

        return carDriveMessageData;
    }

}
