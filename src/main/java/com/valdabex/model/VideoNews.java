/*
 * Adds one text field, time, to the fields of News and to its Serializable form.
 */
package com.valdabex.model;

/**
 * A video feed item: a News with the video's running time.
 */
public class VideoNews extends News {
	private static final long serialVersionUID = 1L;
	private String time;

	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
