/*
 * Shows logistics or operation records as a timeline. getView fills content and time into a reused
 * row, then picks the colour and the connector line from the row's position alone, so the styling
 * follows the list's order, not the records' contents.
 */
package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.model.mLogistics;

import java.util.ArrayList;

/**
 * 物流(操作)记录: one row per record, newest first as the server sends them. The first row is
 * drawn in green as the current state; the timeline line is left off the last row.
 */
public class LogisticsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<mLogistics> arrayList;
	private LayoutInflater inflater;

	public LogisticsAdapter(Context context, ArrayList<mLogistics> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView h;
		if (convertView == null) {
			h = new HolderView();
			convertView = inflater.inflate(R.layout.foot_logistic_item, null);
			h.content = (TextView) convertView.findViewById(R.id.ilogisic_content);
			h.time = (TextView) convertView.findViewById(R.id.ilogisic_time);
			h.line = convertView.findViewById(R.id.line);
			convertView.setTag(h);
		} else {
			h = (HolderView) convertView.getTag();
		}
		h.content.setText(arrayList.get(position).getContent());
		h.time.setText(arrayList.get(position).getTime());
		// With three records, row 0 is green with its line, row 1 is grey with its line, and row 2
		// is grey without it; a single record is both first and last, so it is green with no line.
		int color = position == 0 ? R.color.trade_green : R.color.grey;
		h.content.setTextColor(context.getResources().getColor(color));
		h.time.setTextColor(context.getResources().getColor(color));
		// Colour and line are set for every bind, not only for new rows, because a recycled view
		// keeps its old styling.
		h.line.setVisibility(position == arrayList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}

	private class HolderView {
		TextView content;
		TextView time;
		View line;
	}
}
