/*
 * Describes a research program by the exposure types that activate it and a name map, using public
 * fields for Firebase mapping.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.List;
import java.util.Map;

@IgnoreExtraProperties
public class ResearchProgram {

    public List<String> activationExposureType;
    /**
     * A map of Objects, so the keys and value types come from the stored data and readers must
     * cast each value.
     */
    public Map<String, Object> name;

    public ResearchProgram() {}

    public ResearchProgram(List<String> activationExposureType, Map<String, Object> name) {
        this.activationExposureType = activationExposureType;
        this.name = name;
    }
}
