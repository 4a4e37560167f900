/*
 * Mutable holder for one int position, with a package-visible field.
 */
package cn.melsavan.icfw.domain;

public class FunctionMenuItemUpdate{
	int position;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
