package app.listeners;

import android.animation.ValueAnimator;

import snap.up.meetings.HomeActivity;

public class TapAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final HomeActivity.TapAnimator.AnimationUpdateListener callback;

	public TapAnimatorUpdateListener(final HomeActivity.TapAnimator animator, final HomeActivity.TapAnimator.AnimationUpdateListener callback) {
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
