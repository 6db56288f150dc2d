/*
 * Shows goods as list rows with a picture, name, unit price and quantity. Recycled rows are reused
 * through a HolarView holder stored as the view's tag. Each holder owns its own BitmapManager
 * built around a placeholder bitmap, and every bind asks it to load the current item's picture
 * into the row's ImageView.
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
import com.syteza.oms.pos.client.model.mGoodList;

import java.util.ArrayList;

/**
 * 商品列表
 * 
 */
public class AgencyGoodListAdapter extends BaseAdapter {
	private Context context;

	private LayoutInflater inflater;

	private ArrayList<mGoodList> arrayList;

	public AgencyGoodListAdapter(Context context, ArrayList<mGoodList> arrayList) {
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
		// Returns the position boxed as an Integer, not the mGoodList at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolarView h;
		if (convertView == null) {
			h = new HolarView();
			convertView = inflater.inflate(R.layout.item_shoppingcart_main,
					null);
			h.icon = (ImageView) convertView
					.findViewById(R.id.itemShopCart_imgview);
			h.name = (TextView) convertView
					.findViewById(R.id.itemShopCart_title);
			h.price = (TextView) convertView
					.findViewById(R.id.itemShopCart_Price);
			h.num = (TextView) convertView.findViewById(R.id.itemShopCart_Num);
			// The placeholder is decoded once per created row, not per bind, because this branch
			// runs only when no recycled view is supplied.
			h.bitmapManager = new BitmapManager(
					BitmapFactory.decodeResource(context.getResources(),
							R.drawable.placeholder));
			
			convertView.setTag(h);
		} else {
			h = (HolarView) convertView.getTag();
		}
		// Runs on every bind, including recycled rows, so the image view is pointed at the current
		// item's picture.
		h.bitmapManager.loadBitmap(arrayList.get(position).getGoodsPicture(),
				h.icon);
		h.name.setText(arrayList.get(position).getGoodsName());
		h.price.setText("￥ " + arrayList.get(position).getFeeUnit() + "");
		h.num.setText("x " + arrayList.get(position).getAmount());
		return convertView;
	}

	private class HolarView {

		ImageView icon;

		TextView name;

		TextView price;

		TextView num;
		
		BitmapManager bitmapManager;
	}

}
