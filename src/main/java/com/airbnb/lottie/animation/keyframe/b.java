/*
 * Picks, from a non-empty keyframe list, the keyframe covering a progress value and keeps it in b.
 * c moves b only when progress leaves it, using d to search, and a lets callers detect a repeat of
 * the same keyframe and progress.
 */
package com.airbnb.lottie.animation.keyframe;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public final class b implements a_2 {
    public Keyframe c = null;
    public Keyframe b;
    public float d = -1.0f;
    public final List a;

    public b(List list) {
        this.a = list;
        // While the constructor runs b is still null, so d's skip of the current keyframe excludes
        // nothing.
        this.b = d(0.0f);
    }

    @Override // com.airbnb.lottie.animation.keyframe.a_2
    public final boolean a(float f) {
        Keyframe keyframe = this.b;
        Keyframe cached = this.c;
        if (keyframe == cached && this.d == f) {
            return true;
        }
        this.c = keyframe;
        this.d = f;
        return false;
    }

    @Override // com.airbnb.lottie.animation.keyframe.a_2
    public final Keyframe b() {
        return this.b;
    }

    @Override // com.airbnb.lottie.animation.keyframe.a_2
    public final boolean c(float f) {
        Keyframe keyframe = this.b;
        if (keyframe.containsProgress(f)) {
            return !keyframe.isStatic();
        }
        this.b = d(f);
        return true;
    }

    /**
     * Tries the last keyframe, then scans backwards from the second-to-last to index 1, skipping
     * b, and otherwise returns the first; starts of 0, 0.4 and 0.7 with f 0.5 pick the middle one.
     * An empty list throws on get.
     */
    public final Keyframe d(float f) {
        List list = this.a;
        Keyframe keyframe = (Keyframe) list.get(list.size() - 1);
        if (f >= keyframe.getStartProgress()) {
            return keyframe;
        }
        for (int size = list.size() - 2; size >= 1; size--) {
            Keyframe candidate = (Keyframe) list.get(size);
            if (this.b != candidate && candidate.containsProgress(f)) {
                return candidate;
            }
        }
        return (Keyframe) list.get(0);
    }

    @Override // com.airbnb.lottie.animation.keyframe.a_2
    public final float g() {
        return ((Keyframe) this.a.get(0)).getStartProgress();
    }

    @Override // com.airbnb.lottie.animation.keyframe.a_2
    public final float r() {
        List list = this.a;
        return ((Keyframe) list.get(list.size() - 1)).getEndProgress();
    }

    @Override // com.airbnb.lottie.animation.keyframe.a_2
    public final boolean isEmpty() {
        return false;
    }
}
