/*
 * Carries the four home-screen figures: total commission, today's commission, today's trade count
 * and unsent trade count. All are Strings, so no parsing or number checks happen here. Instances
 * are built either with all four values or empty and then filled through setters.
 */
package com.syteza.oms.pos.entity;

/**
 * <code>HomeMainEntity</code>
 * <p>
 * 首页数据实体
 * 
 */
public class HomeMainEntity {
	/** 佣金总额 */
	private String brokerage;
	/** 今日佣金总额 */
	private String todayBrokerage;
	/** 今日成交笔数 */
	private String todayTradeCount;
	/** 未发送成交笔数 */
	private String unsentTradeCount;

	/**
	 * Argument order matches the field order; since all four are Strings, swapped arguments still
	 * compile.
	 */
	public HomeMainEntity(String brokerage, String todayBrokerage,
			String todayTradeCount, String unsentTradeCount) {
		super();
		this.brokerage = brokerage;
		this.todayBrokerage = todayBrokerage;
		this.todayTradeCount = todayTradeCount;
		this.unsentTradeCount = unsentTradeCount;
	}

	public HomeMainEntity() {
		super();
	}

	public String getBrokerage() {
		return brokerage;
	}

	public void setBrokerage(String brokerage) {
		this.brokerage = brokerage;
	}

	public String getTodayBrokerage() {
		return todayBrokerage;
	}

	public void setTodayBrokerage(String todayBrokerage) {
		this.todayBrokerage = todayBrokerage;
	}

	public String getTodayTradeCount() {
		return todayTradeCount;
	}

	public void setTodayTradeCount(String todayTradeCount) {
		this.todayTradeCount = todayTradeCount;
	}

	public String getUnsentTradeCount() {
		return unsentTradeCount;
	}

	public void setUnsentTradeCount(String unsentTradeCount) {
		this.unsentTradeCount = unsentTradeCount;
	}

	@Override
	public String toString() {
		// Prints all four fields by name, with a null field shown as "null".
		return "HomeMainEntity [brokerage=" + brokerage + ", todayBrokerage="
				+ todayBrokerage + ", todayTradeCount=" + todayTradeCount
				+ ", unsentTradeCount=" + unsentTradeCount + "]";
	}

}
