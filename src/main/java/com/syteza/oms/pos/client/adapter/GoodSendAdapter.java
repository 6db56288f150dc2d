/*
 * Lists shipments as rows of piece count, send time, send id and signing status. A new row is
 * inflated for each position and filled through one shared HolderView. The first row shows a
 * header, and the last row swaps its divider for a footer.
 */
package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.model.mSendList;

import java.util.ArrayList;

public class GoodSendAdapter extends BaseAdapter {
	private Context context;

	private ArrayList<mSendList> lists;

	private HolderView h;

	private LayoutInflater inflater;

	public GoodSendAdapter(Context context, ArrayList<mSendList> lists) {
		this.context = context;
		this.lists = lists;
		inflater = LayoutInflater.from(context);
		h = new HolderView();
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
		// Each call builds a fresh row, so the one-way visibility changes below never leak into
		// other positions.
		View view = inflater.inflate(R.layout.settlement_earndetail_item, null);
		h.view = view.findViewById(R.id.EarnDe_View);
		h.footView = view.findViewById(R.id.EarnDe_FootView);
		h.headView = view.findViewById(R.id.EarnDe_HeadView);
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
		h.EarnDe_State = (TextView) view.findViewById(R.id.EarnDe_State);
		// The count is followed by the measure word for pieces, e.g. "3 件".
		h.Money.setText(lists.get(position).getGoodsAmount()+" 件");
		h.TimeCreate.setText(lists.get(position).getTimeSend());
		h.TradeId.setText(lists.get(position).getSendId());
		// The raw flag is written first and then replaced by the branch below.
		h.EarnDe_State.setText(lists.get(position).getIsSign());
		// Only "0" means awaiting signature (待签收); any other value, including an empty string,
		// shows signed (已签收). A null flag throws, because equals is called on it.
		if (lists.get(position).getIsSign().equals("0")) {
			h.EarnDe_State.setText("待签收");
		}else {
			h.EarnDe_State.setText("已签收");
		}
		return view;
	}

	private class HolderView {

		View view;

		View footView;

		View headView;

		TextView Money;

		TextView TimeCreate;

		TextView TradeId;

		TextView EarnDe_State;
	}
}
