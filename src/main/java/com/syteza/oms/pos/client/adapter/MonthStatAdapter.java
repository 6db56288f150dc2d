/*
 * Backs an expandable list where each group is a heading from Tags and its children are the
 * monthly entries of the mmMonthList at the same index in accounts. Each child shows a month, a
 * count and a total fee. Groups and children use different layouts but share one holder class,
 * each filling only its own fields. Tags and accounts must line up index for index, since the
 * group count comes from Tags while child lookups go through accounts.
 */
package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.model.mMonthList;
import com.syteza.oms.pos.client.model.mmMonthList;

import java.util.ArrayList;

public class MonthStatAdapter extends BaseExpandableListAdapter {
	private ArrayList<String> Tags;
	private ArrayList<mmMonthList> accounts;
	private LayoutInflater inflater;

	public MonthStatAdapter(ArrayList<String> Tags,
			ArrayList<mmMonthList> accounts, Context contex) {
		this.Tags = Tags;
		this.accounts = accounts;
		inflater = LayoutInflater.from(contex);
	}

	/**
	 * Group views set only tags, and child views set only Month, Amount and FeeTotal; the other
	 * fields stay null in each case.
	 */
	private class HolderView {
		TextView Month, Amount, FeeTotal;
		TextView tags;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		HolderView h;
		if (convertView == null) {
			h = new HolderView();
			convertView = inflater.inflate(
					R.layout.agency_info_source_item, null);
			h.Month = (TextView) convertView.findViewById(R.id.Agency_Info_Source_Month);
			h.Amount = (TextView) convertView.findViewById(R.id.Agency_Info_Source_Amount);
			h.FeeTotal = (TextView) convertView.findViewById(R.id.Agency_Info_Source_FeeTotal);
			convertView.setTag(h);
		} else {
			h = (HolderView) convertView.getTag();
		}
		// Example: groupPosition 1 and childPosition 2 read the third month entry of the second
		// element of accounts.
		mMonthList mMonthList = accounts.get(groupPosition).getMonthLists().get(childPosition);
		h.Month.setText(mMonthList.getMonth() + "月");
		h.Amount.setText(mMonthList.getAmount() + "笔");
		h.FeeTotal.setText("￥" + mMonthList.getFeeTotal());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count comes from accounts, not Tags, so accounts needs an element for every
		// group position.
		return accounts.get(groupPosition).getMonthLists().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		// Group positions run from 0 to Tags.size() minus one, and the child methods use those
		// positions to index accounts.
		return Tags.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		HolderView h;
		if (convertView == null) {
			h = new HolderView();
			convertView = inflater.inflate(R.layout.add_payment_title, null);
			h.tags = (TextView) convertView.findViewById(R.id.AddPayMent_Title_Text);
			convertView.setTag(h);
		} else {
			h = (HolderView) convertView.getTag();
		}
		h.tags.setText(Tags.get(groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are reported unstable, matching getGroupId and getChildId returning 0 for every
		// position.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row accepts selection and click events.
		return true;
	}

}
