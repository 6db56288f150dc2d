/*
 * Lists credit limits, one row per entry in lists, showing the limit with a "￥" prefix, the
 * supplier name and the type. Rows are recycled through a HolderView kept in the view tag.
 */
package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.model.mCashLimit;

import java.util.ArrayList;

public class TradeCreditAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<mCashLimit> lists;
	public TradeCreditAdapter(Context context,	ArrayList<mCashLimit> cashLimits) {
		inflater = LayoutInflater.from(context);
		lists=cashLimits;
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
		HolderView h;
		// Inflate and look up the three text views only for new rows; recycled rows reuse the
		// holder from their tag.
		if(convertView==null){
			h=new HolderView();
			convertView=inflater.inflate(R.layout.tradecredit_surplus_item, null);
			h.CashLimit = (TextView)convertView.findViewById(R.id.TradeCredit_Surplus_CashLimit);
			h.TenantName = (TextView)convertView.findViewById(R.id.TradeCredit_Surplus_TenantName);
			h.Type = (TextView)convertView.findViewById(R.id.TradeCredit_Surplus_Type);
			convertView.setTag(h);
		}else{
			h=(HolderView) convertView.getTag();
		}
		// The limit is concatenated as given, so a null limit shows "￥null".
		h.CashLimit.setText("￥"+lists.get(position).getCashLimit());
		h.TenantName.setText(lists.get(position).getTenantName());
		h.Type.setText(lists.get(position).getType());
		return convertView;
	}
	private class HolderView {
		TextView CashLimit;//额度
		TextView TenantName;//供应商
		TextView Type;//类型
	}

}
