// Stand-in for the persistence layer's database builder entry point, written over android.database.sqlite; only the members this app calls.
package android.arch.b.b;

import android.content.Context;

/** Builds a generated database by its class: the implementation is klass's name plus "_Impl". */
public class e {
    public static <T extends f> Builder<T> a(Context context, Class<T> klass, String name) {
        return new Builder<>(context, klass, name);
    }

    /** Collects the options, then creates, initialises and opens the database. */
    public static class Builder<T extends f> {
        private final Context context;
        private final Class<T> klass;
        private final String name;
        private boolean dropOnVersionChange;

        Builder(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        /** Lets a version change drop and re-create the tables instead of failing. */
        public Builder<T> a() {
            dropOnVersionChange = true;
            return this;
        }

        public T b() {
            // For a nested class getName keeps the '$', so this stub looks for Outer$Inner_Impl,
            // while Room replaces the nesting with '_' and looks for Outer_Inner_Impl.
            final String implName = klass.getName() + "_Impl";
            final T database;
            try {
                database = klass.cast(Class.forName(implName, true, klass.getClassLoader())
                        .getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException ex) {
                throw new RuntimeException("Cannot create an instance of " + implName, ex);
            }
            database.init(new a_2(android.arch.b.a.c::new, context, name, dropOnVersionChange));
            return database;
        }
    }
}
