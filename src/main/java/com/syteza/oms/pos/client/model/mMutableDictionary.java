/*
 * Ordered list of key/value entries that can be turned into JSON text. SetValues appends a new
 * mDictonary on each call, get and size read the list back by position, and toJSON walks the list
 * in insertion order to build one JSONObject.
 */
package com.syteza.oms.pos.client.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class mMutableDictionary {
	private ArrayList<Object> _list = new ArrayList<Object>();

	/**
	 * Always appends, even for a key already present. toJSON then puts the later value over the
	 * earlier one, e.g. SetValues("a",1) then SetValues("a",2) gives {"a":2}.
	 */
	public void SetValues(String key,Object value){
		mDictonary item = new mDictonary();
		item.setKey(key);
		item.setValue(value);
		
		this._list.add(item);
	}
	
	/** 按索引获取字典项 */
	public mDictonary get(int index){
		return (mDictonary) this._list.get(index);
	}

	public int size(){
		return this._list.size();
	}
	
	public String toJSON(){
		JSONObject jsonObj = new JSONObject();

		try {
			for (int i = 0; i < this._list.size(); i++) {
				mDictonary item = this.get(i);
				// An ArrayList value is cast to a list of dictionaries, and each becomes one
				// JSONObject inside a JSONArray. Values inside those dictionaries are put as they
				// are, not converted further.
				if (item.getValue() instanceof ArrayList<?>) {
					JSONArray itemlist = new JSONArray();
					ArrayList<mMutableDictionary> _itemList = (ArrayList<mMutableDictionary>) item.getValue();
					for (int j = 0; j < _itemList.size(); j++) {
						JSONObject sublistObj = new JSONObject();
						mMutableDictionary _itemlist_item = _itemList.get(j);

						for (int k = 0; k < _itemlist_item.size(); k++) {
							mDictonary _itemlist_item_item = _itemlist_item.get(k);
							sublistObj.put(_itemlist_item_item.getKey(), _itemlist_item_item.getValue());
						}
						itemlist.put(sublistObj);
					}
					jsonObj.put(item.getKey(), itemlist);
					
				}else if (item.getValue() instanceof mMutableDictionary) {
					// A nested dictionary becomes one JSON object, again only one level deep.
					mMutableDictionary _item_item = (mMutableDictionary)item.getValue();
					
					JSONObject _item_item_jsonObj = new JSONObject();
					
					for (int j = 0; j < _item_item.size(); j++) {
						mDictonary _item_item_item = _item_item.get(j);
						_item_item_jsonObj.put(_item_item_item.getKey(), _item_item_item.getValue());
					}
					
					jsonObj.put(item.getKey(), _item_item_jsonObj);
				} else {
					jsonObj.put(item.getKey(), item.getValue());
				}
			}
		} catch (JSONException e) {
			// On a JSONException the entries put so far are still returned as JSON text.
			e.printStackTrace();
		}

		jsonObj.toString();
		
		return jsonObj.toString();
	}
	
	public mMutableDictionary init(String jsonStr) {
		mMutableDictionary returnObj = new mMutableDictionary();
		try {
			new JSONObject(jsonStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return returnObj;
	}
	
}
