// Stand-in for the persistence layer's delete/update adapter, written over android.database.sqlite; only the members this app calls.
package android.arch.b.b;

/** Deletes or updates items with one statement: a() gives the SQL, a(stmt, value) binds one item. */
public abstract class b_2<T> {
    private final f db;

    public b_2(f db) {
        this.db = db;
    }

    public abstract String a();

    public abstract void a(android.arch.b.a.f stmt, T value);

    /** Runs the statement for each item and returns the total number of rows changed. */
    @SafeVarargs
    public final int a(T... items) {
        // Room reuses one shared compiled statement across calls; this stub compiles a fresh one
        // for each call and closes it.
        final android.arch.b.a.f stmt = db.a.compile(a());
        try {
            int total = 0;
            for (T item : items) {
                stmt.statement.clearBindings();
                a(stmt, item);
                total += stmt.statement.executeUpdateDelete();
            }
            return total;
        } finally {
            stmt.statement.close();
        }
    }
}
