package com.qualeto.model.domain.mobile;

/**
 * One article of the reader: its id, its title text and the URL of its thumbnail.
 */
public class MobileItem {

	private long id;
	private String metadata;
	private String thumbnailUrl;

	public MobileItem(long id, String metadata, String thumbnailUrl) {
		this.id = id;
		this.metadata = metadata;
		this.thumbnailUrl = thumbnailUrl;
	}

	public long getId() {
		return id;
	}

	public String getMetadata() {
		return metadata;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

}
