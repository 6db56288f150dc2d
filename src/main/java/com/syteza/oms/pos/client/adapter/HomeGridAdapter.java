/*
 * Feeds a fixed grid of home-screen entries, pairing each label in name with the drawable at the
 * same index in image. A new cell view is inflated on every call, with no view recycling.
 */
package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;

public class HomeGridAdapter extends BaseAdapter {
	/**
	 * Must stay the same length as image: getCount uses this array's length, so every position
	 * must also exist in image.
	 */
	String[] name = new String[] { "订单", "商品", "数据", "备货单", "店员", " " };
	int[] image = new int[] { R.drawable.dingdan, R.drawable.shangpin,R.drawable.shuju, R.drawable.home_list, R.drawable.dianyuan,R.drawable.layout };

	Context context;

	public HomeGridAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return name.length;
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
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_rec_gridview, null);
		ImageView icon = (ImageView) view.findViewById(R.id.grid_icon);
		TextView text = (TextView) view.findViewById(R.id.grid_icon_text);
		// The drawable is applied as the view background, not as the image source.
		icon.setBackgroundResource(image[position]);
		text.setText(name[position]);
		return view;
	}
}
