// Stand-in under the shrunken name the app calls: RxJava's Observable, handing on to io.reactivex.
package io.b;

import io.b.d.d;
import io.b.d.e;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

public final class c_2<T> {
    private final Observable<T> observable;

    private c_2(Observable<T> observable) {
        this.observable = observable;
    }

    /** Observable.create. */
    public static <T> c_2<T> a(final e_2<T> source) {
        return new c_2<>(Observable.<T>create(emitter -> source.a(new d_2<>(emitter))));
    }

    /** Observable.just. */
    public static <T> c_2<T> a(T item) {
        return new c_2<>(Observable.just(item));
    }

    /** subscribeOn. */
    public c_2<T> b(Scheduler scheduler) {
        return new c_2<>(observable.subscribeOn(scheduler));
    }

    /** observeOn. */
    public c_2<T> a(Scheduler scheduler) {
        return new c_2<>(observable.observeOn(scheduler));
    }

    /** map. */
    public <R> c_2<R> a(final e<? super T, ? extends R> mapper) {
        return new c_2<>(observable.map(mapper::a));
    }

    /** subscribe. */
    public Disposable a(final d<? super T> consumer) {
        return observable.subscribe(consumer::a);
    }
}
