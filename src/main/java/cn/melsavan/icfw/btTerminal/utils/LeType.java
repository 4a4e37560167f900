package cn.melsavan.icfw.btTerminal.utils;

/**
 * Kind of Bluetooth terminal: LE is the car box, ZHIFU the driving assistant.
 */
public enum LeType {
    LE, ZHIFU
}
