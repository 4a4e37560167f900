/*
 * Sets the method name to "CheckUserNameOrTEL" and carries one account string.
 */
package cn.melsavan.icfw.domain.request;

public class CheckUserNameOrTELRequest extends BaseRequest{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Empty by default, so getAccount returns null only after setAccount(null).
	 */
	private String account = "";
	
	public CheckUserNameOrTELRequest()
	{
		setMethodName("CheckUserNameOrTEL");
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
	
	
}
