/*
 * Lists the goods in one shipment as rows of barcode, name and piece count. A new goodslist_item
 * row is inflated for each position and filled through one shared HolderView. Header and footer
 * visibility follow the same first-row and last-row checks as GoodSendAdapter.
 */
package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.model.mGoodsList;

import java.util.ArrayList;

public class GoodSendDetailAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<mGoodsList> lists;

	private HolderView h;

	private LayoutInflater inflater;

	public GoodSendDetailAdapter(Context context, ArrayList<mGoodsList> lists) {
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
		// A new view on each call keeps each row's header and footer state independent, because
		// the code below only ever makes them visible.
		View view = inflater.inflate(R.layout.goodslist_item, null);
		h.view = view.findViewById(R.id.GoosList_View);
		h.footView = view.findViewById(R.id.GoosList_FootView);
		h.headView = view.findViewById(R.id.GoosList_HeadView);
		if (position == 0) {
			h.headView.setVisibility(View.VISIBLE);
		}
		if (lists.size() == position + 1) {
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		}
		h.Barcode = (TextView) view.findViewById(R.id.GoodsList_Barcode);
		h.name = (TextView) view.findViewById(R.id.GoodsList_Name);
		h.amount = (TextView) view.findViewById(R.id.GoodsList_Amount);
		// The barcode is prefixed with the label 条码 (barcode), and the amount is followed by 件
		// (pieces), e.g. "5件".
		h.Barcode.setText("条码:" + lists.get(position).getBarcode());
		h.name.setText(lists.get(position).getGoodsName());
		h.amount.setText(lists.get(position).getAmount() + "件");
		return view;
	}

	private class HolderView {

		View view;

		View footView;

		View headView;

		TextView Barcode; 

		TextView name;

		TextView amount;
	}
}
