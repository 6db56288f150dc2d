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
import com.syteza.oms.pos.client.model.mTradeDetail_;

import java.util.ArrayList;

/**
 * Shows an order's goods as an expandable list: each group header comes from a receive-method code
 * in tag, and its children are the goods list of arrayList at the same index. One holderView is
 * shared by all rows and its fields are overwritten on every bind, so it serves only as scratch
 * space and caches nothing. Binding a child also saves that goods picture URL to shared
 * preferences.
 */
public class TradeDetailAdapter extends BaseExpandableListAdapter {
	
	Context context;
	ArrayList<mTradeDetail_> arrayList;
	ArrayList<String> tag;
	/**
	 * A single instance shared by every row; since it is never attached to a view, each bind must
	 * look up its views again.
	 */
	holderView h;
	BitmapManager bitmapManager;
	
	public TradeDetailAdapter(Context context,ArrayList<mTradeDetail_> arrayList,ArrayList<String> tag){
		this.context=context;
		this.arrayList=arrayList;
		this.tag=tag;
		bitmapManager=new BitmapManager();
		// Created once here and reused for every child bind.
		h=new holderView();
		
	}

	@Override
	public int getGroupCount() {
		return tag.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return arrayList.get(groupPosition).getGoodsLists().size();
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
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are not stable, since getGroupId and getChildId return 0 for every position.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Inflated fresh on every call, ignoring convertView.
		convertView=LayoutInflater.from(context).inflate(R.layout.trade_detail_listitem_tag, null);
		TextView title=(TextView)convertView.findViewById(R.id.TradeDetail_Tag);
		LinearLayout groupLayout=(LinearLayout)convertView.findViewById(R.id.TradeDetail_TagLayout);
		// Code "0" gets an orange header and any other code green; the label comes from
		// Translation.formatReceiveMethod.
		if(tag.get(groupPosition).equals("0")){
			groupLayout.setBackgroundResource(R.color.trade_orange);
		}else {
			groupLayout.setBackgroundResource(R.color.trade_green);
		}
		title.setText(Translation.formatReceiveMethod(tag.get(groupPosition)));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		LayoutInflater inflater=LayoutInflater.from(context);
		
		if(convertView==null){
			convertView=inflater.inflate(R.layout.trade_detail_listitem, null);
		}
		// Views are found again on each call, because the shared holder can't tell which row it
		// last held.
		h.imageView=(ImageView)convertView.findViewById(R.id.TradeItem_icon);
		bitmapManager.loadBitmap(arrayList.get(groupPosition).getGoodsLists().get(childPosition).getGoodsPicture(), h.imageView);
		
		// Each bound child overwrites the ShareImageUrl key, so it ends up holding the picture of
		// whichever child was drawn last.
		SharedPrefsUtil.putValue(context, KeyCode.ShareImageUrl, arrayList.get(groupPosition).getGoodsLists().get(childPosition).getGoodsPicture());
		h.aMount=(TextView)convertView.findViewById(R.id.TradeItem_amount);
		h.aMount.setText("x "+arrayList.get(groupPosition).getGoodsLists().get(childPosition).getAmount());
		h.price=(TextView)convertView.findViewById(R.id.TradeItem_price);
		h.price.setText("￥"+arrayList.get(groupPosition).getGoodsLists().get(childPosition).getFeeUnit());
		h.name=(TextView)convertView.findViewById(R.id.TradeItem_name);
		h.name.setText(arrayList.get(groupPosition).getGoodsLists().get(childPosition).getGoodsName());
		h.layout=(LinearLayout)convertView.findViewById(R.id.TradeItem_layout);
		// The child's colour follows its group's receive method, so it matches the orange or green
		// header.
		if(arrayList.get(groupPosition).getReceiveMethod().equals("0")){
			h.layout.setBackgroundResource(R.color.trade_orange);
		}else {
			h.layout.setBackgroundResource(R.color.trade_green);
		}
		return convertView;
	}
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children can't be selected, so taps on goods rows do nothing.
		return false;
	}

	private class holderView{
		ImageView imageView;
		TextView name;
		TextView price;
		TextView aMount;
		LinearLayout layout;
	}
}
