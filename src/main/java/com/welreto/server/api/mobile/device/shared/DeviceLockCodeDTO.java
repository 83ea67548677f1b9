package com.welreto.server.api.mobile.device.shared;

import java.io.Serializable;
import java.util.Date;

/**
 * Hold information which maps  codes and their settings.
 */
public class DeviceLockCodeDTO implements Serializable {

	/**
	 * Default Serial Version UID.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Code used for DeviceLock
	 */
	private String code; 
	
	/**
	 * The time of creation of the code.
	 */
	private Date createTime;
	
	/**
	 * Whether the code is repeating.
	 */
	private Boolean repeating; 
	
	/**
	 * From time from which the code is valid.
	 */
	private Date fromTime; 
	
	/**
	 * To time to which the code is valid
	 */
	private Date toTime; 
	
	/**
	 * Default constructor.
	 */
	public DeviceLockCodeDTO() {
		super();
	}

	/**
	 * Constructor.
	 * 
	 * @param code DeviceLock code for the smart lock
	 * @param createTime The time of creation of the code.
	 * @param repeating Whether the code is repeating.
	 * @param fromTime From time from which the code is valid.
	 * @param toTime To time to which the code is valid.
	 */
	public DeviceLockCodeDTO(String code, Date createTime, Boolean repeating,
			Date fromTime, Date toTime) {
		// Nothing here checks that fromTime precedes toTime; any argument may be null, and Dates
		// are stored by reference.
		this();
		this.code = code;
		this.createTime = createTime;
		this.repeating = repeating;
		this.fromTime = fromTime;
		this.toTime = toTime;
	}
	
	public String getCode() {
		return code;
	}

	/**
	 * Returns the held Date itself; modifying it changes this object.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public Date getFromTime() {
		return fromTime;
	}

	/**
	 * Boolean wrapper: null when never set, and unboxing null to boolean throws
	 * NullPointerException.
	 */
	public Boolean getRepeating() {
		return repeating;
	}

	public Date getToTime() {
		return toTime;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setFromTime(Date fromTime) {
		this.fromTime = fromTime;
	}

	/**
	 * Accepts null, which readers of getRepeating see as distinct from false.
	 */
	public void setRepeating(Boolean repeating) {
		this.repeating = repeating;
	}

	public void setToTime(Date toTime) {
		this.toTime = toTime;
	}

	
	

}
