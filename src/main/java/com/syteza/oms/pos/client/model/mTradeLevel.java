/*
 * Holds one trade-level promotion's terms as raw strings, with a toString that prints every field
 * for logging.
 */
package com.syteza.oms.pos.client.model;

/**
 * A trade-level promotion: PromoWay "1" takes Reduce off, any other way applies Discount; IsClearFreight "1" also waives the freight.
 */
public class mTradeLevel {

	private String PromoId;
	private String PromoName;
	private String PromoWay;
	/**
	 * FullPrice, Reduce and Discount are text, so a threshold check needs parsing: compared as
	 * strings, "99.5" sorts after "100", the opposite of their number order.
	 */
	private String FullPrice;
	private String Reduce;
	private String Discount;
	private String IsClearFreight;

	public String getPromoId() {
		return PromoId;
	}

	public void setPromoId(String promoId) {
		PromoId = promoId;
	}

	public String getPromoName() {
		return PromoName;
	}

	public void setPromoName(String promoName) {
		PromoName = promoName;
	}

	public String getPromoWay() {
		return PromoWay;
	}

	public void setPromoWay(String promoWay) {
		PromoWay = promoWay;
	}

	public String getFullPrice() {
		return FullPrice;
	}

	public void setFullPrice(String fullPrice) {
		FullPrice = fullPrice;
	}

	public String getReduce() {
		return Reduce;
	}

	public void setReduce(String reduce) {
		Reduce = reduce;
	}

	public String getDiscount() {
		return Discount;
	}

	public void setDiscount(String discount) {
		Discount = discount;
	}

	public String getIsClearFreight() {
		return IsClearFreight;
	}

	public void setIsClearFreight(String isClearFreight) {
		IsClearFreight = isClearFreight;
	}

	@Override
	public String toString() {
		// A null field prints as "null" through string concatenation, so a missing value shows as,
		// for example, Reduce=null instead of throwing.
		return "mTradeLevel [PromoId=" + PromoId + ", PromoName=" + PromoName
				+ ", PromoWay=" + PromoWay + ", FullPrice=" + FullPrice
				+ ", Reduce=" + Reduce + ", Discount=" + Discount
				+ ", IsClearFreight=" + IsClearFreight + "]";
	}
}
