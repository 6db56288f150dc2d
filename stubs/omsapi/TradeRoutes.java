// Part of the OMS API stand-in (see OmsApiServer): the paths of the trades area.
package omsapi;

/** The trades area's paths of the OMS API stand-in. */
public class TradeRoutes {

	public static void register(final OmsApiServer api) {
	}
}
