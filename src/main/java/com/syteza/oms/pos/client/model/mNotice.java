/*
 * Plain holder for a notice's id, title, description text and Notice_Type. Each setter stores its
 * argument, and each getter returns it, null until set.
 */
package com.syteza.oms.pos.client.model;

import com.syteza.oms.pos.client.enums.Notice_Type;

public class mNotice {
	private String _id;
	private String _title;
	private String _des;
	private Notice_Type _type;
	
	public void setId(String id){
		this._id = id;
	}
	
	public String getId(){
		return this._id;
	}
	
	public void setTitle(String title){
		this._title = title;
	}
	
	public String getTitle(){
		return this._title;
	}
	
	public void setDes(String des){
		this._des = des;
	}
	
	public String getDes(){
		return this._des;
	}
	
	public void setType(Notice_Type type){
		this._type = type;
	}
	
	public Notice_Type getType(){
		return this._type;
	}
}
