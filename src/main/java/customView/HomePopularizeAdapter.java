/*
 * Feeds a grid from two parallel arrays, taking a cell's label and icon from the same index and
 * showing the first count cells.
 */
package customView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;

/**
 * 分享页面平台格子：新浪微博、微信、朋友圈、QQ、QQ空间、复制链接。顺序与 HomePopularize 的 items
 * 一致，点击位置据此找到平台，第 6 格为复制链接。
 */
public class HomePopularizeAdapter extends BaseAdapter {
	String[] name = new String[] { "新浪微博", "微信", "朋友圈", "QQ", "QQ空间", "复制链接" };
	int[] image = new int[] { R.drawable.umeng_socialize_sina_on,
			R.drawable.umeng_socialize_wechat, R.drawable.umeng_socialize_wxcircle,
			R.drawable.umeng_socialize_qq_on, R.drawable.umeng_socialize_qzone_on,
			R.drawable.copy };

	Context context;
	/**
	 * 显示的格子数
	 */
	int count;

	public HomePopularizeAdapter(Context context, int count) {
		this.context = context;
		// count must lie between 0 and 6, the length of the arrays; a larger value makes getView
		// and getItem throw ArrayIndexOutOfBoundsException at position 6.
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the label, not the icon, so a click handler that reads getItem(3) gets "QQ".
		return name[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_rec_gridview, parent, false);
		}
		ImageView icon = (ImageView) view.findViewById(R.id.grid_icon);
		TextView text = (TextView) view.findViewById(R.id.grid_icon_text);
		// Sets the icon as the view's background rather than its image source, so it stretches to
		// the ImageView's bounds.
		icon.setBackgroundResource(image[position]);
		text.setText(name[position]);
		return view;
	}
}
