/*
 * Holder for one notification record: title, type, ids, summary, creation time, and a template
 * content kept both as a TemplateContent object and as a string. It can be built empty and filled
 * through setters, or filled at once by the full constructor. The two content forms are stored
 * independently, so setting one never updates the other.
 */
package com.syteza.oms.pos.client.model;

public class mNoticedata {

	/**
	 * Assigns all eight values as given, in parameter order; nothing is checked or converted.
	 */
	public mNoticedata(String title, String informType, String informId,
			String sellerId, String summary, TemplateContent templateContent,
			String templateContentString, String createTime) {
		super();
		Title = title;
		InformType = informType;
		InformId = informId;
		SellerId = sellerId;
		Summary = summary;
		this.templateContent = templateContent;
		this.templateContentString = templateContentString;
		CreateTime = createTime;
	}
	/**
	 * Leaves every field null.
	 */
	public mNoticedata() {
		super();
	}
	private String Title;
	private String InformType;
	private String InformId;
	private String SellerId;
	private String Summary;
	private TemplateContent templateContent;
	private String templateContentString;
	private String CreateTime;
	public String getTemplateContentString() {
		return templateContentString;
	}
	
	public void setTemplateContentString(String templateContentString) {
		this.templateContentString = templateContentString;
	}
	public TemplateContent getTemplateContent() {
		return templateContent;
	}
	
	public void setTemplateContent(TemplateContent templateContent) {
		this.templateContent = templateContent;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getInformType() {
		return InformType;
	}
	public void setInformType(String informType) {
		InformType = informType;
	}
	public String getInformId() {
		return InformId;
	}
	public void setInformId(String informId) {
		InformId = informId;
	}
	public String getSellerId() {
		return SellerId;
	}
	public void setSellerId(String sellerId) {
		SellerId = sellerId;
	}
	public String getSummary() {
		return Summary;
	}
	public void setSummary(String summary) {
		Summary = summary;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	/**
	 * Prints templateContent through its own toString, so what appears for it depends on
	 * TemplateContent; a null content prints as null.
	 */
	@Override
	public String toString() {
		return "mNoticedata [Title=" + Title + ", InformType=" + InformType
				+ ", InformId=" + InformId + ", SellerId=" + SellerId
				+ ", Summary=" + Summary + ", templateContent="
				+ templateContent + ", templateContentString="
				+ templateContentString + ", CreateTime=" + CreateTime + "]";
	}

	
}
