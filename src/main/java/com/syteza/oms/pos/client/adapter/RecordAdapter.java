/*
 * Lists withdrawal records on the shared earnings item layout, with the amount after a ￥ sign and
 * the creation time. getView reuses rows through a holder kept in the view tag and sets the top
 * rule, divider and bottom rule from the row's position. It leaves the state column to
 * Translation.ExtractState, which receives the record's state value, the state TextView and the
 * context.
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
import com.syteza.oms.pos.client.model.mEarnDetail;

import java.util.ArrayList;

// 提现记录的适配器：TradeId 为提现单号，State 为提现状态
public class RecordAdapter extends BaseAdapter {

	private ArrayList<mEarnDetail> lists;
	private Context context;
	private LayoutInflater inflater;

	public RecordAdapter(Context context, ArrayList<mEarnDetail> lists) {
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
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holderView holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.settlement_earndetail_item, null);
			holder = new holderView();
			holder.view = convertView.findViewById(R.id.EarnDe_View);
			holder.footView = convertView.findViewById(R.id.EarnDe_FootView);
			holder.headView = convertView.findViewById(R.id.EarnDe_HeadView);
			holder.Money = (TextView) convertView
					.findViewById(R.id.EarnDe_earn);
			holder.TimeCreate = (TextView) convertView
					.findViewById(R.id.EarnDe_time);
			holder.TradeId = (TextView) convertView
					.findViewById(R.id.EarnDe_num);
			holder.EarnDe_State = (TextView) convertView
					.findViewById(R.id.EarnDe_State);
			convertView.setTag(holder);
		} else {
			holder = (holderView) convertView.getTag();
		}

		// 第一行显示顶部分隔，最后一行以底部分隔代替行间分隔线
		if (position == 0) {
			holder.headView.setVisibility(View.VISIBLE);
		} else {
			holder.headView.setVisibility(View.GONE);
		}
		// With three rows, row 0 shows the top rule and the divider, row 1 only the divider, and
		// row 2 the bottom rule without the divider; with one row, both rules show. The else
		// branches undo the first-row or last-row styling that a recycled row may still carry.
		if (lists.size() == position + 1) {
			holder.view.setVisibility(View.GONE);
			holder.footView.setVisibility(View.VISIBLE);
		} else {
			holder.view.setVisibility(View.VISIBLE);
			holder.footView.setVisibility(View.GONE);
		}

		mEarnDetail record = lists.get(position);
		holder.Money.setText("￥" + record.getMoney());
		holder.TimeCreate.setText(record.getTimeCreate());
		holder.TradeId.setText(record.getTradeId());
		// getView sets no state text itself, so that column depends entirely on this call.
		Translation.ExtractState(record.getState(), holder.EarnDe_State, context);
		return convertView;
	}

	private class holderView {
		TextView Money, TimeCreate, TradeId, EarnDe_State;
		View view, footView, headView;
	}

}
