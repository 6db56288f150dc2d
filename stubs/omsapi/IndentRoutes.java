// Part of the OMS API stand-in (see OmsApiServer): the paths of the indents and stock-up area.
package omsapi;

/** The indents and stock-up area's paths of the OMS API stand-in. */
public class IndentRoutes {

	public static void register(final OmsApiServer api) {
	}
}
