// Stand-in for the persistence layer's insert adapter, written over android.database.sqlite; only the members this app calls.
package android.arch.b.b;

/** Inserts items with one statement: a() gives the SQL, a(stmt, value) binds one item. */
public abstract class c<T> {
    private final f db;

    public c(f db) {
        this.db = db;
    }

    public abstract String a();

    public abstract void a(android.arch.b.a.f stmt, T value);

    /** Inserts each item and returns the new row ids in the same order. */
    @SafeVarargs
    public final long[] a(T... items) {
        // Room keeps one shared compiled insert statement between calls, while this stub compiles
        // and closes a new one on every call.
        final android.arch.b.a.f stmt = db.a.compile(a());
        try {
            final long[] ids = new long[items.length];
            for (int k = 0; k < items.length; k++) {
                stmt.statement.clearBindings();
                a(stmt, items[k]);
                ids[k] = stmt.statement.executeInsert();
            }
            return ids;
        } finally {
            stmt.statement.close();
        }
    }
}
