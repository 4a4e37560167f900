package cn.melsavan.icfw.btTerminal.obdiiComm.Communication.commands;

/**
 * Implementations return their metric result expressed in imperial units.
 */
public interface SystemOfUnits {

	/**
	 * Converts the result in metric unit to imperial unit.
	 * 
	 * @return the raw unit.
	 */
	public float getImperialUnit();

}
