// Stand-in for the persistence layer's database handle, written over android.database.sqlite; only the members this app calls.
package android.arch.b.a;

import android.database.sqlite.SQLiteDatabase;

/** An open database: wraps the SQLiteDatabase the open helper handed over. */
public class b_2 {
    public final SQLiteDatabase database;

    public b_2(SQLiteDatabase database) {
        this.database = database;
    }

    /** Runs one SQL statement that returns no rows. */
    public void c(String sql) {
        database.execSQL(sql);
    }

    /** Compiles sql into a statement on this database; the caller closes it. */
    public f compile(String sql) {
        return new f(database.compileStatement(sql));
    }
}
