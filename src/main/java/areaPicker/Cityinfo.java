/*
 * Serializable holder for one area: its code, its display name and its index in the list it was
 * copied into. toString supplies the text shown on the wheel.
 */
package areaPicker;

import java.io.Serializable;

/**
 * 地区（省、市或区县）：编码、名称，以及它在所属列表中的序号
 */
public class Cityinfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 行政区划编码：省 2 位，市 4 位，区县 6 位，如 11、1101、110101 */
	private String code;
	/**
	 * Shown on the wheel through toString.
	 */
	private String city_name;
	/** 在所属列表（同一省的市、同一市的区县）中的位置，供 ScrollerNumberPicker.setDefault 使用 */
	private int city_select;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public int getCity_select() {
		return city_select;
	}

	public void setCity_select(int city_select) {
		this.city_select = city_select;
	}

	/**
	 * 滚轮上显示的文字
	 */
	@Override
	public String toString() {
		return city_name;
	}
}
