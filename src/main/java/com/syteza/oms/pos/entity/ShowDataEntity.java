/*
 * One row of the data display list: a time label, a trade amount, a trade count and the user's own
 * commission. Each is stored as a String exactly as given, with no parsing or validation.
 */
package com.syteza.oms.pos.entity;

/**
 * <code>ShowDataEntity</code>
 * <p>
 *  数据展示列表实体
 * 
 */
public class ShowDataEntity {
	/**时间*/
	private String dataTime;
	/**交易金额*/
	private String dataMoney;
	/**交易笔数*/
	private String dataNumber;
	/**个人拥有佣金*/
	private String dataCommission;
	
	
	
	/**
	 * Leaves all fields null for later filling through setters.
	 */
	public ShowDataEntity() {
		super();
	}
	
	/**
	 * Takes values in field order; all four are Strings, so swapped arguments compile silently.
	 */
	public ShowDataEntity(String dataTime, String dataMoney,
			String dataNumber, String dataCommission) {
		super();
		this.dataTime = dataTime;
		this.dataMoney = dataMoney;
		this.dataNumber = dataNumber;
		this.dataCommission = dataCommission;
	}

	public String getDataTime() {
		return dataTime;
	}
	public void setDataTime(String dataTime) {
		this.dataTime = dataTime;
	}
	public String getDataMoney() {
		return dataMoney;
	}
	public void setDataMoney(String dataMoney) {
		this.dataMoney = dataMoney;
	}
	public String getDataNumber() {
		return dataNumber;
	}
	public void setDataNumber(String dataNumber) {
		this.dataNumber = dataNumber;
	}
	public String getDataCommission() {
		return dataCommission;
	}
	public void setDataCommission(String dataCommission) {
		this.dataCommission = dataCommission;
	}
	@Override
	public String toString() {
		return "ShowDataEntity [dataTime=" + dataTime + ", dataMoney="
				+ dataMoney + ", dataNumber=" + dataNumber
				+ ", dataCommission=" + dataCommission + "]";
	}
	
	
	
}
