package com.syteza.oms.pos.client.model;

/**
 * 公告模板内容. JsonAnalyzing hands an empty one to each notice; the screens read the raw template
 * text (mNoticedata.getTemplateContentString) instead, so it has no fields.
 */
public class TemplateContent {
}
