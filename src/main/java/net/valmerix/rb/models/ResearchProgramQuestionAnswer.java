/*
 * Holds one answer to a research program question whose only field is a name map with untyped
 * values, so readers cast each entry.
 */
package net.valmerix.rb.models;

import com.google.firebase.database.IgnoreExtraProperties;

import java.util.Map;

@IgnoreExtraProperties
public class ResearchProgramQuestionAnswer {

    public Map<String, Object> name;

    public ResearchProgramQuestionAnswer() {}

    public ResearchProgramQuestionAnswer(Map<String, Object> name) {
        this.name = name;
    }
}
