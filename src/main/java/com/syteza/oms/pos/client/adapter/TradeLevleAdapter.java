/*
 * Lists promotion levels as rows with a freight note, promo tag, reduction text and a radio
 * button. Only the row whose position equals currendID is checked, so a caller changes the
 * selection with setCurrentId and then calls notifyDataSetChanged. Every row is inflated fresh on
 * each getView call.
 */
package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.model.mTradeLevel;

import java.util.ArrayList;

public class TradeLevleAdapter extends BaseAdapter {

	/**
	 * An int field starts at 0, so the first row shows as checked until setCurrentId is called.
	 */
	int currendID;
	private int temp=-1;
	private Context context;
	private ArrayList<mTradeLevel> levels;
	public TradeLevleAdapter(Context context,ArrayList<mTradeLevel> levels) {
		this.context=context;
		this.levels=levels;
	}
	@Override
	public int getCount() {
		return levels.size();
	}

	@Override
	public Object getItem(int position) {
		return levels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	public void setCurrentId(int position) {
		currendID = position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates a new row.
		convertView=LayoutInflater.from(context).inflate(R.layout.item_tradelevel, null);
		TextView IsClearFreight=(TextView)convertView.findViewById(R.id.level_IsClearFreight);
		TextView PromoName=(TextView)convertView.findViewById(R.id.level_PromoName);
		TextView PromoTag=(TextView)convertView.findViewById(R.id.level_PromoTag);
		TextView Reduce=(TextView)convertView.findViewById(R.id.level_Reduce);
		RadioButton rBtn=(RadioButton)convertView.findViewById(R.id.level_checked);
		IsClearFreight.setText(Freight(levels.get(position).getIsClearFreight()));
		PromoTag.setText(levels.get(position).getPromoName());
		// Promo way "1" is a fixed reduction, e.g. full price 100 and reduce 10 give "- ￥10" and
		// "满100,减10". Any other value is a discount, e.g. 8 gives "8折" and "满100,打8折".
		if(levels.get(position).getPromoWay().equals("1")){
			Reduce.setText("- ￥"+levels.get(position).getReduce());
			PromoName.setText("满"+levels.get(position).getFullPrice()+",减"+levels.get(position).getReduce());
		}else{
			Reduce.setText(levels.get(position).getDiscount()+"折");
			PromoName.setText("满"+levels.get(position).getFullPrice()+",打"+levels.get(position).getDiscount()+"折");
		}
		if (position==currendID) {
			rBtn.setChecked(true);
		}else {
			rBtn.setChecked(false);
		}
		return convertView;
	}
	
	/**
	 * Returns "免运费" only for "1" and an empty string for anything else; a null argument throws
	 * NullPointerException.
	 */
	private String Freight(String s){
		String string="";
		if(s.equals("1")){
			string= "免运费";
		}
		return string;
	}
}
