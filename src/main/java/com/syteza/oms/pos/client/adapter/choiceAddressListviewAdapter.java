/*
 * Shows a list of address Bundles as rows with name, phone and detail text, and checks the box on
 * the row whose position equals choicePosition. Every getView call inflates a new row, so each box
 * starts from the layout's default and only the chosen one is set. choicePosition is static and is
 * shared by every instance of this adapter. setAddress swaps the list without a refresh, so a call
 * to notifyDataSetChanged must follow it.
 */
package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;

import java.util.ArrayList;

/**
 * 收货地址选择页面adapter
 */
public class choiceAddressListviewAdapter extends BaseAdapter {
	Context context;
	private ArrayList<Bundle> address;
	/**
	 * Refers only to the checkbox of the row built most recently.
	 */
	private CheckBox checkAdrdress;
	/**
	 * Starts at 0, so the first row is checked until setChoicePosition is called.
	 */
	static int choicePosition;

	public choiceAddressListviewAdapter(Context context,
			ArrayList<Bundle> address) {
		this.context = context;
		this.address = address;
	}

	@Override
	public int getCount() {
		return address.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position number itself, not the address Bundle.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 列表初始化
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(
				R.layout.stock_choiceaddress_listviewitem, null);
		checkAdrdress = (CheckBox) v.findViewById(R.id.choice_checkbox);
		if (position == choicePosition) {
			checkAdrdress.setChecked(true);
		}
		/**
		 * 用户姓名
		 */
		TextView choice_name_tv = (TextView) v.findViewById(R.id.choice_name_tv);
		// Each Bundle is read by the keys "name", "phone" and "info".
		choice_name_tv.setText(address.get(position).getString("name"));
		/**
		 * 电话号码
		 */
		TextView choice_phone_tv = (TextView) v.findViewById(R.id.choice_phone_tv);
		choice_phone_tv.setText(address.get(position).getString("phone"));
		/**
		 * 详细地址
		 */
		TextView choice_info_tv = (TextView) v.findViewById(R.id.choice_info_tv);
		choice_info_tv.setText(address.get(position).getString("info"));

		return v;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * 设置选择位置
	 * @param choicePosition
	 */
	public void setChoicePosition(int choicePosition) {
		choiceAddressListviewAdapter.choicePosition = choicePosition;
	}

	/**
	 * 更新adapter数据
	 * @param address
	 */
	public void setAddress(ArrayList<Bundle> address) {
		// Only replaces the reference; rows already on screen stay the same until
		// notifyDataSetChanged runs.
		this.address = address;
	}

}
