// Stand-in for uCrop's UCrop.Options (the crop library is not served here): only the option setters
// that ImageSelectUtils.buildOptions() calls; they record the crop settings.
package com.yalantis.ucrop;

public class UCrop {
    /**
     * Only fields here; uCrop's Options fills a Bundle for its crop screen.
     */
    public static class Options {
        float aspectRatioX;
        float aspectRatioY;
        boolean cropDragSmoothToCenter;
        boolean forbidSkipMultipleCrop;
        float maxScaleMultiplier = 10f;

        public void withAspectRatio(float x, float y) {
            aspectRatioX = x;
            aspectRatioY = y;
        }

        public void isCropDragSmoothToCenter(boolean smooth) {
            cropDragSmoothToCenter = smooth;
        }

        public void isForbidSkipMultipleCrop(boolean forbid) {
            forbidSkipMultipleCrop = forbid;
        }

        public void setMaxScaleMultiplier(float multiplier) {
            maxScaleMultiplier = multiplier;
        }
    }
}
