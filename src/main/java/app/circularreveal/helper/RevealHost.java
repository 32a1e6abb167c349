/*
 * Declares what a reveal host supplies: its radius, content opacity, an overlay drawable and
 * padding.
 */
package app.circularreveal.helper;

import android.graphics.drawable.Drawable;

public interface RevealHost {
    float getRevealRadius();

    boolean hasOpaqueContent();

    void setOverlayDrawable(Drawable drawable);

    void setPadding(int left, int top, int right, int bottom);
}
