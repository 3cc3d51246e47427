/*
 * Forwards each frame of a value animator to an AnimatorBuilder callback, handing over the
 * animator's current value as a Float.
 */
package app.listeners;

import android.animation.ValueAnimator;

import snap.up.meetings.HomeActivity;

public class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Receives every animated value. It is set once in the constructor and never replaced.
     */
    public final HomeActivity.AnimatorBuilder.AnimationUpdateListener callback;

	public AnimationUpdateListener(final HomeActivity.AnimatorBuilder animator, final HomeActivity.AnimatorBuilder.AnimationUpdateListener callback) {
        super();
		this.callback = callback;
    }

    @Override
    public void onAnimationUpdate( ValueAnimator a_ ) {
            // The cast needs a float-valued animator. An int animator would throw
            // ClassCastException here.
            callback.onUpdate( (Float)a_.getAnimatedValue() );
    }

}
