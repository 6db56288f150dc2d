/*
 * Names two long-connection messages; getAPI returns each one's dotted identifier string.
 */
package com.syteza.oms.pos.client.enums;

/**
 * API TCP方式,长链接
 */
public enum Server_TCP_API {

	OMS_TCP_API_KEEPLIVE{
		@Override
		public String getAPI(){ return "zui.pos.keeplive";}
	},
	OMS_TCP_API_POS_STATUS{
		@Override
		public String getAPI(){ return "zui.pos.status";}
	};

	public abstract String getAPI();
}
