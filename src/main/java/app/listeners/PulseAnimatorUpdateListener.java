package app.listeners;

import android.animation.ValueAnimator;

import snap.up.meetings.NewMeetingActivity;

public class PulseAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final NewMeetingActivity.PulseAnimation.PulseUpdateCallback  listener;

    public PulseAnimatorUpdateListener(NewMeetingActivity.PulseAnimation pulseAnimation, NewMeetingActivity.PulseAnimation.PulseUpdateCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast requires a float-valued animator. An int-valued one would throw
        // ClassCastException here.
        listener.onUpdate((Float) animator.getAnimatedValue());
    }

}
