/*
 * Serializable description of a named grid with an id, width and height. It carries the dashboard
 * elements placed in it as DashboardElementDTO objects and only stores and returns these values.
 */
package com.welreto.server.api.mobile.user.shared;

import java.io.Serializable;
import java.util.List;

public class LiveGridDTO implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * The list passed in is stored as the same reference, so later changes the caller makes to it
	 * show through getElements.
	 */
	private List<DashboardElementDTO> elements;
	private String name;
	private Integer width;
	private Long id;
	private Integer height;
	
	public LiveGridDTO(){		
	}
	
	/**
	 * Takes elements, name, width, id, height in that order; each argument goes to the field of
	 * the same name.
	 */
	public LiveGridDTO(List<DashboardElementDTO> elements, String name, Integer width, Long id, Integer height){
		this();
		
		this.elements = elements;
		this.name = name;
		this.width = width;
		this.id = id;
		this.height = height;
	}

	public List<DashboardElementDTO> getElements() {
		return elements;
	}
	public Integer getHeight() {
		return height;
	}
	public Long getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public Integer getWidth() {
		return width;
	}
	public void setElements(List<DashboardElementDTO> elements) {
		this.elements = elements;
	}
	public void setHeight(Integer height) {
		this.height = height;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setWidth(Integer width) {
		this.width = width;
	}
	
}
