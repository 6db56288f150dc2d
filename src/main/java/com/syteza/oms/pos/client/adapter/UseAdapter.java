/*
 * Turns a list of mEarnDetail records into rows of settlement_earndetail_item for a list view,
 * inflating each row once and reusing its child views through a holder kept in the row's tag.
 * getView decides per position whether the head view and foot view show, then fills the amount,
 * time, trade id and state text from the record, with Translation supplying the state-dependent
 * parts.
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

// 收入的适配器
public class UseAdapter extends BaseAdapter {

	/**
	 * Kept as the caller's list, not a copy; getCount and getView read it on every call, so edits
	 * to it show after the list is refreshed.
	 */
	private ArrayList<mEarnDetail> lists;
	private Context context;
	private LayoutInflater inflater;

	public UseAdapter(Context context, ArrayList<mEarnDetail> lists) {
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
		holderView holder;
		// Only a new row is inflated and searched for its children; a recycled row gets its holder
		// back from the tag, which relies on every convertView having been built here.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.settlement_earndetail_item, null);
			holder = new holderView();
			holder.view = convertView.findViewById(R.id.EarnDe_View);
			holder.footView = convertView.findViewById(R.id.EarnDe_FootView);
			holder.Money = (TextView) convertView
					.findViewById(R.id.EarnDe_earn);
			holder.TimeCreate = (TextView) convertView
					.findViewById(R.id.EarnDe_time);
			holder.TradeId = (TextView) convertView
					.findViewById(R.id.EarnDe_num);
			holder.EarnDe_State = (TextView) convertView
					.findViewById(R.id.EarnDe_State);
			holder.headView= convertView.findViewById(R.id.EarnDe_HeadView);


			convertView.setTag(holder);
		}else{
			holder = (holderView) convertView.getTag();
		}
		
		// Both branches set visibility because a recycled row keeps whatever the previous row it
		// showed had left.
		if(position == 0){
			holder.headView.setVisibility(View.VISIBLE);
		}else{
			holder.headView.setVisibility(View.GONE);
		}
		
	    // With 3 items, position 2 gives 3 == 2+1, so that last row hides EarnDe_View and shows
	    // the foot view; every other row does the reverse.
	    if(lists.size() == position+1){
	    	holder.view.setVisibility(View.GONE);
			holder.footView.setVisibility(View.VISIBLE);
	    }else{
	    	holder.view.setVisibility(View.VISIBLE);
			holder.footView.setVisibility(View.GONE);
	    }
	    
		// The amount text is the string Translation.ActionType returns for the state, followed
		// directly by the money value.
		holder.Money.setText(Translation.ActionType(lists.get(position)
				.getState())
				+ lists.get(position).getMoney());
		holder.TimeCreate.setText(lists.get(position).getTimeCreate());
		holder.TradeId.setText(lists.get(position).getTradeId());
		// This overload is given the state TextView and the context, so it sets that view's
		// content itself rather than returning text.
		Translation.ActionType(lists.get(position)
				.getState(),holder.EarnDe_State,context);
		return convertView;
	}

	/**
	 * Holds the looked-up child views so a reused row skips findViewById.
	 */
	private class holderView {
		TextView Money, TimeCreate, TradeId,EarnDe_State;
		View view,footView,headView;
	}

}
