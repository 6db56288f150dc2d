// Part of the OMS API stand-in (see OmsApiServer): the paths of the agencies and data-centre area.
package omsapi;

/** The agencies and data-centre area's paths of the OMS API stand-in. */
public class AgencyRoutes {

	public static void register(final OmsApiServer api) {
	}
}
