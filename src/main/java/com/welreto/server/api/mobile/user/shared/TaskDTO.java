/*
 * Serializable summary of a task: its id, name, whether it is enabled, and when it last started.
 */
package com.welreto.server.api.mobile.user.shared;

import java.io.Serializable;
import java.util.Date;

public class TaskDTO implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Boolean, so it can be null as well as true or false, as after the no-argument
	 * constructor.
	 */
	private Boolean enabled;
	private Long id;
	private Date lastStartTime;
	private String name;
	
	public TaskDTO(){
	}

	/**
	 * Takes name, lastStartTime, id, enabled, the reverse of the order in which the fields are
	 * declared.
	 */
	public TaskDTO(String name, Date lastStartTime, Long id, Boolean enabled){
		this();
		
		this.name = name;
		this.lastStartTime = lastStartTime;
		this.id = id;
		this.enabled = enabled;
	}
	
	public Boolean getEnabled() {
		return enabled;
	}
	public Long getId() {
		return id;
	}
	public Date getLastStartTime() {
		return lastStartTime;
	}
	public String getName() {
		return name;
	}
	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setLastStartTime(Date lastStartTime) {
		this.lastStartTime = lastStartTime;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
