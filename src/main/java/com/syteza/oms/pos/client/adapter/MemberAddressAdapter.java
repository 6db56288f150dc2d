/*
 * Lists a member's delivery addresses with a check box marking the one selected row, tracked by
 * position in currendID. Each bind fills name, phone, the separate region fields and the street,
 * plus a combined one-line address. Region fields carry their codes as view tags, and the street
 * carries the zip code. Callers change the selection with setCurrentId and then need
 * notifyDataSetChanged for the check boxes to redraw.
 */
package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.model.mMemberAddress;

import java.util.ArrayList;

public class MemberAddressAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<mMemberAddress> list;
	/**
	 * One holder instance is shared by all rows; getView re-points its fields at the current row's
	 * views on every call, so it refers only to the last bound row.
	 */
	private holdView h;

	public MemberAddressAdapter(Context context, ArrayList<mMemberAddress> list) {
		this.context = context;
		this.list = list;
		h = new holdView();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only delegates to BaseAdapter and adds no behavior.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	// 当前选中项的位置
	int currendID = 0;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		// A given convertView is reused, but every view lookup below still runs on each bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_member, null);
		}
		h.box = (CheckBox) convertView.findViewById(R.id.memberItem_check);
		h.name = (TextView) convertView.findViewById(R.id.memberItem_name);
		h.address = (TextView) convertView
				.findViewById(R.id.memberItem_detailName);
		h.provincename = (TextView) convertView
				.findViewById(R.id.memberItem_provincename);
		h.cityname = (TextView) convertView
				.findViewById(R.id.memberItem_cityname);
		h.countyname = (TextView) convertView
				.findViewById(R.id.memberItem_countyname);
		h.phone = (TextView) convertView.findViewById(R.id.memberItem_phone);
		h._address = (TextView) convertView.findViewById(R.id.__Address);
		// Example: province "A", city "B", county "C" and address "D" show as "A B C D"; a null
		// part appears as "null" through string concatenation.
		h._address.setText(list.get(position).getProvinceName()+" "+list.get(position).getCityName()+" "+list.get(position).getCountyName()+" "+list.get(position).getAddress());
		
		
		h.provincename.setText(list.get(position).getProvinceName());
		// The region codes and zip code are stored as the views' tags, so a row's codes can be
		// read back from its views alongside the shown names.
		h.provincename.setTag(list.get(position).getProvinceCode());
		
		h.cityname.setText(list.get(position).getCityName());
		h.cityname.setTag(list.get(position).getCityCode());
		
		h.countyname.setText(list.get(position).getCountyName());
		h.countyname.setTag(list.get(position).getCountyCode());
		
		h.address.setText(list.get(position).getAddress());
		h.address.setTag(list.get(position).getZipCode());
		
		h.name.setText(list.get(position).getConsignee());
		h.phone.setText(list.get(position).getPhone());

		// Only the row whose position equals currendID is checked; it starts at 0, so the first
		// address is checked until setCurrentId is called. Both branches set the state, so a
		// recycled row never keeps an earlier check.
		if (position == currendID) {
			h.box.setChecked(true);
		} else {
			h.box.setChecked(false);
		}

		return convertView;
	}

	/**
	 * Takes effect on the next bind only; nothing here triggers a redraw.
	 */
	public void setCurrentId(final int position) {
		currendID = position;
	}

	private class holdView {
		TextView name, address, provincename, cityname, countyname, phone,_address;
		CheckBox box;
	}
}
