/*
 * Serializable value object for one notification: a title, body text and timestamp, with getters
 * and setters and nothing else.
 */
package com.welreto.server.api.mobile.user.shared;

import java.io.Serializable;
import java.util.Date;

public class NotificationVO implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private Date time;
	private String text;
	private String title;
	
	public NotificationVO(){		
	}
	
	/**
	 * Takes time first and title last; the no-argument constructor leaves all three fields null.
	 */
	public NotificationVO(Date time, String text, String title){
		this();
		
		this.time = time;
		this.text = text;
		this.title = title;
	}
	
	public String getText() {
		return text;
	}
	public Date getTime() {
		return time;
	}
	public String getTitle() {
		return title;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setTime(Date time) {
		this.time = time;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
