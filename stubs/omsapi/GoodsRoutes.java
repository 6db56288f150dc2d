// Part of the OMS API stand-in (see OmsApiServer): the paths of the goods, checkout, scanning and joining area.
package omsapi;

/** The goods, checkout, scanning and joining area's paths of the OMS API stand-in. */
public class GoodsRoutes {

	public static void register(final OmsApiServer api) {
	}
}
