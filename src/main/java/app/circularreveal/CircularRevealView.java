package app.circularreveal;

import android.graphics.drawable.Drawable;

/**
 * A view that shows only the circle of its RevealInfo, with a scrim colour over it and an overlay
 * drawable at its centre.
 */
public interface CircularRevealView {
    RevealInfo getRevealInfo();

    void setRevealInfo(RevealInfo revealInfo);

    void setCircularRevealOverlayDrawable(Drawable drawable);

    Drawable getCircularRevealOverlayDrawable();

    void setCircularRevealScrimColor(int color);

    int getCircularRevealScrimColor();

    /**
     * While a cache is built, later changes to the children stay hidden until
     * destroyCircularRevealCache is called.
     */
    void buildCircularRevealCache();

    void destroyCircularRevealCache();

    /**
     * The reveal circle, in the view's own coordinates.
     */
    class RevealInfo {
        /**
         * A null RevealInfo means no clipping. Changing these fields in place does not redraw the
         * view, but setRevealInfo does.
         */
        public float centerX;
        public float centerY;
        public float radius;

        public RevealInfo(float centerX, float centerY, float radius) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
        }
    }
}
