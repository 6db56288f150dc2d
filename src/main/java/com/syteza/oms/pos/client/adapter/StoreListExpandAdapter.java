/*
 * Shows an expandable list in which each group is a text label from tag and each child is a store
 * row with a name and a check box. Group i of tag is paired with list i of childes, so the two
 * lists must have the same length. A child's check state is not read from the store object. It is
 * looked up in the shared statusHashMap, so the owner of that map changes an entry and then calls
 * notifyDataSetChanged to redraw the boxes.
 */
package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.model.mStoreListdata;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreListExpandAdapter extends BaseExpandableListAdapter {
	private Context context;
	private ArrayList<String> tag;
	private ArrayList<ArrayList<mStoreListdata>> childes;
	private LayoutInflater inflater;
	/**
	 * The map is held by reference, not copied, so the caller's later edits show up on the next
	 * redraw; each key is built as described in getChildView.
	 */
	private	HashMap<String, Boolean> statusHashMap;


	public StoreListExpandAdapter(Context context, ArrayList<String> tag,
			ArrayList<ArrayList<mStoreListdata>> childes, HashMap<String, Boolean> statusHashMap) {
		this.context = context;
		this.tag = tag;
		this.childes = childes;
		this.statusHashMap=statusHashMap;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		holderView h;
		if (convertView == null) {
			h = new holderView();
			convertView = inflater.inflate(R.layout.item_store, null);
			h.childTextView = (TextView) convertView
					.findViewById(R.id.item_store_);
			h.childBox = (CheckBox) convertView
					.findViewById(R.id.item_store_checked);
			convertView.setTag(h);
		} else {
			h = (holderView) convertView.getTag();
		}

		// The four fields are joined with no separator to form the status key, e.g. tenant "T1",
		// seller type "0", store "S5", name "Main" give "T10S5Main".
		String storeName=childes.get(groupPosition).get(childPosition).getStoreName();
		String TenantId=childes.get(groupPosition).get(childPosition).getTenantId();
		String storeId=childes.get(groupPosition).get(childPosition).getStoreId();
		String SellerType=childes.get(groupPosition).get(childPosition).getSellerType();
		h.childTextView.setText(storeName);
		// Every child's key must be in the map: a missing key yields null, and unboxing null for
		// setChecked throws NullPointerException.
		Boolean nowStatus=statusHashMap.get(TenantId+SellerType+storeId+storeName);
		h.childBox.setChecked(nowStatus);
		Log.d("statusHashMap","*"+nowStatus);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childes.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return tag.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return tag.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.item_company, null);
		TextView textView = (TextView) convertView
				.findViewById(R.id.item_store);
		textView.setText(tag.get(groupPosition));
		return textView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Built once per inflated row and stored as the view's tag, so recycled rows skip the
	 * findViewById lookups.
	 */
	private class holderView {
		TextView childTextView;
		CheckBox childBox;
	}

}
