/*
 * Binds each trade in mTrades to an order row showing its id, state, first item's picture and
 * name, final fee, total item count, creation time and, for tenant users, a seller-type badge.
 * Button visibility depends on the static TradeViewNewActivity.selectFlag and on the trade's state
 * and receive method. Rows are recycled through a holder cached in the view tag. A click listener
 * is created on each bind so it opens detail or logistics screens for the trade now shown.
 */
package com.syteza.oms.pos.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.base.Base;
import com.syteza.oms.pos.client.enums.Seller_Type;
import com.syteza.oms.pos.client.lahm.util.BitmapManager;
import com.syteza.oms.pos.client.lahm.util.Translation;
import com.syteza.oms.pos.client.model.mTrade;

import java.math.BigDecimal;
import java.util.ArrayList;

import trade.TradeDetailActivity;
import trade.TradeLogisticsActivity;
import trade.TradeViewNewActivity;

public class TradeAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	private ArrayList<mTrade> mTrades;

	public TradeAdapter(Context context, ArrayList<mTrade> mTrades) {
		this.context = context;
		this.mTrades = mTrades;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mTrades.size();
	}

	@Override
	public Object getItem(int position) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		holderView h;
		if (convertView == null) {
			h = new holderView();
			convertView = inflater.inflate(R.layout.item_indent, null);
			h.tradeId = (TextView) convertView
					.findViewById(R.id.item_indent_TradeId);
			h.state = (TextView) convertView
					.findViewById(R.id.item_indent_state);
			h.icon = (ImageView) convertView.findViewById(R.id.item_indent_icon);
			h.goodsName = (TextView) convertView
					.findViewById(R.id.item_indent_GoodsName);
			h.detailId = (Button) convertView
					.findViewById(R.id.item_indent_DetailId);
			h.feeUnit = (TextView) convertView
					.findViewById(R.id.item_indent_FeeUnit);
			h.aMount = (TextView) convertView
					.findViewById(R.id.item_indent_Amount);
			h.createTime = (TextView) convertView
					.findViewById(R.id.item_indent_CreateTime);
			h.logisics = (Button) convertView
					.findViewById(R.id.item_indent_logisics);
			h.detail = (Button) convertView
					.findViewById(R.id.item_indent_detailBtn);
			h.type = (TextView) convertView
					.findViewById(R.id.item_indent_type);
			// Each holder gets its own BitmapManager, so image loads are tied to that recycled
			// row.
			h.bitmapManager = new BitmapManager();
			// 更新缓存
			convertView.setTag(h);
		} else {
			h = (holderView) convertView.getTag();
		}
		// Adds up the item amounts, each parsed with Integer.valueOf; a non-numeric amount throws
		// NumberFormatException. Amounts 2 and 3 give "共有 5 件商品".
		int num = 0;
		for (int i = 0; i < mTrades.get(position).getArrayList().size(); i++) {
			num += Integer.valueOf(mTrades.get(position).getArrayList().get(i).getAmount());
		}

		h.tradeId.setText("订单号: " + mTrades.get(position).getTradeId());
		Translation.formatTradeState(mTrades.get(position).getTradeState(),
				h.state, context);

		// Reads only the first goods entry, so every trade must have at least one item or get(0)
		// throws.
		h.bitmapManager.loadBitmap(mTrades.get(position).getArrayList().get(0)
				.getGoodsPicture(), h.icon);

		h.goodsName.setText(mTrades.get(position).getArrayList().get(0)
				.getGoodsName());
		// The fee string is parsed to a Float and rounded half-up to two places; "25.5" becomes
		// 25.50, and floatValue turns it back into 25.5, so the text shows "￥25.5".
		Float price = Float.valueOf(mTrades.get(position).getFeeFinal());
		price = new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP)
				.floatValue();
		h.feeUnit.setText("￥" + price);
		h.aMount.setText("共有 " + num + " 件商品");
		h.createTime.setText(mTrades.get(position).getCreateTime());
		// The badge is set only for tenant users, and for other users h.type keeps whatever the
		// layout or a recycled row left.
		if (Base.LocalUser.getType() == Seller_Type.SELLER_TYPE_TENANT) {
			String type=mTrades.get(position).getSellerType();
			// A non-numeric seller type throws NumberFormatException here.
			switch (Integer.valueOf(type)) {
			// 店铺
			case 0:
				// Seller type 0 shows the pink "店" badge only when the seller id is not "0";
				// otherwise the badge is hidden.
				if(!mTrades.get(position).getSellerId().equals("0")){
					h.type.setVisibility(View.VISIBLE);
					h.type.setText("店");
					h.type.setBackgroundResource(R.drawable.yuan_pink);
				}else{
					h.type.setVisibility(View.GONE);
				}
				break;
			// 代理商
			case 1:
				h.type.setVisibility(View.VISIBLE);
				h.type.setText("代");
				h.type.setBackgroundResource(R.drawable.yuan_green);
				break;
			default:
				h.type.setVisibility(View.GONE);
				break;
			}
		}
		String tradeState = mTrades.get(position).getTradeState();
		//selectFlag为4时隐藏查看物流的按钮
		if (TradeViewNewActivity.selectFlag.equals("4")) {
			h.logisics.setVisibility(View.INVISIBLE);
		} else {
			//状态为0或1时不显示查看物流的按钮
			if (tradeState.equals("0") || tradeState.equals("1")) {
				h.logisics.setVisibility(View.INVISIBLE);
			} else {
				// Reached only when the state is neither "0" nor "1"; receive method "1" also
				// hides the logistics button.
				if (mTrades.get(position).getReceiveMethod().equals("1")) {
					h.logisics.setVisibility(View.INVISIBLE);
				} else {
					h.logisics.setVisibility(View.VISIBLE);
				}
			}
		}
		// A new listener per bind captures the final position, so a recycled row acts on the trade
		// it shows now and not on the one it showed first.
		View.OnClickListener clickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				switch (v.getId()) {
				// 监听详情
				case R.id.item_indent_detailBtn:
					// The trade id travels as the intent action, not as an extra, so the target
					// screens must read it from getAction.
					intent.setAction(mTrades.get(position).getTradeId());
					intent.setClass(context, TradeDetailActivity.class);
					intent.putExtra("TradeState", mTrades.get(position)
							.getTradeState());
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is
					// not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					break;
				// 监听物流
				case R.id.item_indent_logisics:
					intent.setAction(mTrades.get(position).getTradeId());
					intent.setClass(context, TradeLogisticsActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					break;
				default:
					break;
				}
				context.startActivity(intent);
			}

		};
		h.logisics.setOnClickListener(clickListener);
		h.detail.setOnClickListener(clickListener);
		return convertView;
	}

	private class holderView {
		TextView tradeId;
		Button detailId;
		TextView state;
		ImageView icon;
		TextView goodsName;
		TextView feeUnit;
		TextView aMount;
		TextView createTime;
		Button logisics;
		Button detail;
		TextView type;
		BitmapManager bitmapManager;
	}

}
