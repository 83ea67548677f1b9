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

	/**
	 * Two copies of one file (e.g. one that travelled in an intent extra) are equal by id.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof CloudFileVO)) {
			return false;
		}
		return this.id != null && this.id.equals(((CloudFileVO) other).id);
	}

	@Override
	public int hashCode() {
		return this.id == null ? 0 : this.id.hashCode();
	}
}
