package com.syteza.oms.pos.client.model;

import java.io.Serializable;

/**
 * 分享内容: title, text, image url and link of a share. Serializable, so it travels in a
 * bundle to the share screen.
 */
public class mShare implements Serializable {
	/**
	 * Every field is a String, so the share serializes as it is. A field that was never set
	 * travels as null.
	 */
	private String Title;
	private String Content;
	private String Image;
	private String Url;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		Image = image;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}
}
