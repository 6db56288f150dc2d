/*
 * Lists orders, one row each, showing id, state, creation and delivery times, and submitted and
 * shipped quantities. Each row has three buttons sharing one click listener built per bind. The
 * listener starts a detail, payment list or goods-sent screen for that row's order, passing the
 * order id as the intent action plus extras specific to each screen. Row views are recycled
 * through a holder kept in the view tag.
 */
package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.lahm.util.Translation;
import com.syteza.oms.pos.client.model.mIndent;

import indent.IndentDetail;
import indent.Indent_GoodsSend;
import indent.Indent_Paylist;

import java.util.ArrayList;

public class IndentAdapter extends BaseAdapter {
	/**
	 * Read by position on each bind and again inside the click handler, so edits show only after
	 * notifyDataSetChanged.
	 */
	private ArrayList<mIndent> lists;
	private Context context;
	private LayoutInflater inflater;
	
	public IndentAdapter (Context context, ArrayList<mIndent> lists){
		this.context =context;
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
	
	/**
	 * Holds a row's views so a recycled row skips the findViewById lookups.
	 */
	private class holderView{
		TextView Intent_Num;//订单编号
		TextView Intent_state;//订单状态
		TextView Indent_TimeCreate;//提交时间
		TextView Indent_TimeDelivery;//配送时间
		TextView Indent_GoodsAmount;//提交数量
		TextView Indent_GoodsAmountSend;//发货数量
		
		Button detail_Btn;//详情
		Button PayRecord_Btn;//付款
		Button GoodsRecord_Btn;//收货（按钮）
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holderView h;
		if (convertView == null) {
			h = new holderView();
			convertView = inflater.inflate(R.layout.activity_indent_main,null);
			h.Intent_Num = (TextView) convertView.findViewById(R.id.Indent_Num);
			h.Intent_state = (TextView) convertView.findViewById(R.id.Indent_state);
			
			h.Indent_TimeCreate = (TextView) convertView.findViewById(R.id.Indent_TimeCreate);
			h.Indent_TimeDelivery = (TextView) convertView.findViewById(R.id.Indent_TimeDelivery);
			h.Indent_GoodsAmount = (TextView) convertView.findViewById(R.id.Indent_GoodsAmount);
			h.Indent_GoodsAmountSend = (TextView) convertView.findViewById(R.id.Indent_GoodsAmountSend);
			
			h.detail_Btn = (Button) convertView.findViewById(R.id.Indent_Button_Detail);
			h.PayRecord_Btn = (Button) convertView.findViewById(R.id.Indent_Button_PayRecord);
			h.GoodsRecord_Btn = (Button) convertView.findViewById(R.id.Indent_Button_GoodsRecord);
			convertView.setTag(h);
		}else{
			h = (holderView) convertView.getTag();
		}
		
		h.Intent_Num.setText(lists.get(position).getIndentId());//订单编号
		// No setText is done here for the state view; it is handed to Translation together with
		// the raw state value and the context.
		Translation.IndentState(lists.get(position).getIndentState(),h.Intent_state,context);//订单状态
		h.Indent_TimeCreate.setText(lists.get(position).getTimeCreate());//提交时间
		h.Indent_TimeDelivery.setText(lists.get(position).getTimeDelivery());//配送时间
		h.Indent_GoodsAmount.setText(lists.get(position).getGoodsAmount());//提交数量
		h.Indent_GoodsAmountSend.setText(lists.get(position).getGoodsAmountSend());//发货数量
		
		// A fresh listener is made on every bind because it captures this call's position; setting
		// it on recycled buttons replaces the listener left from the row's earlier position.
		OnClickListener clickListener = new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The order id travels as the intent action string rather than as an extra, for
				// all three target screens.
				intent.setAction( lists.get(position).getIndentId());
				switch (v.getId()) {
				case R.id.Indent_Button_PayRecord:
					// Only the payment screen gets the paid and final fee values.
					intent.putExtra("FeePaid", lists.get(position).getFeePaid());
					intent.putExtra("FeeFinal", lists.get(position).getFeeFinal());
					
					intent.setClass(context, Indent_Paylist.class);	
					break;
				case R.id.Indent_Button_GoodsRecord:
					Bundle bundle =new Bundle();
					// getmGoodsLists must return a Serializable value for this call to compile;
					// the bundle is merged into the intent extras next to TimeSend.
					bundle.putSerializable("mGoodsLists",lists.get(position).getmGoodsLists());
					intent.putExtra("TimeSend", lists.get(position).getTimeSend());
					intent.putExtras(bundle);
					intent.setClass(context, Indent_GoodsSend.class);
					break;
				case R.id.Indent_Button_Detail:
					intent.setClass(context, IndentDetail.class);
					break;
				// Any other view id leaves the intent with no target class; this listener is
				// attached only to the three buttons below.
				default:
					break;
				}
				context.startActivity(intent);
			}
		};
		
		h.detail_Btn.setOnClickListener(clickListener);
		h.PayRecord_Btn.setOnClickListener(clickListener);
		h.GoodsRecord_Btn.setOnClickListener(clickListener);
		
		return convertView;
	}
}
