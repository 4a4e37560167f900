/*
 * An empty class with no fields or methods; an instance carries only its type.
 */
package cn.melsavan.icfw.domain;

public class GroupReLoad {

}
