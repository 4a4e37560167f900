/*
 * An empty public class with no fields, constructors or methods.
 */
package cn.melsavan.icfw.module_h5.commonent;

public class service {
}
