/*
 * Holds the header figures shown when the time range is switched, as three pairs: commission,
 * trade amount and trade count. Each pair has a value for the selected period and an overall
 * total. All six are Strings, so the class does no arithmetic. The per-period value and the total
 * are set independently, and nothing here keeps them consistent.
 */
package com.syteza.oms.pos.entity;

/**
 * <code>ShowDataHeadEntity</code>
 * <p>
 *  时间切换内容
 * 
 */
public class ShowDataHeadEntity {
	/**佣金时间切换时显示数据*/
	private String brokerageWeek;
	/**佣金总和**/
	private String brokerageTotal;
	/**交易额时间切换时显示数据*/
	private String moneyWeek;
	/**交易额总和**/
	private String moneyTotal;
	/**交易笔数时间切换时显示数据*/
	private String tradeWeek;
	/**交易笔数总和**/
	private String tradeTotal;
	
	
	/**
	 * All six fields stay null until set.
	 */
	public ShowDataHeadEntity() {
		super();
	}
	
	/**
	 * Arguments come in period-then-total pairs for commission, amount and trade count; swapping
	 * any two Strings still compiles.
	 */
	public ShowDataHeadEntity(String brokerageWeek, String brokerageTotal,
			String moneyWeek, String moneyTotal, String tradeWeek,
			String tradeTotal) {
		super();
		this.brokerageWeek = brokerageWeek;
		this.brokerageTotal = brokerageTotal;
		this.moneyWeek = moneyWeek;
		this.moneyTotal = moneyTotal;
		this.tradeWeek = tradeWeek;
		this.tradeTotal = tradeTotal;
	}

	public String getBrokerageWeek() {
		return brokerageWeek;
	}
	public void setBrokerageWeek(String brokerageWeek) {
		this.brokerageWeek = brokerageWeek;
	}
	public String getBrokerageTotal() {
		return brokerageTotal;
	}
	public void setBrokerageTotal(String brokerageTotal) {
		this.brokerageTotal = brokerageTotal;
	}
	public String getMoneyWeek() {
		return moneyWeek;
	}
	public void setMoneyWeek(String moneyWeek) {
		this.moneyWeek = moneyWeek;
	}
	public String getMoneyTotal() {
		return moneyTotal;
	}
	public void setMoneyTotal(String moneyTotal) {
		this.moneyTotal = moneyTotal;
	}
	public String getTradeWeek() {
		return tradeWeek;
	}
	public void setTradeWeek(String tradeWeek) {
		this.tradeWeek = tradeWeek;
	}
	public String getTradeTotal() {
		return tradeTotal;
	}
	public void setTradeTotal(String tradeTotal) {
		this.tradeTotal = tradeTotal;
	}
	
	@Override
	public String toString() {
		return "WaresEntity [brokerageWeek=" + brokerageWeek
				+ ", brokerageTotal=" + brokerageTotal + ", moneyWeek="
				+ moneyWeek + ", moneyTotal=" + moneyTotal + ", tradeWeek="
				+ tradeWeek + ", tradeTotal=" + tradeTotal + "]";
	}
	
}
