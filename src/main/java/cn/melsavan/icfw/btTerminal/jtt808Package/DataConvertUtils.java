package cn.melsavan.icfw.btTerminal.jtt808Package;

/**
 * The terminal data conversions under the name the JT/T 808 code uses; all of them are those of
 * cn.melsavan.icfw.btTerminal.utils.DataConvertUtils.
 */
public class DataConvertUtils extends cn.melsavan.icfw.btTerminal.utils.DataConvertUtils {
}
