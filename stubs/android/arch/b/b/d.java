// Stand-in for the persistence layer's invalidation tracker, written over android.database.sqlite; only the members this app calls.
package android.arch.b.b;

/** Records a database and its table names; nothing observes them in this app. */
public class d {
    private final f database;
    private final String[] tables;

    public d(f database, String... tables) {
        this.database = database;
        this.tables = tables;
    }
}
