/*
 * Lists trades as rows of final amount, creation time, trade id and state, reusing recycled rows
 * through a holderView tag. The first row shows a header view, and the last row swaps its divider
 * for a footer. The trade state is passed, together with its TextView, to
 * Translation.formatTradeState for display.
 */
package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.lahm.util.Translation;
import com.syteza.oms.pos.client.model.mTrade;

import java.util.ArrayList;

public class AgencySellTradeAdapter extends BaseAdapter {
	private Context context;

	private ArrayList<mTrade> lists;

	private LayoutInflater inflater;

	public AgencySellTradeAdapter(Context context, ArrayList<mTrade> lists) {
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
		// Returns null for every position; getView reads rows from lists directly.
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
			convertView = inflater.inflate(R.layout.settlement_earndetail_item,
					null);
			// Setting the tag before the views are found works, because the holder object is
			// filled in place afterwards.
			convertView.setTag(h);
			h.view = convertView.findViewById(R.id.EarnDe_View);
			h.footView = convertView.findViewById(R.id.EarnDe_FootView);
			h.headView = convertView.findViewById(R.id.EarnDe_HeadView);
			h.Money = (TextView) convertView.findViewById(R.id.EarnDe_earn);
			h.TimeCreate = (TextView) convertView.findViewById(R.id.EarnDe_time);
			h.TradeId = (TextView) convertView.findViewById(R.id.EarnDe_num);
			h.EarnDe_State = (TextView) convertView.findViewById(R.id.EarnDe_State);
			// Set only when a row is created. Recycled rows keep the black colour, so it need not
			// be set on each bind.
			h.Money.setTextColor(context.getResources().getColor(android.R.color.black));
		} else {
			h = (holderView) convertView.getTag();
		}
		// Both visibilities are set on every bind, so a recycled row shows only its own position's.
		if (position == 0) {
			h.headView.setVisibility(View.VISIBLE);
		} else {
			h.headView.setVisibility(View.GONE);
		}
		// With three trades, row 0 shows the header and the divider, row 1 only the divider, and
		// row 2 the footer. A single trade shows both the header and the footer.
		if (lists.size() == position + 1) {
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		} else {
			h.view.setVisibility(View.VISIBLE);
			h.footView.setVisibility(View.GONE);
		}
		h.Money.setText("￥" + lists.get(position).getFeeFinal());
		h.TimeCreate.setText(lists.get(position).getCreateTime());
		h.TradeId.setText(lists.get(position).getTradeId());
		Translation.formatTradeState(lists.get(position).getTradeState(), h.EarnDe_State, context);
		return convertView;
	}

	private class holderView {

		View view;

		View footView;

		View headView;

		TextView Money;

		TextView TimeCreate;

		TextView TradeId;
		TextView EarnDe_State;
	}
}
