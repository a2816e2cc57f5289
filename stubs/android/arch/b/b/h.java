// Stand-in for the persistence layer's open callback, written over android.database.sqlite; only the members this app calls.
package android.arch.b.b;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

/**
 * Drives a generated schema delegate from the open helper's events and checks on open that the
 * stored identity hash matches the expected one.
 */
public class h extends android.arch.b.a.c.Callback {
    private final android.arch.b.b.a_2 configuration;
    private final a_2 delegate;
    private final String identityHash;

    public h(android.arch.b.b.a_2 configuration, a_2 delegate, String identityHash) {
        super(delegate.version);
        this.configuration = configuration;
        this.delegate = delegate;
        this.identityHash = identityHash;
    }

    @Override
    public void onCreate(android.arch.b.a.b_2 db) {
        // Room writes the identity hash to room_master_table itself on create. This stub leaves
        // that to the delegate, and onOpen throws if the hash is missing.
        delegate.b(db);
        delegate.d(db);
        delegate.e(db);
    }

    @Override
    public void onUpgrade(android.arch.b.a.b_2 db, int oldVersion, int newVersion) {
        // Room tries registered migrations first. This stub has none, so without d every version
        // change throws.
        if (!configuration.d) {
            throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion + " is needed");
        }
        delegate.a(db);
        delegate.b(db);
        delegate.e(db);
    }

    @Override
    public void onOpen(android.arch.b.a.b_2 db) {
        String found = null;
        try (Cursor cursor = db.database.rawQuery("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1", null)) {
            if (cursor.moveToFirst()) {
                found = cursor.getString(0);
            }
        } catch (SQLiteException missingTable) {
            // No room_master_table: treated like a missing hash.
        }
        if (!identityHash.equals(found)) {
            throw new IllegalStateException("The stored identity hash " + found + " does not match the expected "
                    + identityHash + "; the schema changed without a version change.");
        }
        delegate.c(db);
    }

    /** The generated schema for one version: drop (a), create (b), opened (c), created (d), validate (e). */
    public abstract static class a_2 {
        public final int version;

        public a_2(int version) {
            this.version = version;
        }

        public abstract void a(android.arch.b.a.b_2 db);

        public abstract void b(android.arch.b.a.b_2 db);

        public abstract void c(android.arch.b.a.b_2 db);

        protected abstract void d(android.arch.b.a.b_2 db);

        protected abstract void e(android.arch.b.a.b_2 db);
    }
}
