/*
 * Holds one payment record that has not been sent successfully: order id, order serial number,
 * trade amount and commission. Amounts are kept as Strings, so formatting and arithmetic are left
 * to callers.
 */
package com.syteza.oms.pos.entity;

/**
 * <code>ServantUndoneEntity</code>
 * <p>
 * 未发生成功的支付记录实体
 * 
 */
public class ServantUndoneEntity {
	/**订单id*/
	private String id;
	/**订单序列号*/
	private String orderNumber;
	/**交易额*/
	private String orderMoney;
	/**佣金*/
	private String oneselfMoney;
	
	/**
	 * Parameters follow the order id, orderNumber, orderMoney, oneselfMoney; all are Strings, so a
	 * swapped pair compiles unnoticed.
	 */
	public ServantUndoneEntity(String id, String orderNumber, String orderMoney,
			String oneselfMoney) {
		super();
		this.id = id;
		this.orderNumber = orderNumber;
		this.orderMoney = orderMoney;
		this.oneselfMoney = oneselfMoney;
	}
	
	
	
	public String getId() {
		return id;
	}



	public void setId(String id) {
		this.id = id;
	}



	/**
	 * Leaves every field null until the setters run.
	 */
	public ServantUndoneEntity() {
		super();
	}

	public String getOrderNumber() {
		return orderNumber;
	}



	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}



	public String getOrderMoney() {
		return orderMoney;
	}



	public void setOrderMoney(String orderMoney) {
		this.orderMoney = orderMoney;
	}



	public String getOneselfMoney() {
		return oneselfMoney;
	}



	public void setOneselfMoney(String oneselfMoney) {
		this.oneselfMoney = oneselfMoney;
	}



	@Override
	public String toString() {
		return "ServantUndoneEntity [id=" + id + ", orderNumber=" + orderNumber
				+ ", orderMoney=" + orderMoney + ", oneselfMoney="
				+ oneselfMoney + "]";
	}
	
	
	
}
