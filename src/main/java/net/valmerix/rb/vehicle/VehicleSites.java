package net.valmerix.rb.vehicle;

import net.valmerix.rb.R;
import net.valmerix.rb.assets.SitesGroup;

/**
 * The compartments of a vehicle (extra "containedInVehicleRef"): the sites inside it.
 */
public class VehicleSites extends SitesGroup {

    /**
     * Only the layout and the two key names set this list apart from other site groups.
     */
    public VehicleSites() {
        super(R.layout.activity_vehicle_sites, "containedInVehicleRef", "containedInKeyVehicle");
    }
}
