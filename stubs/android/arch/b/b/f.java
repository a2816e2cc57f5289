// Stand-in for the persistence layer's database base class, written over android.database.sqlite; only the members this app calls.
package android.arch.b.b;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;

import java.util.List;

/**
 * Base of a generated database: init builds the open helper and opens the file; the open callback
 * stores the handle in a. Transactions and queries run on that handle.
 */
public abstract class f {
    /** The open database, set by the open callback. */
    protected volatile android.arch.b.a.b_2 a;
    /** Callbacks run on create (a) and on open (b); nothing adds any, so it may stay null. */
    protected List<Callback> b;

    /** Builds the helper and the tracker from configuration and opens the database. */
    public void init(a_2 configuration) {
        // Room's RoomDatabase.init only builds the helper and opens the file on first use. This
        // stub opens it at once, so failures in the open callbacks throw from init.
        final android.arch.b.a.c helper = b(configuration);
        // The tracker only records table names; nothing observes them here, so it is not kept.
        c();
        // Opening runs the open callback, which stores the handle in a.
        helper.getWritableDatabase();
    }

    /** Called once the database is open. No tracker observes tables here, so there is nothing to do. */
    protected void a(android.arch.b.a.b_2 db) {
    }

    /** Begins a transaction. */
    public void f() {
        a.database.beginTransaction();
    }

    /** Marks the current transaction successful. */
    public void h() {
        a.database.setTransactionSuccessful();
    }

    /** Ends the current transaction, committing it only if it was marked successful. */
    public void g() {
        a.database.endTransaction();
    }

    /** Runs the query with its bound arguments; the caller closes the cursor. */
    public Cursor a(final i query) {
        return a.database.rawQueryWithFactory((db, driver, editTable, program) -> {
            query.bindTo(program);
            return new SQLiteCursor(driver, editTable, program);
        }, query.sql, null, null);
    }

    protected abstract android.arch.b.a.c b(a_2 config);

    protected abstract d c();

    /** Hooks run when the database is created (a) or opened (b). */
    public abstract static class Callback {
        public void a(android.arch.b.a.b_2 db) {
        }

        public void b(android.arch.b.a.b_2 db) {
        }
    }
}
