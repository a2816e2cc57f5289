// Stand-in for the persistence layer's compiled statement, written over android.database.sqlite; only the members this app calls.
package android.arch.b.a;

import android.database.sqlite.SQLiteStatement;

/** A compiled statement whose arguments are bound by 1-based index. */
public class f {
    public final SQLiteStatement statement;

    public f(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void a(int index, long value) {
        statement.bindLong(index, value);
    }

    public void a(int index, String value) {
        statement.bindString(index, value);
    }

    public void a(int index) {
        statement.bindNull(index);
    }
}
