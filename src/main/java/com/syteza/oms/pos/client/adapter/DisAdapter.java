/*
 * Supplies the tab cells of a status navigation grid from a list of labels. getView styles each
 * cell from one selected index, which setSelection changes and which starts at 0, so the first tab
 * is highlighted until a caller picks another.
 */
package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;

import java.util.ArrayList;

/**
 * 订单状态导航栏: one tab per label; the selected tab is drawn in the title colour with its
 * underline shown, the others in the plain colour without it.
 */
public class DisAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> list;
	private LayoutInflater inflater;
	/**
	 * A value outside 0..size-1 matches no position, so no tab is highlighted.
	 */
	private int selection = 0;

	public DisAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置选中的导航项; the caller refreshes the grid afterwards.
	 */
	public void setSelection(int position) {
		// For example, after setSelection(2) and a refresh, cell 2 gets the title colour and the
		// underline, and cells 0 and 1 get the plain colour.
		selection = position;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView h;
		if (convertView == null) {
			h = new HolderView();
			convertView = inflater.inflate(R.layout.title_meun, null);
			h.text = (TextView) convertView.findViewById(R.id.text_menu);
			h.line = convertView.findViewById(R.id.text_line);
			convertView.setTag(h);
		} else {
			h = (HolderView) convertView.getTag();
		}
		h.text.setText(list.get(position));
		// Both branches set the colour and the underline because a recycled cell may still carry
		// the other state; INVISIBLE keeps the underline's space, unlike GONE.
		if (position == selection) {
			h.text.setTextColor(context.getResources().getColor(R.color.trade_view_title));
			h.line.setVisibility(View.VISIBLE);
		} else {
			h.text.setTextColor(context.getResources().getColor(R.color.trade_view_title_un));
			h.line.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private class HolderView {
		TextView text;
		View line;
	}
}
