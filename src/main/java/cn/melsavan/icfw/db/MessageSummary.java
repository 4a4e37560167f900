/*
 * Holds the summary of one message as a plain serializable bean. It is filled either all at once
 * by the six-argument constructor, or field by field through the setters after the empty
 * constructor. Nothing is validated, so any reference field may be null.
 */
package cn.melsavan.icfw.db;

import java.io.Serializable;
import java.util.Date;

/**
 * The list fields of a message: id, read flag, type, sender, title and send date.
 */
public class MessageSummary implements Serializable {
	/**
	 * Kept fixed so that a serialized copy does not fail to load just because the class was
	 * recompiled.
	 */
	private static final long serialVersionUID = 1L;
	private String message_ID;
	private int read_Flag;
	private int msg_type;
	private String from;
	private String title;
	/**
	 * Date is mutable and the getter returns the same object, so a caller that changes it changes
	 * this summary too.
	 */
	private Date send_Date;

	/**
	 * Needed by code that builds an empty bean and then fills it with the setters.
	 */
	public MessageSummary() {

	}

	public MessageSummary(String message_ID, int read_Flag, int msg_type,
			String from, String title, Date send_Date) {
		this.message_ID = message_ID;
		this.read_Flag = read_Flag;
		this.msg_type = msg_type;
		this.from = from;
		this.title = title;
		this.send_Date = send_Date;
	}

	public String getMessage_ID() {
		return message_ID;
	}

	public void setMessage_ID(String message_ID) {
		this.message_ID = message_ID;
	}

	public int getRead_Flag() {
		return read_Flag;
	}

	public void setRead_Flag(int read_Flag) {
		this.read_Flag = read_Flag;
	}

	public int getMsg_type() {
		return msg_type;
	}

	public void setMsg_type(int msg_type) {
		this.msg_type = msg_type;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Date getSend_Date() {
		return send_Date;
	}

	public void setSend_Date(Date send_Date) {
		this.send_Date = send_Date;
	}
}
