// Stand-in for GalleryFinal (not served by any registry reached here): only what the app calls.
package cn.finalteam.galleryfinal;

/**
 * What one opening of the gallery allows. The stand-in's screens have no crop, rotate, preview or
 * camera button of their own, so those settings are accepted and have no effect.
 */
public class FunctionConfig {
    final int maxSize;

    private FunctionConfig(int maxSize) {
        this.maxSize = maxSize;
    }

    public static class Builder {
        private int maxSize = 9;

        public Builder setMutiSelectMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setMutiSelect(boolean mutiSelect) {
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            return this;
        }

        public Builder setRotateReplaceSource(boolean replace) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public Builder setCropSquare(boolean square) {
            return this;
        }

        public Builder setCropReplaceSource(boolean replace) {
            return this;
        }

        public Builder setForceCrop(boolean force) {
            return this;
        }

        public Builder setForceCropEdit(boolean force) {
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(maxSize);
        }
    }
}
