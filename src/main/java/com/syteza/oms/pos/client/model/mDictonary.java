package com.syteza.oms.pos.client.model;

/**
 * One key/value entry of an mMutableDictionary (model and keeplive alike).
 */
public class mDictonary {
	private String key;
	/**
	 * The value is typed Object so one entry type serves every dictionary. Readers cast the value
	 * themselves.
	 */
	private Object value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
