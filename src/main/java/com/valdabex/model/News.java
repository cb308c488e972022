/*
 * A plain bean of six text fields, set and read through accessors. No field is checked, so any
 * field may be null.
 */
package com.valdabex.model;

import java.io.Serializable;

/**
 * One feed item. It is passed between screens as the "news" extra, so it is Serializable.
 */
public class News implements Serializable {
	/**
	 * A fixed id keeps a serialized News readable by this class after compatible changes;
	 * VideoNews declares its own.
	 */
	private static final long serialVersionUID = 1L;
	private String title;
	private String summary;
	/**
	 * The date is kept as raw text. Tools.formatDate and formatDate2 can turn the full yyyy-MM-dd
	 * HH:mm:ss form into display text.
	 */
	private String date;
	private String href;
	private String image;
	private String mp4_url;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getHref() {
		return href;
	}
	public void setHref(String href) {
		this.href = href;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getMp4_url() {
		return mp4_url;
	}
	public void setMp4_url(String mp4_url) {
		this.mp4_url = mp4_url;
	}
}
