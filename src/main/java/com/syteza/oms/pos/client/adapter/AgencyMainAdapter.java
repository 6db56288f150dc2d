/*
 * Binds a list of person records to list rows that show a seller name and a mobile number; getView
 * inflates the clerk row layout once per new row and then reuses it through a holder stored in the
 * view's tag.
 */
package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.model.mPersonData;

import java.util.ArrayList;

/**
 * Rows of the agency list: the agency's name and mobile number.
 */
public class AgencyMainAdapter extends BaseAdapter {

	/**
	 * This is the caller's list itself, not a copy, so rows follow changes to it after
	 * notifyDataSetChanged.
	 */
	private ArrayList<mPersonData> persons;

	private LayoutInflater inflater;

	public AgencyMainAdapter(Context context, ArrayList<mPersonData> persons) {
		this.persons = persons;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return persons.size();
	}

	@Override
	public Object getItem(int position) {
		return persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holderView h;
		// A recycled row already carries its holder in its tag, so inflation and view lookups
		// happen only for new rows.
		if (convertView == null) {
			h = new holderView();
			convertView = inflater.inflate(R.layout.activity_clerk_listview, null);
			h.name = (TextView) convertView.findViewById(R.id.clerkNameTextView);
			h.phone = (TextView) convertView.findViewById(R.id.clerkPhoneTextView);
			convertView.setTag(h);
		} else {
			h = (holderView) convertView.getTag();
		}
		mPersonData person = persons.get(position);
		h.name.setText(person.getSellerName());
		h.phone.setText(person.getMobileNo());
		return convertView;
	}

	private class holderView {
		TextView name;
		TextView phone;
	}
}
