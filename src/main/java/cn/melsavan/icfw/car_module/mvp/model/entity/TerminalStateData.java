/*
 * Reuses every field and method of CarStateData under a terminal-specific type name and adds
 * nothing of its own.
 */
package cn.melsavan.icfw.car_module.mvp.model.entity;

public class TerminalStateData extends CarStateData{
}
