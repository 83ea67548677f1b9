/*
 * Serializable value object that holds a task's id, name and last start time. It can be filled
 * through the three-argument constructor, or built empty and filled through the setters. Nothing
 * is checked, so any field may stay null.
 */
package com.welreto.server.api.mobile.routine.shared;

import java.io.Serializable;
import java.util.Date;

public class TaskVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Date lastStartTime;
	private Long id;
	private Long name;

	public TaskVO() {}

	/**
	 * @see TaskVO
	 */
	public TaskVO(Long name, Date lastStartTime, Long id) {
		// The arguments come in the order name, start time, id, which differs from the field
		// order, so callers must pass values in this order. The start time is stored as the same
		// Date reference the caller passed in.
		this();
		this.name = name;
		this.lastStartTime = lastStartTime;
		this.id = id;
	}

	/**
	 * @see TaskVO#id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @see TaskVO#lastStartTime
	 */
	public Date getLastStartTime() {
		return lastStartTime;
	}

	/**
	 * @see TaskVO#name
	 */
	public Long getName() {
		return name;
	}

	/**
	 * @see TaskVO#id
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @see TaskVO#lastStartTime
	 */
	public void setLastStartTime(Date lastStartTime) {
		this.lastStartTime = lastStartTime;
	}

	/**
	 * @see TaskVO#name
	 */
	public void setName(Long name) {
		this.name = name;
	}

}
