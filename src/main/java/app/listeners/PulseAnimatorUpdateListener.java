/*
 * Forwards each animation frame's value to an AnimatorBuilder update callback.
 */
package app.listeners;

import android.animation.ValueAnimator;

import snap.up.meetings.HomeActivity;

public class PulseAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final HomeActivity.AnimatorBuilder.AnimationUpdateListener  listener;

    public PulseAnimatorUpdateListener(HomeActivity.AnimatorBuilder pulseAnimation, HomeActivity.AnimatorBuilder.AnimationUpdateListener callback) {
        this.listener = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast needs a float-valued animator; an int-valued one would throw ClassCastException
        // here.
        listener.onUpdate((Float) animator.getAnimatedValue());
    }

}
