/*
 * Builds a linked province, city and county picker from a flat code list that is read once per
 * process into static caches, then keeps the three wheels consistent. loadAreas fills provinces,
 * citys and countys. init gives each wheel a fresh numbered copy of the list that belongs to the
 * current item of the wheel above it. A finished swipe reloads every wheel below the one swiped,
 * which puts them back on their first item, and then calls notifySelecting. The maps are keyed by
 * the numeric value of the parent code, so codes must parse as integers.
 */
package areaPicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syteza.oms.pos.client.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 省市区三级联动选择器。布局 city_picker 中的三个 ScrollerNumberPicker（province、city、couny）
 * 显示 assets/area.txt 的地区：每行"编码 名称"，省 2 位、市 4 位、区县 6 位编码，按编码前缀归属上级，
 * 文件中的顺序即显示顺序，第一行起依次为默认选中的 北京/北京/东城区（11/1101/110101）。
 * 滑动省份后市、区县回到所属的第一项，滑动城市后区县回到第一项，每次滑动停下都回调 OnSelectingListener。
 */
public class CityPicker extends LinearLayout {
	/** 地区数据文件（assets 下） */
	private static final String AREA_FILE = "area.txt";

	/**
	 * 选择变化监听
	 */
	public interface OnSelectingListener {
		/**
		 * Only ever called with true; it just signals that a wheel came to rest after a swipe.
		 */
		void selected(boolean selected);
	}

	/** 省份列表，以及按上级编码（数字值）归类的市、区县列表；全应用只读一次 */
	private static ArrayList<Cityinfo> provinces;
	/**
	 * Keyed by the first two digits of each four-digit city code; for example, city 1101 is stored
	 * under key 11. Each list keeps the file's order.
	 */
	private static Map<Integer, ArrayList<Cityinfo>> citys;
	/**
	 * Keyed by the first four digits of the code; for example, county 110101 is stored under 1101.
	 * Any code that is not 2 or 4 characters long lands here.
	 */
	private static Map<Integer, ArrayList<Cityinfo>> countys;

	private ScrollerNumberPicker provincePicker, cityPicker, counyPicker;
	/**
	 * Null until setOnSelectingListener is called; notifySelecting checks for null.
	 */
	private OnSelectingListener onSelectingListener;

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Order matters. The caches must be loaded before any wheel is filled, and each wheel is
	 * filled from the selected code of the wheel above it, so province comes first, then city,
	 * then county.
	 */
	private void init(Context context) {
		loadAreas(context);
		LayoutInflater.from(context).inflate(R.layout.city_picker, this);
		provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
		cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);
		counyPicker = (ScrollerNumberPicker) findViewById(R.id.couny);

		// Provinces are copied as well, so each item gets its city_select index and the cached
		// list is never handed to the wheel.
		provincePicker.setDatas(copy(provinces));
		// When the province wheel sits on an item with an empty code, such as the blank row, this
		// list is empty, and so is the county list.
		cityPicker.setDatas(getSelectCity(provincePicker.getSelectedCode()));
		counyPicker.setDatas(getSelectCountry(cityPicker.getSelectedCode()));

		provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				// The county list follows the city wheel's new first item, not the city that was
				// selected before.
				cityPicker.setDatas(getSelectCity(provincePicker.getSelectedCode()));
				counyPicker.setDatas(getSelectCountry(cityPicker.getSelectedCode()));
				notifySelecting();
			}
		});
		cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				counyPicker.setDatas(getSelectCountry(cityPicker.getSelectedCode()));
				notifySelecting();
			}
		});
		counyPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				notifySelecting();
			}
		});
	}

	private void notifySelecting() {
		if (onSelectingListener != null) {
			onSelectingListener.selected(true);
		}
	}

	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}

	/**
	 * 某省的城市，编码按数字比较；每项的 city_select 为它在列表中的序号
	 */
	public ArrayList<Cityinfo> getSelectCity(String provinceCode) {
		// Returns a new list on every call. It is empty when the code is empty or no city has that
		// prefix; for example, "11" and "011" both look up key 11.
		return children(citys, provinceCode);
	}

	/**
	 * 某市的区县，编码按数字比较；每项的 city_select 为它在列表中的序号
	 */
	public ArrayList<Cityinfo> getSelectCountry(String cityCode) {
		return children(countys, cityCode);
	}

	private static ArrayList<Cityinfo> children(Map<Integer, ArrayList<Cityinfo>> map, String code) {
		// An empty code comes from the blank row or an empty wheel; returning here keeps
		// Integer.valueOf from throwing NumberFormatException on it.
		if (code == null || code.equals("")) {
			return new ArrayList<Cityinfo>();
		}
		// map.get gives null for an unknown parent, and copy turns that into an empty list.
		return copy(map.get(Integer.valueOf(code)));
	}

	/**
	 * 复制一份列表并标上序号，调用方改动不影响缓存
	 */
	private static ArrayList<Cityinfo> copy(ArrayList<Cityinfo> list) {
		ArrayList<Cityinfo> result = new ArrayList<Cityinfo>();
		if (list == null) {
			return result;
		}
		for (int i = 0; i < list.size(); i++) {
			Cityinfo info = new Cityinfo();
			info.setCode(list.get(i).getCode());
			info.setCity_name(list.get(i).getCity_name());
			// The index is the item's place in this copy. It equals the wheel position only when
			// the wheel has no blank first row; setDefault adds that offset.
			info.setCity_select(i);
			result.add(info);
		}
		return result;
	}

	/**
	 * 读取 assets/area.txt：空行与 # 开头的行跳过，其余每行为编码和名称，以空白分隔
	 */
	private static synchronized void loadAreas(Context context) {
		// The three caches are assigned only after the whole file is parsed, so this check on
		// provinces stands for all three.
		if (provinces != null) {
			return;
		}
		ArrayList<Cityinfo> p = new ArrayList<Cityinfo>();
		Map<Integer, ArrayList<Cityinfo>> c = new HashMap<Integer, ArrayList<Cityinfo>>();
		Map<Integer, ArrayList<Cityinfo>> d = new HashMap<Integer, ArrayList<Cityinfo>>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets()
					.open(AREA_FILE), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.equals("") || line.startsWith("#")) {
					continue;
				}
				// Splits at the first run of whitespace into at most two parts, so a name that
				// contains spaces stays whole.
				String[] parts = line.split("\\s+", 2);
				Cityinfo info = new Cityinfo();
				info.setCode(parts[0]);
				info.setCity_name(parts[1]);
				String code = parts[0];
				// The level depends only on code length: 2 characters is a province, 4 is a city
				// grouped under its first two digits, and anything else is a county grouped under
				// its first four.
				if (code.length() == 2) {
					p.add(info);
				} else if (code.length() == 4) {
					add(c, Integer.valueOf(code.substring(0, 2)), info);
				} else {
					add(d, Integer.valueOf(code.substring(0, 4)), info);
				}
			}
			reader.close();
		} catch (IOException e) {
			// After a read error, the lines parsed so far are still published below. Because
			// provinces is then non-null, the file is not read again in this process.
			e.printStackTrace();
		}
		provinces = p;
		citys = c;
		countys = d;
	}

	/**
	 * Creates the parent's list on first use and appends to it, so every list keeps the file's
	 * order.
	 */
	private static void add(Map<Integer, ArrayList<Cityinfo>> map, Integer parent, Cityinfo info) {
		ArrayList<Cityinfo> list = map.get(parent);
		if (list == null) {
			list = new ArrayList<Cityinfo>();
			map.put(parent, list);
		}
		list.add(info);
	}
}
