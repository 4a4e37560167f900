/*
 * Declares an empty class with no fields, constructors or methods beyond the default.
 */
package cn.melsavan.icfw.terminal.dataSource.localData;

public class TerminalLocalDataSource  {
}
