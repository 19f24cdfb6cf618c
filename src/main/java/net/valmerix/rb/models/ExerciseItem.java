/*
 * Holds an exercise item's note and file count. Unlike the other models, it has no
 * @IgnoreExtraProperties, so unknown stored keys are not silenced during mapping.
 */
package net.valmerix.rb.models;

public class ExerciseItem {

    String note;
    Integer numberOfFiles;

    public ExerciseItem() {}

    public ExerciseItem(String note, Integer numberOfFiles) {
        this.note = note;
        this.numberOfFiles = numberOfFiles;
    }

    public String getNote() {
        return note;
    }

    public Integer getNumberOfFiles() {
        return numberOfFiles;
    }


}
