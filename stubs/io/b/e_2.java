// Stand-in under the shrunken name the app calls: RxJava's ObservableOnSubscribe.
package io.b;

public interface e_2<T> {
    void a(d_2<T> emitter);
}
