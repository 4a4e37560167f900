/*
 * Builds outgoing car command and firmware-update frames and unpacks replies for a Bluetooth
 * terminal, delegating the protocol work to one Jtt808CarContract. It serves as that contract's
 * delegate, so the phone number, device SN and send number held here are what the delegate getters
 * report. Each command method takes the contract's data package and copies it into a byte array of
 * exactly its used size. Unpack methods mostly forward to the contract; the two ack parsers decode
 * fixed-length bodies themselves.
 */
package cn.melsavan.icfw.btTerminal.jtt808Package;

import java.util.List;

public class BleMasterManager implements Jtt808Contract.jtt808_contract_delegate{
    private String TAG="jtt808_package_manager";

    /**
     * Defaults reported through the delegate getters until setDeviceSN or setPhoneNum replaces
     * them.
     */
    private String deviceSN="KOC01180600002";
    private String phoneNum="000000000000";
    /**
     * Nothing in this class increments it; getjtt808SendNum reports whatever was last given to
     * setMsgSendNum, 0 by default.
     */
    private int msgSendNum = 0;

    private Jtt808CarContract carContract;

    public BleMasterManager(){
        // Passes itself in as the contract's delegate, the interface implemented by the getjtt808
        // methods below.
        carContract  = new Jtt808CarContract(this);
    }

    public byte[] lockCar(){
        return convertFromJTT808DataPakage(carContract.lockCar());
    }

    public byte[] unLockCar(){
        return convertFromJTT808DataPakage(carContract.unLockCar());
    }

    public byte[] fireCar(){
        return convertFromJTT808DataPakage(carContract.fireCar());
    }

    public byte[] unFireCar(){
        return convertFromJTT808DataPakage(carContract.unFireCar());
    }

    public byte[] openWindow(){
        // Both window methods share one contract call; true opens and false closes.
        return convertFromJTT808DataPakage(carContract.changeWindowState(true));
    }

    public byte[] closeWindow(){
        return convertFromJTT808DataPakage(carContract.changeWindowState(false));
    }

    public byte[] createUpdateHeadMessage(byte fileType,String version,int version_pkgs,int version_sum,int version_size){
        return convertFromJTT808DataPakage(carContract.createUpdateHead(fileType,version,version_pkgs,version_sum,version_size));
    }

    public byte[] createUpdateBodyMessage(byte fileType,byte[] data,int offset,int length){
        return convertFromJTT808DataPakage(carContract.createUpdateBody(fileType,data,offset,length));
    }

    public byte[] getFireState(){
        return convertFromJTT808DataPakage(carContract.getFireState());
    }


    public byte[] getLockState(){
        return convertFromJTT808DataPakage(carContract.getLockState());
    }

    public byte[] queryConfigInfoState(){
        return convertFromJTT808DataPakage(carContract.queryTerminalConfigState());
    }

    public byte[] sendConfigData(List<CalibrationData> datas){
        return convertFromJTT808DataPakage(carContract.sendConfigData(datas));
    }

    public byte[] sendZhifuConfigData(List<ZhifuConfigData> datas){
        return convertFromJTT808DataPakage(carContract.sendZhiFuConfigData(datas));
    }

    public byte[] queryZhiFuConfigInfoState(){
        return convertFromJTT808DataPakage(carContract.queryZhiFuConfigInfo());
    }

    public List<ZhifuConfigData> unPackZhifuConfigInfo(byte[] data){
        return carContract.parseZhifuConfigData(data);

    }


    public Jtt808EntityInterface.JTT808CommRecvPackage aubUnPack(byte[] recv){
        return carContract.aubUnPack(recv);
    }

    public Jtt808CarEntityInterface.CarMessageData unPackCarMessageData(int terminalType,byte[] msg_content){
        return carContract.unPackCarDataMessageData(terminalType,msg_content);
    }

    public Jtt808CarEntityInterface.CarControlResult unPackCarControllMessageData(int msgType,char[] msgContent){
        return carContract.unPackCarControllMessageData(msgType,msgContent);
    }

    /**
     * For callers holding the frame as chars of 0..255: each char is taken as one byte.
     */
    public Jtt808EntityInterface.JTT808CommRecvPackage aubUnPack(char[] recv){
        // The cast keeps only the low 8 bits, so char 200 becomes byte -56 and any char above 255
        // loses its high bits.
        byte[] bytes = new byte[recv.length];
        for (int i = 0; i < recv.length; i++) {
            bytes[i] = (byte) recv[i];
        }
        return aubUnPack(bytes);
    }

    /**
     * For callers holding the body as bytes: each byte is passed on as an unsigned char.
     */
    public Jtt808CarEntityInterface.CarControlResult unPackCarControllMessageData(int msgType,byte[] msgContent){
        char[] chars = null;
        if (msgContent != null) {
            chars = new char[msgContent.length];
            for (int i = 0; i < msgContent.length; i++) {
                // Masking with 0xFF keeps bytes unsigned, so byte -56 becomes char 200; a null
                // body is passed on as null.
                chars[i] = (char) (msgContent[i] & 0xFF);
            }
        }
        return unPackCarControllMessageData(msgType, chars);
    }

    private  byte[] convertFromJTT808DataPakage(Jtt808EntityInterface.JTT808DataPakage data){
        // Only the first uwSize bytes of ubBuff are copied, so a buffer with uwSize 12 gives a
        // 12-byte frame no matter how large ubBuff is.
        byte[] buffer = new byte[data.uwSize];
        for (int i=0;i<data.uwSize;i++){
            buffer[i] = data.ubBuff[i];
        }
        return buffer;
    }






    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getMsgSendNum() {
        return msgSendNum;
    }

    public void setMsgSendNum(int msgSendNum) {
        this.msgSendNum = msgSendNum;
    }

    @Override
    public String getjtt808PhoneNum() {
        return this.getPhoneNum();
    }

    @Override
    public String getjtt808DeviceSN() {
        return this.getDeviceSN();
    }

    @Override
    public int getjtt808SendNum() {
        return this.getMsgSendNum();
    }

    public Jtt808EntityInterface.JTT808ConfigStateInfo unPackConfigStateInfo(byte[] buffer){
        return carContract.unPackConfigStateInfo(buffer);
    }

    public ConfigData unPackConfigInfo(byte[] buffer){
        return carContract.parseConfigData(buffer);
    }

    public Jtt808EntityInterface.JTT808CommAckBody unPackCommonAck(byte[] buffer){
        Jtt808EntityInterface.JTT808CommAckBody body = new Jtt808EntityInterface.JTT808CommAckBody();
        // The body is filled only for exactly 5 bytes; any other length or null returns an object
        // with its default field values.
        if (buffer!=null && buffer.length==5){
            // Bytes 0 and 1 form a big-endian flow number, e.g. 0x01 0x02 gives 258; the short
            // cast makes 0xFF 0xFF come out as -1.
            body.flowNum = (short)((((short)buffer[0]&0xff)<<8)+((short)buffer[1]&0xff));
            // Bytes 2 and 3 form the acknowledged message ID, computed as an int with no short
            // cast, so 0x81 0x00 gives 33024.
            body.ackId = ((short)(buffer[2]&0xff)<<8)+(buffer[3]&0xff);
            body.ackState= buffer[4];
        }
        return body;
    }

    public Jtt808EntityInterface.JTT808FileUpdateAckBody unPackFileUpdateAck(byte[] buffer){
        Jtt808EntityInterface.JTT808FileUpdateAckBody body = new Jtt808EntityInterface.JTT808FileUpdateAckBody();
        // Parsed only when exactly 2 bytes arrive: file type first, then result; otherwise the
        // default field values are returned.
        if (buffer!=null && buffer.length==2){
            body.fileType = buffer[0];
            body.result = buffer[1];
        }
        return body;
    }


}
