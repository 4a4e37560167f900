/*
 * A message that adds body text to the summary fields inherited from MessageSummary. It can be
 * built empty, from all fields, or from an existing summary plus content.
 */
package cn.melsavan.icfw.db;

import java.io.Serializable;
import java.util.Date;

public class DetailMessage extends MessageSummary implements Serializable {
	/**
	 * A fixed id keeps serialized instances readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 7256288710715450554L;
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public DetailMessage() {

	}

	public DetailMessage(String message_ID, int read_Flag, int msg_type,
			String from, String title, Date send_Date, String content) {
		super(message_ID, read_Flag, msg_type, from, title, send_Date);
		this.content = content;
	}

	/**
	 * Copies six summary fields through the setters; with a null summary they keep their inherited
	 * defaults and only content is set.
	 */
	public DetailMessage(MessageSummary summary, String content) {
		if (summary != null) {
			setMessage_ID(summary.getMessage_ID());
			setTitle(summary.getTitle());
			setRead_Flag(summary.getRead_Flag());
			setSend_Date(summary.getSend_Date());
			setMsg_type(summary.getMsg_type());
			setFrom(summary.getFrom());
		}
		this.content = content;
	}

}
