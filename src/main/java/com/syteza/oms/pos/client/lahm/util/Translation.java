/*
 * Maps numeric status and type codes, received as strings, to Chinese display labels. It covers
 * orders, stock lists, payment and delivery methods, processing states, account movements and
 * seller roles, and it also rounds float amounts. The view overloads also write the label into a
 * given TextView and colour it from the app's colour resources, so they belong on the UI thread.
 * The switch-based methods parse with Integer.valueOf or Integer.parseInt, so a null or
 * non-numeric string throws NumberFormatException. All methods are static and share no state.
 */
package com.syteza.oms.pos.client.lahm.util;

import android.content.Context;
import android.widget.TextView;

import com.syteza.oms.pos.client.R;

import java.math.BigDecimal;

/**
 * 类说明
 * ，主要用来将一些从网上获取的state翻译成中文说明。
 */
public class Translation {
    /**
     * Codes 0 to 5 each map to a label; case 5 sitting between 0 and 1 is only an ordering of the
     * switch. Example: "3" gives the completed-order label, while "9" matches no case and returns
     * an empty string.
     */
    public static String  formatTradeState(String s){
        String tradeState = "";
        switch(Integer.valueOf(s)){
            case 0:
                tradeState = "等待买家付款";
                break;
            case 5:
                tradeState = "门店已确认";
                break;
            case 1:
                tradeState = "等待发货";
                break;
            case 2:
                tradeState = "等待买家签收";
                break;
            case 3:
                tradeState = "已完成订单";
                break;
            case 4:
                tradeState = "已关闭订单";
                break;

        }
        return tradeState;
    }
    /**
     * Same labels as the one-argument overload, plus a text colour per code. The text is set after
     * the switch, so an unknown code clears the TextView but leaves its previous colour in place.
     */
    public static String  formatTradeState(String s,TextView tx,Context context) {
        String tradeState = "";
        switch (Integer.valueOf(s)) {
            case 0:
                tradeState = "等待买家付款";
                tx.setTextColor(context.getResources().getColor(R.color.orange));
                break;
            case 5:
                tradeState = "门店已确认";
                tx.setTextColor(context.getResources().getColor(R.color.orange));
                break;
            case 1:
                tradeState = "等待发货";
                tx.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 2:
                tradeState = "等待买家签收";
                tx.setTextColor(context.getResources().getColor(R.color.blues));
                break;
            case 3:
                tradeState = "已完成订单";
                tx.setTextColor(context.getResources().getColor(R.color.CookiesGreen));
                break;
            case 4:
                tradeState = "已关闭订单";
                tx.setTextColor(context.getResources().getColor(R.color.slategrey));
                break;
           
        }
        tx.setText(tradeState);
        return tradeState;
    }

    /**
     * Stock-list states 0 to 4. States 0, 1, 3 and 4 share orange and only state 2 is red; any
     * other number clears the text.
     */
    public static String  formatStockListState(String s,TextView tx,Context context) {
        String stockListState = "";
        switch (Integer.parseInt(s)) {
            case 0:
                stockListState = "等待审核";
                tx.setTextColor(context.getResources().getColor(R.color.orange));
                break;
            case 1:
                stockListState = "等待发货";
                tx.setTextColor(context.getResources().getColor(R.color.orange));
                break;
            case 2:
                stockListState = "等待门店确认";
                tx.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 3:
                stockListState = "总仓发货等待签收";
                tx.setTextColor(context.getResources().getColor(R.color.orange));
                break;
            case 4:
                stockListState = "订单关闭";
                tx.setTextColor(context.getResources().getColor(R.color.orange));
                break;
           
        }
        tx.setText(stockListState);
        return stockListState;
    }

    /**
     * Payment methods 0 to 7, where 0 is the undetermined label. Anything else, such as "8",
     * returns an empty string.
     */
    public static String formatPayMethod(String s){
        String payMethod = "";
        switch(Integer.valueOf(s)){
            case 0:
                payMethod = "未确定";
                break;
            case 1:
                payMethod = "交易额度付款";
                break;
            case 2:
                payMethod = "微信付款";
                break;
            case 3:
                payMethod = "支付宝付款";
                break;
            case 4:
                payMethod = "银行卡付款";
                break;
            case 5:
                payMethod = "微博付款";
                break;
            case 6:
                payMethod = "货到付款";
                break;
            case 7:
                payMethod = "门店POS付款";
                break;

        }
        return payMethod;
    }
    
    /**
     * Delivery methods 0 to 2 only; other numbers return an empty string.
     */
    public static String formatReceiveMethod(String s){
        String receiveMethod = "";
        switch(Integer.valueOf(s)){
            case 0:
                receiveMethod = "快递配送";
                break;
            case 1:
                receiveMethod = "门店自提";
                break;
            case 2:
                receiveMethod = "送货上门";
                break;

        }
        return receiveMethod;
    }

    /**
     * Only the exact string "1" gives true. "0", every other value and an empty string give false,
     * and null throws NullPointerException from equals.
     */
    public static boolean format(String s){
        boolean b = false;
        if(s.equals("0")){
            b = false;
        } else if(s.equals("1")){
            b = true;
        }
        return b;
    }

    /**
     * Rounds to two decimals half-up through the float's decimal string rather than its binary
     * value. For example, 2.345f prints as "2.345" and becomes 2.35. The result is converted back
     * to float, so it is the nearest float to that two-place value.
     */
    public static float format(float f){
        return (new BigDecimal(String.valueOf(f))).setScale(2,BigDecimal.ROUND_HALF_UP).floatValue();
    }
    
    /**
     * Four processing states: 0 unprocessed, 1 in progress, 2 completed and 3 rejected, each with
     * its own colour. The default branch leaves the label empty, which then clears the TextView
     * text.
     */
    public static String ExtractState(String s,TextView tx,Context context){
        String ExtractSstate = "";
        switch (Integer.parseInt(s)) {
            case 0:
                ExtractSstate = "未处理";
                tx.setTextColor(context.getResources().getColor(R.color.coffer));
                break;
            case 1:
                ExtractSstate = "处理中";
                tx.setTextColor(context.getResources().getColor(R.color.blues));
                break;
            case 2:
                ExtractSstate = "已完成";
                tx.setTextColor(context.getResources().getColor(R.color.seagreen));
                break;
            case 3:
                ExtractSstate = "已拒绝";
                tx.setTextColor(context.getResources().getColor(R.color.slategrey));
                break;
            default:
                break;
        }
        tx.setText(ExtractSstate);
        return ExtractSstate;
    }
    /**
     * Returns the Alipay label only for "1"; every other non-null value, including "0" or "", maps
     * to the bank-card label.
     */
    public static String GatheringMethod(String s) {
		String GatheringMethod="支付宝";
		 if(!s.equals("1")){GatheringMethod="银行卡";}
		
		return GatheringMethod;
    	
    }
    /**
     * Starts from the private-account label, and only the exact string "1" switches it to the
     * corporate-account label.
     */
    public static String BankAccountType(String s) {
     	 
    	String BankAccountType="对私";
		 if(s.equals("1")){BankAccountType="对公";}
		 
		 
		return  BankAccountType;
    	
    }
    /**
     * "1" is shown as a deposit increase in blue; any other value is shown as an expense in slate
     * grey. Returns the same TextView it was given, so calls can be chained.
     */
    public static TextView ActionType(String s,TextView textView,Context context) {
 	 
    	 if(s.equals("1")){textView.setText("预存款增加");
    	 textView.setTextColor(context.getResources().getColor(R.color.button_blue));}else
    	 {textView.setText("交易支出");
    	 textView.setTextColor(context.getResources().getColor(R.color.slategrey));
    	 }
    	 
    	 
  	  return textView;
 
     }
    /**
     * Sign prefix that pairs with the view overload: "1" yields "+" and anything else yields "-".
     * A null s throws NullPointerException, because a switch on a String calls hashCode.
     */
    public static String  ActionType(String s) {
    	String sign="";
  	  switch(s){
  	  case "1":sign=sign+"+";
  	  break;
  	  default:sign=sign+"-";
  	  break;
  	  
  	  
  	  }
  	  
    	return sign;
    	}
    
    /**
     * Returns the TextView rather than the label, unlike formatStockListState. Codes outside 0 to
     * 5 clear the text and keep the old colour.
     */
    public static TextView IndentState(String s,TextView tx,Context context){
   	 //order_state  0财务未审核，1等待出库，2等待签收，3订单完成，4订货单已关闭，5部分发货
      String indentState="";
  	  switch(Integer.parseInt(s)){
  	  case 0:
  		indentState="财务未审核";
  		tx.setTextColor(context.getResources().getColor(R.color.orange));
  	  break;
  	  case 1:
  		indentState="等待出库";
  		tx.setTextColor(context.getResources().getColor(R.color.red));
  	  break;
  	  case 2:
  		indentState="等待签收";
  		tx.setTextColor(context.getResources().getColor(R.color.CookiesBlue));
  	  break;
	  case 3:
	    indentState="订单完成";
	    tx.setTextColor(context.getResources().getColor(R.color.red));
	  break;
	  case 4:
		indentState="订货单已关闭";
		tx.setTextColor(context.getResources().getColor(R.color.slategrey));
	  break;
	  case 5:
		indentState="部分发货";
		tx.setTextColor(context.getResources().getColor(R.color.orange));
	  break;
  	  }
  	tx.setText(indentState);
  	  
    	return tx;
    	}
    
    /**
     * Reuses s as the result. Codes 0 to 3 replace it with a role label, while an unlisted number
     * such as "7" is returned unchanged rather than as an empty string.
     */
    public static String formatSellerType(String s){
        switch(Integer.valueOf(s)){
            case 0:
                s = "店员";
                break;
            case 1:
                s = "代理";
                break;
            case 2:
                s = "区域经理";
                break;
            case 3:
                s = "商户";
                break;
        }
        return s;
    }
    

    
  
}
