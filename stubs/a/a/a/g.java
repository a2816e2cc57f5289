// Stand-in under the shrunken name the app calls: MultiType's MultiTypeAdapter and its
// one-to-many registration chain.
package a.a.a;

import java.util.List;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;
import me.drakeet.multitype.OneToManyEndpoint;
import me.drakeet.multitype.OneToManyFlow;

public class g extends MultiTypeAdapter {
    public g(List<?> items) {
        super(items);
    }

    /** setItems. */
    public void a(List<?> items) {
        setItems(items);
    }

    /** notifyDataSetChanged. */
    public void f() {
        notifyDataSetChanged();
    }

    /** getItemCount. */
    public int a() {
        return getItemCount();
    }

    /** register(Class, ItemViewBinder). */
    public <T> void a(Class<? extends T> clazz, e<T, ?> binder) {
        register(clazz, binder);
    }

    /** register(Class): one class, several binders. */
    public <T> Flow<T> a(Class<? extends T> clazz) {
        return new Flow<>(register(clazz));
    }

    public static final class Flow<T> {
        private final OneToManyFlow<T> flow;

        Flow(OneToManyFlow<T> flow) {
            this.flow = flow;
        }

        /** to. */
        @SafeVarargs
        public final Endpoint<T> a(e<T, ?>... binders) {
            return new Endpoint<>(flow.to(binders));
        }
    }

    public static final class Endpoint<T> {
        private final OneToManyEndpoint<T> endpoint;

        Endpoint(OneToManyEndpoint<T> endpoint) {
            this.endpoint = endpoint;
        }

        /** withClassLinker. */
        public void a(final b_2<T> linker) {
            endpoint.withClassLinker(new ClassLinker<T>() {
                @Override public Class<? extends ItemViewBinder<T, ?>> index(int position, T item) {
                    return linker.a(position, item);
                }
            });
        }
    }
}
