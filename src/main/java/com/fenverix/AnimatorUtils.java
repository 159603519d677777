/*
 * Plays a list of animators together in an AnimatorSet, first adding an empty filler animator that
 * runs as long as the longest start delay plus duration. The set then lasts at least that long.
 */
package com.fenverix;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import java.util.List;

public class AnimatorUtils {
    public static void playTogetherPadded(AnimatorSet as, List<Animator> animList) {
        long maxDuration = 0;
        for (int i = 0, count = animList.size(); i < count; i++) {
            Animator anim = animList.get(i);
            // Example: delay 100 with duration 300, and delay 0 with duration 500, give 500.
            maxDuration = Math.max(maxDuration, anim.getStartDelay() + anim.getDuration());
        }
        // Create empty anim from 0..0.
        Animator filler = ValueAnimator.ofInt(0, 0);
        filler.setDuration(maxDuration);
        // Inserting at index 0 changes the caller's list, so the list must be modifiable.
        animList.add(0, filler);
        as.playTogether(animList);
    }
}
