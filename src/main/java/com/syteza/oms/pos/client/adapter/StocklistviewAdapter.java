package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.oms.pos.client.lahm.util.BitmapManager;
import com.syteza.oms.pos.client.R;

import java.util.ArrayList;

/**
 * Goods rows of a local order draft (订货单, table Indent) or stock-up draft (备货单, table Stock): picture,
 * name, price and quantity from Bundles with the keys picUrlStr, title, price, number and pid.
 */
public class StocklistviewAdapter extends BaseAdapter {

	private ArrayList<Bundle> stocks;
	/**
	 * true for stock-up rows, whose stored price already carries its label before a space (the
	 * submit screen reads the number after it); order rows store the bare price.
	 */
	private boolean isStock;
	private LayoutInflater inflater;
	/**
	 * One manager serves every row, with no default picture. A missing picUrlStr leaves a recycled
	 * row's old image in place.
	 */
	private BitmapManager bitmapManager;

	public StocklistviewAdapter(Context context, ArrayList<Bundle> stocks, boolean isStock) {
		this.stocks = stocks;
		this.isStock = isStock;
		inflater = LayoutInflater.from(context);
		bitmapManager = new BitmapManager();
	}

	/**
	 * Replaces the rows; call notifyDataSetChanged afterwards.
	 */
	public void setStocks(ArrayList<Bundle> stocks) {
		// The list is held by reference, not copied.
		this.stocks = stocks;
	}

	@Override
	public int getCount() {
		return stocks.size();
	}

	@Override
	public Object getItem(int position) {
		return stocks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView h;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_stocklistview_item, null);
			h = new HolderView();
			h.pic = (ImageView) convertView.findViewById(R.id.item_pic_imgview);
			h.title = (TextView) convertView.findViewById(R.id.item_title_tv);
			h.price = (TextView) convertView.findViewById(R.id.item_price_tv);
			h.number = (TextView) convertView.findViewById(R.id.item_number_tv);
			convertView.setTag(h);
		} else {
			h = (HolderView) convertView.getTag();
		}
		Bundle stock = stocks.get(position);
		bitmapManager.loadBitmap(stock.getString("picUrlStr"), h.pic);
		h.title.setText(stock.getString("title"));
		// Stock-up prices are shown as stored, label included. Order prices get the ￥ sign.
		if (isStock) {
			h.price.setText(stock.getString("price"));
		} else {
			h.price.setText("￥" + stock.getString("price"));
		}
		// A missing "number" key gives null from Bundle.getString, shown as "x null".
		h.number.setText("x " + stock.getString("number"));
		return convertView;
	}

	private class HolderView {
		ImageView pic;
		TextView title;
		TextView price;
		TextView number;
	}
}
