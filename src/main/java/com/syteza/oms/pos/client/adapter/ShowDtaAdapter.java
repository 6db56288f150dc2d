/*
 * Binds per-day statistics entities to rows of the activity_show_data_muban layout, looking up the
 * four TextViews once per new row and reusing them through the holder in the view's tag.
 */
package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.entity.ShowDataEntity;

import java.util.ArrayList;

/**
 * Rows of the data centre list: one day with its trade money, trade count and commission.
 */
public class ShowDtaAdapter extends BaseAdapter {

	/**
	 * This is the caller's list, not a copy; getCount and getView read it directly, so its size
	 * should only change together with notifyDataSetChanged.
	 */
	private ArrayList<ShowDataEntity> data;

	private LayoutInflater inflater;

	public ShowDtaAdapter(Context context, ArrayList<ShowDataEntity> data) {
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holderView h;
		// Recycled rows skip inflation and findViewById, and every field is overwritten below, so
		// no value from an earlier day remains.
		if (convertView == null) {
			h = new holderView();
			convertView = inflater.inflate(R.layout.activity_show_data_muban, null);
			h.time = (TextView) convertView.findViewById(R.id.data_muban_time);
			h.money = (TextView) convertView.findViewById(R.id.data_muban_money);
			h.number = (TextView) convertView.findViewById(R.id.data_muban_number);
			h.commission = (TextView) convertView.findViewById(R.id.data_muban_commission);
			convertView.setTag(h);
		} else {
			h = (holderView) convertView.getTag();
		}
		ShowDataEntity entity = data.get(position);
		// Money and commission carry the "￥" sign, the count does not, as in the head totals.
		h.time.setText(entity.getDataTime());
		// For a money value of 300 and a commission of 15, the row reads ￥300 and ￥15, with the
		// count shown plain.
		h.money.setText("￥" + entity.getDataMoney());
		h.number.setText(entity.getDataNumber());
		h.commission.setText("￥" + entity.getDataCommission());
		return convertView;
	}

	private class holderView {
		TextView time;
		TextView money;
		TextView number;
		TextView commission;
	}
}
