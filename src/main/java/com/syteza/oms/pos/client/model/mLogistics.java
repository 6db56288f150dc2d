package com.syteza.oms.pos.client.model;

/**
 * One logistics or operation record: its text and the time it was written.
 */
public class mLogistics {

	private String Content;
	/**
	 * Time is the server's text, stored as received and never parsed here.
	 */
	private String Time;

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}
}
