/*
 * Binds uncompleted-commission entries to rows of the servant_undone_muban layout, reusing each
 * row through a holder kept in its tag.
 */
package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.entity.ServantUndoneEntity;

import java.util.ArrayList;

/**
 * 未完成佣金的适配器：每行显示订单号、交易额和自己的佣金。行布局 servant_undone_muban 中
 * orderNumber、orderMoney、oneselfMoney 只显示数值，标签文字在布局里。
 */
public class ServantUndoneAdapter extends BaseAdapter {

	/**
	 * This is the caller's list, read on every getCount and getView call, so edits to it show
	 * after notifyDataSetChanged.
	 */
	private ArrayList<ServantUndoneEntity> data;
	private LayoutInflater inflater;

	public ServantUndoneAdapter(Context context, ArrayList<ServantUndoneEntity> data) {
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView h;
		// Only a new row is inflated and looked up; a recycled row brings its holder back from the
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.servant_undone_muban, null);
			h = new HolderView();
			h.orderNumber = (TextView) convertView.findViewById(R.id.orderNumber);
			h.orderMoney = (TextView) convertView.findViewById(R.id.orderMoney);
			h.oneselfMoney = (TextView) convertView.findViewById(R.id.oneselfMoney);
			convertView.setTag(h);
		} else {
			h = (HolderView) convertView.getTag();
		}
		ServantUndoneEntity entity = data.get(position);
		h.orderNumber.setText(entity.getOrderNumber());
		// Both money fields get a leading ￥ by string concatenation, while the order number is
		// shown as it comes; an order money of 12.5 reads ￥12.5.
		h.orderMoney.setText("￥" + entity.getOrderMoney());
		h.oneselfMoney.setText("￥" + entity.getOneselfMoney());
		return convertView;
	}

	private class HolderView {
		TextView orderNumber;// 订单号
		TextView orderMoney;// 交易额
		TextView oneselfMoney;// 佣金
	}

}
