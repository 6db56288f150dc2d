package com.syteza.oms.pos.client.model;

/**
 * 公告模板内容: the link (type 1 and 2) and picture (type 2) of a notice's template.
 */
public class TemplateContent {
	private String url;
	private String imgurl;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
