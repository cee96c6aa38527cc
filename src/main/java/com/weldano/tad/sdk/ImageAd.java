package com.weldano.tad.sdk;

import com.weldano.tad.sdk.model.AdMediaType;

/**
 * Image content item: image source, landing url and its span in the layout.
 */
public class ImageAd extends AdContent {
	String src;
	String url;
	int rowSpan;
	int colSpan;

	public ImageAd() {
		super(AdMediaType.Image);
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setRowSpan(int rowSpan) {
		this.rowSpan = rowSpan;
	}

	public void setColSpan(int colSpan) {
		this.colSpan = colSpan;
	}
}
