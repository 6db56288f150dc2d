/*
 * Lists earnings as rows of amount, time and trade id, inflating a fresh row for every position.
 * One holderView, made in the constructor, is shared by all calls and overwritten each time. It
 * therefore only points at the views of the row built last.
 */
package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.model.mEarnDetail;

import java.util.ArrayList;

public class EarnAdapter extends BaseAdapter {
	private Context context;

	private ArrayList<mEarnDetail> lists;

	private holderView h;

	private LayoutInflater inflater;

	public EarnAdapter(Context context, ArrayList<mEarnDetail> lists) {
		this.context = context;
		this.lists = lists;
		inflater = LayoutInflater.from(context);
		h = new holderView();
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// convertView is ignored and no holder is attached; the view's tag holds the position
		// instead.
		View view = inflater.inflate(R.layout.settlement_earndetail_item, null);
		view.setTag(position);
		h.view = view.findViewById(R.id.EarnDe_View);
		h.footView = view.findViewById(R.id.EarnDe_FootView);
		h.headView = view.findViewById(R.id.EarnDe_HeadView);
		// Visibility is only ever raised here, never reset, which works because each row is
		// freshly inflated with the layout's own defaults.
		if (position == 0) {
			h.headView.setVisibility(View.VISIBLE);
		}
		if (lists.size() == position + 1) {
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		}
		h.Money = (TextView) view.findViewById(R.id.EarnDe_earn);
		h.TimeCreate = (TextView) view.findViewById(R.id.EarnDe_time);
		h.TradeId = (TextView) view.findViewById(R.id.EarnDe_num);
		// The amount always carries a leading plus sign, e.g. +12.5.
		h.Money.setText("+" + lists.get(position).getMoney());
		h.TimeCreate.setText(lists.get(position).getTimeCreate());
		h.TradeId.setText(lists.get(position).getTradeId());
		return view;
	}

	private class holderView {

		View view;

		View footView;

		View headView;

		TextView Money;

		TextView TimeCreate;

		TextView TradeId;
	}
}
