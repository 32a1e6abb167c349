/*
 * Holds the reveal state of a ViewGroup and paints it. drawReveal clips the canvas to the reveal
 * circle and draws either the cached bitmap or the live background and visible children. It lays
 * the scrim colour over that, then restores the clip and draws the overlay drawable centred on the
 * circle. Each setter stores its value and invalidates the view, so the next draw picks it up.
 * buildCircularRevealCache snapshots the current content, and that snapshot replaces live drawing
 * until destroyCircularRevealCache drops it, so later child changes stay hidden until then.
 */
package app.circularreveal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws a reveal view: its background and children (or their cache) clipped to the reveal circle,
 * the scrim colour over them, then the overlay drawable centred on the circle.
 */
public class RevealDelegate {
    /**
     * The ViewGroup whose background, children and size are drawn, and which each setter
     * invalidates.
     */
    private final ViewGroup view;
    private final Path revealPath = new Path();
    /**
     * Null means no clipping: all content is drawn, and isOpaque can return true.
     */
    private CircularRevealView.RevealInfo revealInfo;
    private Drawable overlayDrawable;
    private int scrimColor;
    /**
     * While non-null, this bitmap is drawn in place of drawContent.
     */
    private Bitmap cache;

    public RevealDelegate(ViewGroup view) {
        this.view = view;
    }

    public void drawReveal(Canvas canvas) {
        // Saved so that the circular clip is undone before the overlay is drawn; otherwise any
        // part of the overlay outside the circle would be cut off.
        int saveCount = canvas.save();
        if (revealInfo != null) {
            // The path is reused on every draw, so it is reset first; otherwise circles from
            // earlier frames would stay in the clip.
            revealPath.reset();
            revealPath.addCircle(revealInfo.centerX, revealInfo.centerY, revealInfo.radius, Path.Direction.CW);
            canvas.clipPath(revealPath);
        }
        if (cache != null) {
            canvas.drawBitmap(cache, 0, 0, null);
        } else {
            drawContent(canvas);
        }
        if (Color.alpha(scrimColor) != 0) {
            canvas.drawColor(scrimColor);
        }
        canvas.restoreToCount(saveCount);
        if (overlayDrawable != null && revealInfo != null) {
            // Centred by half the intrinsic size: a 10 x 10 drawable at centre (30, 30) gets
            // bounds (25, 25, 35, 35). An intrinsic size of -1 halves to 0 by integer division,
            // which gives empty bounds.
            int halfWidth = overlayDrawable.getIntrinsicWidth() / 2;
            int halfHeight = overlayDrawable.getIntrinsicHeight() / 2;
            // The casts truncate the centre toward zero, so a centre of 30.9 places the overlay
            // around 30.
            int x = (int) revealInfo.centerX;
            int y = (int) revealInfo.centerY;
            overlayDrawable.setBounds(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
            overlayDrawable.draw(canvas);
        }
    }

    /**
     * Draws the background stretched to the view's size, then each VISIBLE child translated to its
     * laid-out position. INVISIBLE and GONE children are skipped, and the children must already be
     * laid out.
     */
    private void drawContent(Canvas canvas) {
        Drawable background = view.getBackground();
        if (background != null) {
            background.setBounds(0, 0, view.getWidth(), view.getHeight());
            background.draw(canvas);
        }
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                int saveCount = canvas.save();
                canvas.translate(child.getLeft(), child.getTop());
                child.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        }
    }

    /**
     * Any reveal circle can leave transparent area outside it, so the view counts as opaque only
     * when it has no circle and an OPAQUE background.
     */
    public boolean isOpaque() {
        Drawable background = view.getBackground();
        return revealInfo == null && background != null && background.getOpacity() == PixelFormat.OPAQUE;
    }

    public CircularRevealView.RevealInfo getRevealInfo() {
        return revealInfo;
    }

    public void setRevealInfo(CircularRevealView.RevealInfo revealInfo) {
        this.revealInfo = revealInfo;
        view.invalidate();
    }

    public Drawable getCircularRevealOverlayDrawable() {
        return overlayDrawable;
    }

    public void setCircularRevealOverlayDrawable(Drawable drawable) {
        overlayDrawable = drawable;
        view.invalidate();
    }

    public int getCircularRevealScrimColor() {
        return scrimColor;
    }

    public void setCircularRevealScrimColor(int color) {
        scrimColor = color;
        view.invalidate();
    }

    public void buildCircularRevealCache() {
        // Needs a laid-out view, because Bitmap.createBitmap throws for a zero width or height.
        cache = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        drawContent(new Canvas(cache));
    }

    public void destroyCircularRevealCache() {
        // Invalidates so the next frame draws the live content again.
        cache = null;
        view.invalidate();
    }
}
