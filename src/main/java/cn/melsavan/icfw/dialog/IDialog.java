/*
 * Contract for simple message dialogs that can be shown, updated, hidden and dismissed.
 */
package cn.melsavan.icfw.dialog;

/**
 * Dialog interface 
 */
public interface IDialog {

	void show();
	
	void showMessage(String msg);

	void hide();
	
	void dismiss();
	
	void setMessage(String text);

}
