/*
 * Wraps a FrameLayout so that drawing and opacity come from a RevealDelegate built around this
 * view. Every reveal getter, setter and cache call is forwarded to that delegate unchanged. The
 * delegate is created in the constructor after drawing is enabled, and from then on it holds the
 * reveal state the view exposes.
 */
package app.circularreveal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CircularRevealFrameLayout extends FrameLayout implements CircularRevealView {
    /**
     * Assigned only after super(...) returns, so any overridden method that the FrameLayout
     * constructor calls sees null here.
     */
    private RevealDelegate delegate;

    public CircularRevealFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips draw() by default; the delegate draws there.
        setWillNotDraw(false);
        delegate = new RevealDelegate(this);
    }

    /**
     * While a delegate exists, super.draw is not called here: drawReveal takes over the whole draw
     * pass, and the plain FrameLayout draw is used only while the delegate is null.
     */
    @SuppressLint("MissingSuperCall")
    public void draw(Canvas canvas) {
        RevealDelegate revealDelegate = this.delegate;
        if (revealDelegate != null) {
            revealDelegate.drawReveal(canvas);
        } else {
            super.draw(canvas);
        }
    }

    public boolean isOpaque() {
        RevealDelegate revealDelegate = this.delegate;
        return revealDelegate != null ? revealDelegate.isOpaque() : super.isOpaque();
    }

    public CircularRevealView.RevealInfo getRevealInfo() {
        return this.delegate.getRevealInfo();
    }

    public void setRevealInfo(CircularRevealView.RevealInfo revealInfo) {
        this.delegate.setRevealInfo(revealInfo);
    }

    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        this.delegate.setCircularRevealOverlayDrawable(drawable);
    }

    public Drawable getCircularRevealOverlayDrawable() {
        return this.delegate.getCircularRevealOverlayDrawable();
    }

    public void setCircularRevealScrimColor(int color) {
        this.delegate.setCircularRevealScrimColor(color);
    }

    public int getCircularRevealScrimColor() {
        return this.delegate.getCircularRevealScrimColor();
    }

    public void buildCircularRevealCache() {
        this.delegate.buildCircularRevealCache();
    }

    public void destroyCircularRevealCache() {
        this.delegate.destroyCircularRevealCache();
    }
}
