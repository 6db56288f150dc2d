package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.model.mPayList;

import java.util.ArrayList;

/**
 * 付款记录列表: one row per payment of an order, on the shared earnings item layout like the
 * shipment list: payment id, time, amount and the audit state.
 */
public class PaylistAdapter extends BaseAdapter {

	private ArrayList<mPayList> lists;

	private LayoutInflater inflater;

	public PaylistAdapter(Context context, ArrayList<mPayList> lists) {
		this.lists = lists;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not used. The rules below
		// therefore only switch views on; every other state comes from the layout as inflated.
		HolderView h = new HolderView();
		View view = inflater.inflate(R.layout.settlement_earndetail_item, null);
		h.view = view.findViewById(R.id.EarnDe_View);
		h.footView = view.findViewById(R.id.EarnDe_FootView);
		h.headView = view.findViewById(R.id.EarnDe_HeadView);
		// The first row carries the top rule and the last one the bottom rule in place of the divider.
		if (position == 0) {
			h.headView.setVisibility(View.VISIBLE);
		}
		// position + 1 == size marks the last row. With one payment, that row is also first and
		// shows both rules.
		if (lists.size() == position + 1) {
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		}
		h.FeePay = (TextView) view.findViewById(R.id.EarnDe_earn);
		h.TimeCreate = (TextView) view.findViewById(R.id.EarnDe_time);
		h.PayId = (TextView) view.findViewById(R.id.EarnDe_num);
		h.State = (TextView) view.findViewById(R.id.EarnDe_State);

		mPayList payList = lists.get(position);
		// FeePay is shown as the server sent it, after the ￥ sign, with no number formatting.
		h.FeePay.setText("￥" + payList.getFeePay());
		h.TimeCreate.setText(payList.getTimeCreate());
		h.PayId.setText(payList.getPayId());
		// "1" in IsAbolish means the payment was voided; otherwise IsAudit "0" is still waiting for
		// the finance audit.
		if ("1".equals(payList.getIsAbolish())) {
			h.State.setText("已作废");
		} else if ("0".equals(payList.getIsAudit())) {
			h.State.setText("待审核");
		} else {
			// Any other IsAudit value, null included, reads as audited. A voided payment reads 已作废
			// whatever IsAudit holds.
			h.State.setText("已审核");
		}
		return view;
	}

	private class HolderView {

		View view;

		View footView;

		View headView;

		TextView FeePay;

		TextView TimeCreate;

		TextView PayId;

		TextView State;
	}
}
