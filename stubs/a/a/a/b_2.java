// Stand-in under the shrunken name the app calls: MultiType's ClassLinker.
package a.a.a;

public interface b_2<T> {
    /** index: the binder class for the item at this position. */
    Class<? extends e<T, ?>> a(int position, T item);
}
