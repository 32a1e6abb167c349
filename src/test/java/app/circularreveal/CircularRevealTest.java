/*
 * Robolectric tests run with native graphics, so real pixels can be read. They draw reveal views
 * into a 100 x 100 bitmap and check the circle clip, scrim tint, cache, overlay placement and
 * isOpaque. Each test gets its own instance and so its own child view. draw builds the view tree
 * on its first call only, and later calls just redraw through the parent.
 */
package app.circularreveal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.circularreveal.card.CircularRevealCardView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircularRevealTest {
    /**
     * Half-alpha red: over the blue child it blends to about 127 red and 128 blue, which
     * assertRevealed checks with a tolerance of 2.
     */
    private static final int SCRIM = Color.argb(128, 255, 0, 0);
    private final Context context = RuntimeEnvironment.getApplication();
    private final View child = new View(context);

    /** Lays the reveal view out at 100 x 100 with a blue child, inside a parent that draws it. */
    private Bitmap draw(ViewGroup reveal) {
        // A view can have only one parent, so the child and parent are attached and laid out only
        // on the first call.
        if (child.getParent() == null) {
            child.setBackgroundColor(Color.BLUE);
            reveal.addView(child, new FrameLayout.LayoutParams(100, 100));
            FrameLayout parent = new FrameLayout(context);
            parent.addView(reveal, new FrameLayout.LayoutParams(100, 100));
            parent.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
            parent.layout(0, 0, 100, 100);
        }
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ((View) reveal.getParent()).draw(new Canvas(bitmap));
        return bitmap;
    }

    private void assertRevealed(ViewGroup reveal) {
        CircularRevealView view = (CircularRevealView) reveal;
        // A circle of radius 30 at the centre: (50, 50) lies inside, while (5, 5) is about 64 away
        // and (95, 50) is 45 away. Both stay fully transparent (0).
        view.setRevealInfo(new CircularRevealView.RevealInfo(50, 50, 30));
        view.setCircularRevealScrimColor(SCRIM);
        Bitmap bitmap = draw(reveal);
        int inside = bitmap.getPixel(50, 50);
        assertEquals(127, Color.red(inside), 2);
        assertEquals(128, Color.blue(inside), 2);
        assertEquals(0, bitmap.getPixel(5, 5));
        assertEquals(0, bitmap.getPixel(95, 50));
    }

    @Test
    public void frameLayoutShowsScrimTintedChildInsideTheCircleOnly() {
        CircularRevealFrameLayout layout = new CircularRevealFrameLayout(context, null);
        assertRevealed(layout);
        assertFalse(layout.isOpaque());
        // With no circle and a transparent scrim, the whole child shows again, even at the corner
        // (5, 5).
        layout.setRevealInfo(null);
        layout.setCircularRevealScrimColor(Color.TRANSPARENT);
        assertEquals(Color.BLUE, draw(layout).getPixel(5, 5));
    }

    @Test
    public void cardViewDrawsThroughTheSameDelegate() {
        assertRevealed(new CircularRevealCardView(context, null));
    }

    @Test
    public void cacheKeepsTheDrawnChildUntilDestroyedAndOverlaySitsOnTheCentre() {
        CircularRevealFrameLayout layout = new CircularRevealFrameLayout(context, null);
        draw(layout);
        // The cache holds the blue child drawn before the colour change, so (50, 50) stays blue
        // until the cache is destroyed.
        layout.buildCircularRevealCache();
        child.setBackgroundColor(Color.GREEN);
        assertEquals(Color.BLUE, draw(layout).getPixel(50, 50));
        layout.destroyCircularRevealCache();
        assertEquals(Color.GREEN, draw(layout).getPixel(50, 50));

        android.graphics.drawable.ShapeDrawable overlay = new android.graphics.drawable.ShapeDrawable();
        overlay.getPaint().setColor(Color.WHITE);
        overlay.setIntrinsicWidth(10);
        overlay.setIntrinsicHeight(10);
        layout.setCircularRevealOverlayDrawable(overlay);
        // The 10 x 10 overlay centred at (30, 30) covers pixels 25 to 34, so (30, 30) is white.
        // (37, 30) lies outside it but inside the radius-50 circle, so it shows the green child.
        layout.setRevealInfo(new CircularRevealView.RevealInfo(30, 30, 50));
        Bitmap bitmap = draw(layout);
        assertEquals(Color.WHITE, bitmap.getPixel(30, 30));
        assertEquals(Color.GREEN, bitmap.getPixel(37, 30));
    }

    @Test
    public void onlyAnUnclippedOpaqueBackgroundIsOpaque() {
        CircularRevealFrameLayout layout = new CircularRevealFrameLayout(context, null);
        layout.setBackgroundColor(Color.BLACK);
        assertTrue(layout.isOpaque());
        // Any circle, even a small one at the corner, makes the view non-opaque.
        layout.setRevealInfo(new CircularRevealView.RevealInfo(0, 0, 10));
        assertFalse(layout.isOpaque());
    }
}
