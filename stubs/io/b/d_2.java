// Stand-in under the shrunken name the app calls: RxJava's ObservableEmitter.
package io.b;

import io.reactivex.ObservableEmitter;

public final class d_2<T> {
    private final ObservableEmitter<T> emitter;

    d_2(ObservableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    /** onNext. */
    public void a(T value) {
        emitter.onNext(value);
    }
}
