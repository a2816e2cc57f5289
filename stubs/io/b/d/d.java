// Stand-in under the shrunken name the app calls: RxJava's Consumer.
package io.b.d;

public interface d<T> {
    void a(T value);
}
