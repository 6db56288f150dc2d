package wheelView;

/**
 * 滚轮数组适配器：每一项显示为其 toString() 文本
 */
public class ArrayWheelAdapter<T> {
	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	/**
	 * 项数
	 */
	public int getItemsCount() {
		return items.length;
	}

	/**
	 * 第 index 项的文本，越界时为 null
	 */
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}
}
