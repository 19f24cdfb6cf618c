// Stand-in for the Mobile Vision detector (com.google.android.gms:play-services-vision), which needs Play services to decode.
package com.google.android.gms.vision;

import android.util.SparseArray;

/** Finds items of type T and hands them to its processor. */
public abstract class Detector<T> {

    protected Processor<T> processor;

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
