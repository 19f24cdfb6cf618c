// Stand-in for the Mobile Vision detector (com.google.android.gms:play-services-vision), which needs Play services to decode.
package com.google.android.gms.vision;

import android.util.SparseArray;

/** Finds items of type T in frames and hands them to its processor. */
public abstract class Detector<T> {

    protected Processor<T> processor;

    /** The items found in frame, by id. */
    public abstract SparseArray<T> detect(Frame frame);

    /** Detects in frame, and tells the processor of the items when any are found. */
    public void receiveFrame(Frame frame) {
        SparseArray<T> items = detect(frame);
        // With no processor the frame is dropped; Mobile Vision throws IllegalStateException.
        if (items.size() > 0 && processor != null) {
            processor.receiveDetections(new Detections<>(items));
        }
    }

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    public void release() {
        processor = null;
    }

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }

    public static class Detections<T> {

        private final SparseArray<T> items;

        public Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }
}
