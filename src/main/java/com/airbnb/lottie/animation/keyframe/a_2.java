/*
 * Declares a keyframe source: a Keyframe getter, two float getters, two float-taking checks and
 * isEmpty.
 */
package com.airbnb.lottie.animation.keyframe;

import com.airbnb.lottie.value.Keyframe;

public interface a_2 {
    boolean c(float f);

    Keyframe b();

    float r();

    float g();

    boolean isEmpty();

    boolean a(float f);
}
