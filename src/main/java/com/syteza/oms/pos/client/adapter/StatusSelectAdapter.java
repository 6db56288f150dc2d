/*
 * Lists selectable identities in the status_select_muban layout. Each new row holds its own
 * BitmapManager, built without a default bitmap, to fetch the store logo. The tick's visibility
 * follows each entity's select flag, so changing the chosen identity means updating the flags and
 * refreshing the list.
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
import com.syteza.oms.pos.client.lahm.util.BitmapManager;
import com.syteza.oms.pos.entity.StatusSelectEntity;

import java.util.ArrayList;

/**
 * 身份选择列表: one row per identity (store logo, store name, company), with a tick on the
 * identity that is selected.
 */
public class StatusSelectAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private ArrayList<StatusSelectEntity> arrayList;

	public StatusSelectAdapter(Context context,
			ArrayList<StatusSelectEntity> arrayList) {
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
		HolderView h;
		if (convertView == null) {
			h = new HolderView();
			convertView = inflater.inflate(R.layout.status_select_muban, null);
			h.logo = (ImageView) convertView
					.findViewById(R.id.iv_status_imgUil);
			h.title = (TextView) convertView.findViewById(R.id.tv_status_title);
			h.company = (TextView) convertView
					.findViewById(R.id.tv_status_company);
			h.flag = (ImageView) convertView.findViewById(R.id.iv_status_flag);
			// With no default bitmap, a logo that is still loading or fails to load leaves the
			// ImageView as it was, so a recycled row can show the previous identity's logo until
			// the new one arrives.
			h.bitmapManager = new BitmapManager();
			convertView.setTag(h);
		} else {
			h = (HolderView) convertView.getTag();
		}
		StatusSelectEntity entity = arrayList.get(position);
		h.bitmapManager.loadBitmap(entity.getImgUil(), h.logo);
		h.title.setText(entity.getTitle());
		h.company.setText(entity.getCompany());
		// 选中的身份显示对勾
		if (entity.isSelectFlag()) {
			h.flag.setVisibility(View.VISIBLE);
		} else {
			// Setting GONE here, rather than only ever showing the tick, clears a tick left on a
			// recycled row.
			h.flag.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class HolderView {

		ImageView logo;

		TextView title;

		TextView company;

		ImageView flag;

		BitmapManager bitmapManager;
	}

}
