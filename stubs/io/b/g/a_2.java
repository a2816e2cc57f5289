// Stand-in under the shrunken name the app calls: RxJava's Schedulers.
package io.b.g;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a_2 {
    private a_2() {
    }

    /** Schedulers.io(). */
    public static Scheduler a() {
        return Schedulers.io();
    }
}
