package com.welreto.server.api.mobile.cloud.shared;

import java.io.Serializable;

/**
 * A recorded video in the cloud. fileUrl is the media URL the player opens.
 */
public class CloudFileVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long id;
	private String name;
	private String thumbnailUrl;
	private String fileUrl;
	private VideoDetailsVO videoDetails;

	public CloudFileVO() {
		
	}

	public String getFileUrl() {
		return this.fileUrl;
	}

	public Long getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public String getThumbnailUrl() {
		return this.thumbnailUrl;
	}

	public VideoDetailsVO getVideoDetails() {
		return this.videoDetails;
	}
	
	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
	
	public void setVideoDetails(VideoDetailsVO videoDetails) {
		this.videoDetails = videoDetails;
	}
}
