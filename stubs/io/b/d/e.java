// Stand-in under the shrunken name the app calls: RxJava's Function.
package io.b.d;

public interface e<T, R> {
    R a(T value);
}
