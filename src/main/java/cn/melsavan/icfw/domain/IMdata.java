/*
 * A serializable holder of a single string, imServer, which starts as the empty string rather than
 * null.
 */
package cn.melsavan.icfw.domain;

import java.io.Serializable;

public class IMdata  implements Serializable {

	
	String imServer = "";
	
	
	public String getImServer() {
		return imServer;
	}

	public void setImServer(String imServer) {
		this.imServer = imServer;
	}

	
}
