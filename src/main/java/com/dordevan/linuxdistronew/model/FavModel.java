package com.dordevan.linuxdistronew.model;

/**
 * One saved favorite: a feed or tag key, whose type and URLs come from Feeds, or an article link,
 * whose type and URLs are null.
 */
public class FavModel {

	private String title;
	private String type;
	private String[] urls;

	public FavModel(String title, String type, String[] urls) {
		this.title = title;
		this.type = type;
		this.urls = urls;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String[] getUrls() {
		return urls;
	}
}
