/*
 * Each new row gets its own BitmapManager, whose default bitmap is the placeholder drawable, and
 * keeps it in the row's holder. A recycled row therefore reuses both its views and its loader,
 * while the image cache behind all loaders is shared.
 */
package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.lahm.util.BitmapManager;
import com.syteza.oms.pos.client.lahm.util.Translation;
import com.syteza.oms.pos.client.model.mDataBase;

import java.util.ArrayList;

/**
 * 购物车列表: picture, name, receive method, unit price and amount of each cart row.
 */
public class ShoppingCartAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<mDataBase> arrayList;

	public ShoppingCartAdapter(Context context, ArrayList<mDataBase> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolarView h;
		if (convertView == null) {
			h = new HolarView();
			convertView = inflater.inflate(R.layout.item_shoppingcart_main, null);
			h.icon = (ImageView) convertView.findViewById(R.id.itemShopCart_imgview);
			h.name = (TextView) convertView.findViewById(R.id.itemShopCart_title);
			h.type = (TextView) convertView.findViewById(R.id.itemShopCart_Type);
			h.price = (TextView) convertView.findViewById(R.id.itemShopCart_Price);
			h.num = (TextView) convertView.findViewById(R.id.itemShopCart_Num);
			// The placeholder is decoded once per inflated row, not on every bind; loadBitmap
			// shows it while a download runs or when the URL is empty.
			h.bitmapManager = new BitmapManager(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.placeholder));
			convertView.setTag(h);
		} else {
			h = (HolarView) convertView.getTag();
		}
		mDataBase base = arrayList.get(position);
		// BitmapManager records this URL for the ImageView, so if the row is recycled before an
		// older download ends, that download does not overwrite the new product's picture.
		h.bitmapManager.loadBitmap(base.getProImage(), h.icon);
		h.name.setText(base.getProName());
		// The receive method value goes through Translation.formatReceiveMethod before it is
		// shown.
		h.type.setText(Translation.formatReceiveMethod(base.getReceiveMethod()));
		h.price.setText("￥ " + base.getPrice());
		h.num.setText("x " + base.getTotal());
		return convertView;
	}

	private class HolarView {
		ImageView icon;
		TextView name;
		TextView type;
		TextView price;
		TextView num;
		BitmapManager bitmapManager;
	}
}
