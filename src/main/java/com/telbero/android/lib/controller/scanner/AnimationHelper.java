package com.telbero.android.lib.controller.scanner;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;

public final class AnimationHelper {
    Activity activity;

    public AnimationHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * create a 300 ms float animator without a target
     *
     * @param type name of the animated property
     * @return animator
     */
    static Animator createAnimator(String type, float from, float to) {
        Animator animator = ObjectAnimator.ofFloat(null, type, from, to);
        animator.setDuration(300);
        return animator;
    }
}
