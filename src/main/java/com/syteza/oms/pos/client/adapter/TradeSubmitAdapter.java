/*
 * Shows the goods of an order being submitted as an expandable list: group headers are
 * receive-method codes from tag, and the children of group i are the items in arrayList.get(i).
 * One holderView is shared by all group and child rows, and every bind overwrites its fields.
 * Binding a child loads its image and saves the image URL to shared preferences. Unlike the detail
 * screen, each child's colour follows the item's own receive method.
 */
package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.db.SharedPrefsUtil;
import com.syteza.oms.pos.client.lahm.util.BitmapManager;
import com.syteza.oms.pos.client.lahm.util.KeyCode;
import com.syteza.oms.pos.client.lahm.util.Translation;
import com.syteza.oms.pos.client.model.mSubmit;

import java.util.ArrayList;

public class TradeSubmitAdapter extends BaseExpandableListAdapter {

	Context context;
	BitmapManager bitmapManager;
	ArrayList<mSubmit> arrayList;
	ArrayList<String> tag;
	/**
	 * Shared across every row, including group headers, so its fields hold only the views from the
	 * most recent bind.
	 */
	holderView h;

	public TradeSubmitAdapter(Context context, ArrayList<mSubmit> arrayList,
			ArrayList<String> tag) {
		this.context = context;
		this.arrayList = arrayList;
		this.tag = tag;
		h = new holderView();
		bitmapManager = new BitmapManager();
	}

	
	@Override
	public int getGroupCount() {
		return tag.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return arrayList.get(groupPosition).getArrayList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every group and child id is 0, which is why hasStableIds returns false.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Headers are inflated again on every call; "0" is orange and any other code green.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.trade_detail_listitem_tag, null);
		h.title = (TextView) convertView.findViewById(R.id.TradeDetail_Tag);
		h.groupLayout = (LinearLayout) convertView.findViewById(R.id.TradeDetail_TagLayout);
		if (tag.get(groupPosition).equals("0")) {
			h.groupLayout.setBackgroundResource(R.color.trade_orange);
		} else {
			h.groupLayout.setBackgroundResource(R.color.trade_green);
		}
		h.title.setText(Translation.formatReceiveMethod(tag.get(groupPosition)));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.trade_detail_listitem, null);
		}
		// Views are looked up again on each call, because the shared holder is not stored in the
		// row's tag.
		h.imageView = (ImageView) convertView.findViewById(R.id.TradeItem_icon);
		bitmapManager.loadBitmap(arrayList.get(groupPosition).getArrayList().get(childPosition)
				.getProImage(), h.imageView);
		
		// Each bound child overwrites ShareImageUrl, so the key keeps the image of whichever child
		// was drawn last.
		SharedPrefsUtil.putValue(context, KeyCode.ShareImageUrl, arrayList.get(groupPosition).getArrayList().get(childPosition)
				.getProImage());
		h.aMount = (TextView) convertView.findViewById(R.id.TradeItem_amount);
		// The count comes from getTotal and is shown after two leading spaces, e.g. total 3 gives
		// "  x 3".
		h.aMount.setText("  x "+ arrayList.get(groupPosition).getArrayList().get(childPosition)
				.getTotal());
		h.price = (TextView) convertView.findViewById(R.id.TradeItem_price);
		h.price.setText("￥"+ arrayList.get(groupPosition).getArrayList().get(childPosition)
				.getPrice());
		h.name = (TextView) convertView.findViewById(R.id.TradeItem_name);
		h.name.setText(arrayList.get(groupPosition).getArrayList().get(childPosition).getProName());
		h.layout = (LinearLayout) convertView
				.findViewById(R.id.TradeItem_layout);
		// The colour comes from the item's own receive method, not the group tag, so an item can
		// differ from its header if the two disagree.
		if (arrayList.get(groupPosition).getArrayList().get(childPosition)
				.getReceiveMethod().equals("0")){
			h.layout.setBackgroundResource(R.color.trade_orange);
		} else  {
			h.layout.setBackgroundResource(R.color.trade_green);
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children can't be selected, so taps on item rows do nothing.
		return false;
	}

	private class holderView {
		ImageView imageView;
		TextView name;
		TextView price;
		TextView aMount;
		LinearLayout layout;
		TextView title;
		LinearLayout groupLayout;
	}

}
