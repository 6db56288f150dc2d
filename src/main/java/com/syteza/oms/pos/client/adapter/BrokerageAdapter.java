/*
 * Lists brokerage balances per tenant, showing the tenant name, the balance and the minimum amount
 * from which it can be withdrawn. Recycled rows are reused through a holderView tag. The first and
 * last rows get header and footer views by the same position checks as AgencySellTradeAdapter.
 */
package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.model.mBrokerage;

import java.util.ArrayList;

public class BrokerageAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<mBrokerage> lists;

	private LayoutInflater inflater;

	public BrokerageAdapter(Context context, ArrayList<mBrokerage> lists) {
		this.context = context;
		this.lists = lists;
		inflater = LayoutInflater.from(context);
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
		holderView h;
		if (convertView == null) {
			h = new holderView();
			convertView = inflater.inflate(R.layout.setting_selttlement_item,
					null);
			convertView.setTag(h);
			h.view = convertView.findViewById(R.id.Settle_item_View);
			h.headView = convertView.findViewById(R.id.settle_item_HeadView);
			h.footView = convertView.findViewById(R.id.settle_item_FootView);
			h.tenantName = (TextView) convertView
					.findViewById(R.id.settle_item_tenantName);
			h.Brokerage = (TextView) convertView
					.findViewById(R.id.Settle_item_Brokerage);
			h.BrokerageExtractLimit = (TextView) convertView
					.findViewById(R.id.Settle_item_BrokerageExtractLimit);
		} else {
			h = (holderView) convertView.getTag();
		}
		// Both visibilities are set on every bind, so a recycled row shows only its own position's.
		if (position == 0) {
			h.headView.setVisibility(View.VISIBLE);
		} else {
			h.headView.setVisibility(View.GONE);
		}
		// The check lists.size() == position + 1 marks the last row: for a list of 4, only
		// position 3 swaps its divider for the footer.
		if (lists.size() == position + 1) {
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		} else {
			h.view.setVisibility(View.VISIBLE);
			h.footView.setVisibility(View.GONE);
		}
		h.tenantName.setText(lists.get(position).getTenantName());
		// The tenant id rides on the name view's tag, so code holding the row's views can tell
		// which tenant the row belongs to without the list.
		h.tenantName.setTag(lists.get(position).getTenantId());
		h.Brokerage.setText("￥ " + lists.get(position).getBrokerage());
		// Reads as "withdrawal possible from ￥" followed by the limit, placing the limit between
		// the currency sign and the phrase.
		h.BrokerageExtractLimit.setText("￥"
				+ lists.get(position).getBrokerageExtractLimit() + "起可以提现");
		return convertView;
	}

	private class holderView {
		View view;
		View footView;
		View headView;
		TextView tenantName;
		TextView Brokerage;
		TextView BrokerageExtractLimit;
	}

}
