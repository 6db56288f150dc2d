/*
 * Binds a list of goods records to rows of an item layout, recycling row views through a holder
 * stored in each row's tag. Each bind shows the header block only on the first row and swaps the
 * regular divider for the footer block only on the last row. It then fills barcode, name, quantity
 * and price text from the record at that position. The constructor keeps the caller's list
 * reference, so changes to that list show only after notifyDataSetChanged.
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
import com.syteza.oms.pos.client.model.mGoodsList;

import java.util.ArrayList;

public class GoodsListAdapter extends BaseAdapter{

	/**
	 * The caller's own list, not a copy; getCount and getView read it on every call.
	 */
	private ArrayList<mGoodsList> lists;
	private LayoutInflater inflater;
	private Context context;
	public GoodsListAdapter(Context context, ArrayList<mGoodsList> lists) {
		this.context = context;
		this.lists = lists;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches a row's child views so the findViewById lookups run only when a row is first
	 * inflated.
	 */
	private class HolderView {
		View view,footView,headView;
		TextView price, Barcode, name, amount;
		ImageView imageView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView h;
		if (convertView == null) {
			h = new HolderView();
			// With a null root, layout parameters declared on the layout's root element are not
			// applied here.
			convertView = inflater.inflate(R.layout.settlement_earndetail_item,null);
			h.view = convertView.findViewById(R.id.EarnDe_View);
			h.footView = convertView.findViewById(R.id.EarnDe_FootView);
			h.headView = convertView.findViewById(R.id.EarnDe_HeadView);
			h.price = (TextView) convertView.findViewById(R.id.EarnDe_earn);
			h.Barcode = (TextView) convertView.findViewById(R.id.EarnDe_time);
			h.name = (TextView) convertView.findViewById(R.id.EarnDe_num);
			h.amount = (TextView) convertView.findViewById(R.id.EarnDe_State);
			h.imageView = (ImageView) convertView.findViewById(R.id.EarnDe_jiantou);
			// Set only when the row is created and never changed by a bind, so the arrow stays
			// hidden on recycled rows too.
			h.imageView.setVisibility(View.INVISIBLE);
			convertView.setTag(h);
		} else {
			h = (HolderView) convertView.getTag();
		}
		// Head and foot visibility is set on every bind, so a recycled row shows only its own
		// position's.
		if(position==0){
			h.headView.setVisibility(View.VISIBLE);
		}else{
			h.headView.setVisibility(View.GONE);
		}
		// Example: with 3 records, position 2 is last (3 == 2+1), so it hides the divider view and
		// shows the footer; positions 0 and 1 do the reverse. A single record is both first and
		// last and gets both header and footer.
		if(lists.size()==(position+1)){
			h.view.setVisibility(View.GONE);
			h.footView.setVisibility(View.VISIBLE);
		}else{
			h.view.setVisibility(View.VISIBLE);
			h.footView.setVisibility(View.GONE);
		}
		// The barcode field is filled from the record's indent id.
		h.Barcode.setText("条码:"+lists.get(position).getIndentId());
		h.name.setText(lists.get(position).getGoodsName());
		h.amount.setText(lists.get(position).getAmount()+"件");
		h.price.setText("￥"+lists.get(position).getGoodsPrice());
		return convertView;
	}
}
