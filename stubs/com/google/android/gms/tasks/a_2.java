/*
 * Stand-in under the shortened name the older update check gives a play-services
 * OnCompleteListener (see d.java).
 */
package com.google.android.gms.tasks;

public interface a_2<TResult> {

    void a(d<TResult> task);
}
