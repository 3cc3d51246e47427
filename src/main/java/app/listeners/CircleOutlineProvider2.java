package app.listeners;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import snap.up.meetings.HomeActivity;

/**
 * An {@link ViewOutlineProvider} that represents a circle which center and radius are defined by the
 * {@link HomeActivity.TapTargetView#center} and {@link HomeActivity.TapTargetView#circleRadius}.
 */
public class CircleOutlineProvider2 extends ViewOutlineProvider {

    public final HomeActivity.TapTargetView highlight;

    /**
     * Constructor.
     *
     * @param tourTarget the {@link HomeActivity.TapTargetView} that uses this outline provider
     */
    public CircleOutlineProvider2(HomeActivity.TapTargetView tourTarget) {
        this.highlight = tourTarget;
    }

    /**
     * Sets the outline to be a circle which center is represented by {@link HomeActivity.TapTargetView#center}
     * and radius by {@link HomeActivity.TapTargetView#circleRadius}.
     *
     * @param view    the target view
     * @param outline the outline to be set
     */
    @Override
    public void getOutline(View view, Outline outline) {
        int[] center = highlight.center;
        // Without a center the outline is left unchanged.
        if (center == null) {
            return;
        }

        float radius = highlight.circleRadius;
        // The bounds are the circle's square box, truncated to int. For example, center (100, 200)
        // with radius 30 gives 70, 170, 130, 230.
        outline.setOval((int) (center[0] - radius),  // left
                (int) (center[1] - radius),  // top
                (int) (center[0] + radius),  // right
                (int) (center[1] + radius)); // bottom

        // alpha ranges over 0..255, while Outline takes 0..1, so 255 maps to 1.0.
        outline.setAlpha(highlight.outerAlpha / 255f);

        // Moves the circle down by elevationPx pixels, or up when it is negative.
        outline.offset(0, highlight.elevationPx);
    }


}
