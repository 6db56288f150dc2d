/*
 * Keeps a private list of Cityinfo and maps the wheel's current position back to one item.
 * readAttrs overrides the WheelView defaults from XML, and then init registers the scroll
 * listener. setDatas rebuilds the adapter from a new list and returns to position 0. Every
 * selection read goes through selected(), which checks the position against datas.
 */
package areaPicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.syteza.oms.pos.client.R;

import java.util.ArrayList;

import wheelView.ArrayWheelAdapter;
import wheelView.OnWheelScrollListener;
import wheelView.WheelView;

/**
 * 地区滚轮：显示一组 Cityinfo 的名称，可取得选中项的名称与编码。外观由 NumberPicker 属性设定
 * （normalTextColor/Size、selecredTextColor/Size、unitHight 行高、itemNumber 可见行数、lineColor、
 * maskHight 遮罩高度、noEmpty 为 false 时首行为空白即"不选"、isEnable 为 false 时不可滑动）。
 * 只有手指滑动停下时才回调 OnSelectListener；setDatas、setDefault、setDefaults 不回调。
 */
public class ScrollerNumberPicker extends WheelView {

	/**
	 * 滑动选择结束的监听
	 */
	public interface OnSelectListener {
		/**
		 * id is the wheel position and counts the blank row when there is one.
		 */
		void endSelect(int id, String text);
	}

	private ArrayList<Cityinfo> datas = new ArrayList<Cityinfo>();
	/**
	 * Decides whether a blank row is added, which shifts every real item by one position.
	 */
	private boolean noEmpty = true;
	private OnSelectListener onSelectListener;

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttrs(context, attrs);
		init();
	}

	private void readAttrs(Context context, AttributeSet attrs) {
		// Each attribute falls back to the field's current value, so any attribute left unset
		// keeps the WheelView default.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
		normalTextColor = a.getColor(R.styleable.NumberPicker_normalTextColor, normalTextColor);
		normalTextSize = a.getDimension(R.styleable.NumberPicker_normalTextSize, normalTextSize);
		selectedTextColor = a.getColor(R.styleable.NumberPicker_selecredTextColor, selectedTextColor);
		selectedTextSize = a.getDimension(R.styleable.NumberPicker_selecredTextSize, selectedTextSize);
		itemHeight = a.getDimensionPixelSize(R.styleable.NumberPicker_unitHight, itemHeight);
		visibleItems = a.getInt(R.styleable.NumberPicker_itemNumber, visibleItems);
		lineColor = a.getColor(R.styleable.NumberPicker_lineColor, lineColor);
		// The fallback is itemHeight, which was just read above, so without the attribute the mask
		// is one row high.
		maskHeight = a.getDimensionPixelSize(R.styleable.NumberPicker_maskHight, itemHeight);
		noEmpty = a.getBoolean(R.styleable.NumberPicker_noEmpty, noEmpty);
		touchEnabled = a.getBoolean(R.styleable.NumberPicker_isEnable, touchEnabled);
		// The TypedArray is returned to the pool once all values are read.
		a.recycle();
	}

	private void init() {
		addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				if (onSelectListener != null) {
					// Reports the position and name at the moment the scroll stops.
					onSelectListener.endSelect(getCurrentItem(), getSelectedText());
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	/**
	 * 换一组数据，选中第一项
	 */
	public void setDatas(ArrayList<Cityinfo> list) {
		datas = new ArrayList<Cityinfo>();
		// With noEmpty false, the blank item goes first. Position 0 then means no choice, and an
		// item with city_select 2 sits at position 3.
		if (!noEmpty) {
			Cityinfo empty = new Cityinfo();
			empty.setCode("");
			empty.setCity_name("");
			datas.add(empty);
		}
		datas.addAll(list);
		setAdapter(new ArrayWheelAdapter<Cityinfo>(datas.toArray(new Cityinfo[datas.size()])));
		setCurrentItem(0);
	}

	/**
	 * 选中数据中的第 index 项（Cityinfo.getCity_select 的序号）
	 */
	public void setDefault(int index) {
		// For example, with a blank row, index 0 becomes position 1.
		setCurrentItem(noEmpty ? index : index + 1);
	}

	/**
	 * 选中编码为 code 的一项；编码按数字比较
	 */
	public void setDefaults(String code) {
		// code must parse as an integer; an empty or non-numeric string throws
		// NumberFormatException.
		int value = Integer.valueOf(code);
		for (int i = 0; i < datas.size(); i++) {
			String c = datas.get(i).getCode();
			// The blank row's empty code is skipped before parsing. The first numeric match wins,
			// and the selection stays unchanged when nothing matches; for example, "011" matches
			// an item coded "11".
			if (!c.equals("") && Integer.valueOf(c) == value) {
				setCurrentItem(i);
				return;
			}
		}
	}

	private Cityinfo selected() {
		int index = getCurrentItem();
		// Guards against a position outside datas, for example when the list is empty.
		if (index >= 0 && index < datas.size()) {
			return datas.get(index);
		}
		return null;
	}

	/**
	 * 选中项名称，没有数据时为空串
	 */
	public String getSelectedText() {
		Cityinfo info = selected();
		return info == null ? "" : info.getCity_name();
	}

	/**
	 * 选中项编码，没有数据时为空串
	 */
	public String getSelectedCode() {
		Cityinfo info = selected();
		return info == null ? "" : info.getCode();
	}
}
