/*
 * Builds an oval outline for a view from a tap-target owner's current center, circle radius, outer
 * alpha and elevation, so the view's shadow follows that circle; while the owner has no center
 * yet, the outline is left unset.
 */
package app.listeners;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import snap.up.meetings.HomeActivity;

public class CircleOutlineProvider extends ViewOutlineProvider {
	public final HomeActivity.TapTargetView owner;

	public CircleOutlineProvider(final HomeActivity.TapTargetView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void getOutline(View view, Outline outline) {
		if( owner.center == null ) return;

		final float rad = owner.circleRadius;
		final int left = (int)( owner.center[0] - rad );
		final int top = (int)( owner.center[1] - rad );
		final int right = (int)( owner.center[0] + rad );
		final int bottom = (int)( owner.center[1] + rad );
		outline.setOval( left, top, right, bottom );

		final float alpha = owner.outerAlpha;
		// The outer alpha is on a 0 to 255 scale, and dividing it as a float by 0xff maps it to
		// the 0 to 1 range that the outline takes, so 255 gives 1.0.
		outline.setAlpha( alpha / 0xff );

		outline.offset( 0, owner.elevationPx );
	}

}
