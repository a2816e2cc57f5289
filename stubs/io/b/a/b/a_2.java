// Stand-in under the shrunken name the app calls: RxAndroid's AndroidSchedulers.
package io.b.a.b;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a_2 {
    private a_2() {
    }

    /** AndroidSchedulers.mainThread(). */
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
