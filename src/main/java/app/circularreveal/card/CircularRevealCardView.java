/*
 * Gives a CardView the same reveal behaviour as the frame layout variant: a RevealDelegate built
 * on this view draws it and reports its opacity, and all reveal state and cache calls pass
 * straight through to the delegate. Unlike the frame layout, this constructor does not call
 * setWillNotDraw.
 */
package app.circularreveal.card;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import app.circularreveal.CircularRevealView;
import app.circularreveal.RevealDelegate;

public class CircularRevealCardView extends CardView implements CircularRevealView {
    /**
     * Null until the CardView constructor has returned; draw and isOpaque check for that and fall
     * back to CardView's own behaviour.
     */
    private RevealDelegate delegate;

    public CircularRevealCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RevealDelegate(this);
    }

    @Override
    public void draw(Canvas canvas) {
        RevealDelegate revealDelegate = this.delegate;
        if (revealDelegate != null) {
            revealDelegate.drawReveal(canvas);
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public boolean isOpaque() {
        RevealDelegate revealDelegate = this.delegate;
        return revealDelegate != null ? revealDelegate.isOpaque() : super.isOpaque();
    }

    /**
     * The forwarding methods read the delegate without a null check, so they rely on construction
     * having finished.
     */
    @Override
    public CircularRevealView.RevealInfo getRevealInfo() {
        return this.delegate.getRevealInfo();
    }

    @Override
    public void setRevealInfo(CircularRevealView.RevealInfo revealInfo) {
        this.delegate.setRevealInfo(revealInfo);
    }

    @Override
    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        this.delegate.setCircularRevealOverlayDrawable(drawable);
    }

    public Drawable getCircularRevealOverlayDrawable() {
        return this.delegate.getCircularRevealOverlayDrawable();
    }

    @Override
    public void setCircularRevealScrimColor(int color) {
        this.delegate.setCircularRevealScrimColor(color);
    }

    @Override
    public int getCircularRevealScrimColor() {
        return this.delegate.getCircularRevealScrimColor();
    }

    @Override
    public void buildCircularRevealCache() {
        this.delegate.buildCircularRevealCache();
    }

    @Override
    public void destroyCircularRevealCache() {
        this.delegate.destroyCircularRevealCache();
    }
}
