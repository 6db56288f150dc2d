package wheelView;

/**
 * 滚轮滚动监听：开始滚动与滚动停止（已对齐到某一项）时回调
 */
public interface OnWheelScrollListener {

	/**
	 * 手指拖动或惯性滚动开始时调用
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 滚动结束、当前项已居中时调用
	 */
	void onScrollingFinished(WheelView wheel);
}
