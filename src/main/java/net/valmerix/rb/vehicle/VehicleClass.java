package net.valmerix.rb.vehicle;

import net.valmerix.rb.R;
import net.valmerix.rb.assets.SiteType;

/**
 * Picker over terminology/vehicleClass that returns the chosen key as "vehicleClassKey".
 */
public class VehicleClass extends SiteType {

    /**
     * Sets only the layout, the terminology path and the result extra key on SiteType.
     */
    public VehicleClass() {
        super(R.layout.activity_vehicle_class, "terminology/vehicleClass", "vehicleClassKey");
    }
}
