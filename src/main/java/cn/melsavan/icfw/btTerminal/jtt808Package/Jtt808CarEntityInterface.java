package cn.melsavan.icfw.btTerminal.jtt808Package;

import java.util.ArrayList;
import java.util.List;

/**
 * Data read from the car messages of the terminal (0x0200 and the control replies).
 */
public interface Jtt808CarEntityInterface {

    /**
     * Reply to a control command: the serial number of the command and the result code.
     */
    class CarControlResult {
        public int serialNumber = 0;
        public byte result = -1;
    }

    /**
     * One reading of a car part: whether the terminal reported it, and its state (1 on, 0 off).
     */
    class CarStateValue {
        public boolean valid = false;
        public int state = 0;
    }

    /**
     * A whole car message: the common block, then any extension, warning and driving blocks.
     */
    class CarMessageData {
        public CarCommonData carCommonData = new CarCommonData();
        public List<CarExternMessageData> externMessageDatas = new ArrayList<>();
        public CarWorningMessageData worningMessageData = new CarWorningMessageData();
        public CarDriveMessageData driveMessageData = new CarDriveMessageData();
    }

    /**
     * The common block: the 32-bit state word, and the size of the block in the message.
     */
    class CarCommonData {
        public int state = 0;
        public int dataSize = 0;
    }

    /**
     * An extension block (types 0x01 to 0x03); only its size is kept.
     */
    class CarExternMessageData {
        public int dataSize = 0;
    }

    /**
     * The warning block (type 0xEE); only its size is kept.
     */
    class CarWorningMessageData {
        public int dataSize = 0;
    }

    /**
     * The driving block (type 0xFF): central lock, ignition and windows (in the order front
     * left, front right, rear left, rear right).
     */
    class CarDriveMessageData {
        public CarStateValue motorCentralLock = new CarStateValue();
        public CarStateValue fireState = new CarStateValue();
        public List<CarStateValue> windows = new ArrayList<>();
        public int dataSize = 0;
    }

    /**
     * A system entry of the driving block and its controllers.
     */
    class CarDriveMessage_systemData {
        public byte systemId;
        public List<CarDriveMessage_controllerData> datas = new ArrayList<>();
    }

    /**
     * A controller entry of a system and its config entries.
     */
    class CarDriveMessage_controllerData {
        public byte controllerId;
        public List<CarDriveMessage_configData> datas = new ArrayList<>();
    }

    /**
     * A config entry of a controller: its id and raw data (one byte per char).
     */
    class CarDriveMessage_configData {
        public short configId;
        public char[] data = new char[0];
    }
}
