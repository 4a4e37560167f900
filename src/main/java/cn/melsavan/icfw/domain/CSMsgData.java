/*
 * A plain holder of public string fields for one customer-service message; channel is fixed to
 * "androidApp", is private and has no accessor.
 */
package cn.melsavan.icfw.domain;

/**
 * 存储客服信息数据
 */
public class CSMsgData {

	public String action;
	public String addr;
	public String ext;
	public String filename;
	public String from;
	public String length;
	public String lat;
	public String lng;
	public String msg;
	public String secret;
	public String summary;
	public String timestamp;
	public String to;
	public String type;
	public String url;
	public String fileLength;
	public String height;
	public String width;
	
	
	private String channel="androidApp";
}
