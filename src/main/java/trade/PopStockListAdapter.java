/*
 * Adapter over a caller's list of mPopStockData, one row per item showing its picture, name and
 * amount. It keeps the caller's list itself rather than a copy, so changes the caller makes appear
 * after notifyDataSetChanged.
 */
package trade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;
import com.syteza.oms.pos.client.lahm.util.BitmapManager;
import com.syteza.oms.pos.client.model.mPopStockData;

import java.util.ArrayList;

/**
 * 送货(交货)弹出窗的商品列表: picture, name and amount of each goods item to hand over.
 */
public class PopStockListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<mPopStockData> list;
	private BitmapManager bitmapManager;

	/**
	 * The list is kept by reference and must not be null, because getCount calls size on it.
	 */
	public PopStockListAdapter(Context context, ArrayList<mPopStockData> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		bitmapManager = new BitmapManager();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when there is no recycled view; otherwise its holder is taken
		// from the tag.
		HolderView h;
		if (convertView == null) {
			h = new HolderView();
			convertView = inflater.inflate(R.layout.item_popstock_listview, null);
			h.icon = (ImageView) convertView.findViewById(R.id.PopStockIcon);
			h.name = (TextView) convertView.findViewById(R.id.PopStockName);
			h.num = (TextView) convertView.findViewById(R.id.PopStockNum);
			convertView.setTag(h);
		} else {
			h = (HolderView) convertView.getTag();
		}
		// The picture is requested again each time a row is bound, through the one BitmapManager
		// shared by all rows.
		bitmapManager.loadBitmap(list.get(position).getIcon(), h.icon);
		h.name.setText(list.get(position).getName());
		// For example, a num of 3 shows "x 3".
		h.num.setText("x " + list.get(position).getNum());
		return convertView;
	}

	private class HolderView {
		ImageView icon;
		TextView name;
		TextView num;
	}
}
