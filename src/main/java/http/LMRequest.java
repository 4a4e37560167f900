/*
 * Serializable request that holds one method name, which stays "Invalid" until setMethodName is
 * called.
 */
package http;

import java.io.Serializable;

public class LMRequest implements Serializable{

    private static final long serialVersionUID = 1L;
	/**
	 * 命令名称
	 */
	private String methodName = "Invalid"; 

	
	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

}
