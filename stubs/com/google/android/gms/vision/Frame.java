// Stand-in for the Mobile Vision frame (com.google.android.gms:play-services-vision).
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

/** One camera image in a YUV format (NV21, NV16 or YV12), whose first plane is the grey image. */
public class Frame {

    private final ByteBuffer data;
    private final Metadata metadata;

    private Frame(ByteBuffer data, Metadata metadata) {
        this.data = data;
        this.metadata = metadata;
    }

    public ByteBuffer getGrayscaleImageData() {
        return data;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public static class Metadata {

        private final int width;
        private final int height;

        private Metadata(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class Builder {

        private ByteBuffer data;
        private Metadata metadata;

        /**
         * The format argument is ignored here; Mobile Vision rejects any format other than NV16,
         * NV21 or YV12.
         */
        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            this.data = data;
            this.metadata = new Metadata(width, height);
            return this;
        }

        public Frame build() {
            return new Frame(data, metadata);
        }
    }
}
