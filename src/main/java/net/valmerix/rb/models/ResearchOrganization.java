/*
 * Data holder for a research organization with a name and a country; the empty constructor and
 * getters let the Firebase client build and read it, and IgnoreExtraProperties skips unknown
 * stored fields when mapping.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Firestore document of a research organization (collection researchOrganizations).
 */
@IgnoreExtraProperties
public class ResearchOrganization {

    private String name;
    private String country;

    public ResearchOrganization() {}

    public ResearchOrganization(String name, String country) {
        this.name = name;
        this.country = country;
    }

    public String getName() { return name; }

    public String getCountry() { return country; }

}
