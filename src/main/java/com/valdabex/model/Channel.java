/*
 * Holds a title and a link as text. Because it is Serializable with a fixed serialVersionUID, a
 * whole Channel can travel in an Intent extra.
 */
package com.valdabex.model;

import java.io.Serializable;

/**
 * A channel or topic of a channel list. Passed as the "zhuan_ti_channel" extra.
 */
public class Channel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String href;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getHref() {
		return href;
	}
	public void setHref(String href) {
		this.href = href;
	}
}
