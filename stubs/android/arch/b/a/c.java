// Stand-in for the persistence layer's open helper, written over android.database.sqlite; only the members this app calls.
package android.arch.b.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns a SQLiteOpenHelper built from a configuration and hands its create, upgrade, downgrade and
 * open events to the configured callback, with the database wrapped in a handle.
 */
public class c {
    private final SQLiteOpenHelper helper;

    public c(b_2 configuration) {
        final Callback callback = configuration.callback;
        helper = new SQLiteOpenHelper(configuration.context, configuration.name, null, callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(new android.arch.b.a.b_2(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(new android.arch.b.a.b_2(db), oldVersion, newVersion);
            }

            // The library's open helper hands a downgrade to the callback's own onDowngrade, which
            // throws unless overridden. This Callback has no onDowngrade, so every downgrade
            // reaches onUpgrade.
            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // A downgrade goes to the same callback; it sees which way the versions moved.
                callback.onUpgrade(new android.arch.b.a.b_2(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                callback.onOpen(new android.arch.b.a.b_2(db));
            }
        };
    }

    /** Opens the database for writing, running the callback's events first if needed. */
    public android.arch.b.a.b_2 getWritableDatabase() {
        return new android.arch.b.a.b_2(helper.getWritableDatabase());
    }

    /** What an open helper is built from: context, file name and callback. */
    public static final class b_2 {
        final Context context;
        final String name;
        final Callback callback;

        private b_2(Context context, String name, Callback callback) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }

        public static Builder a(Context context) {
            return new Builder(context);
        }

        /** Collects the name and callback, then builds the configuration. */
        public static final class Builder {
            private final Context context;
            private String name;
            private Callback callback;

            private Builder(Context context) {
                this.context = context;
            }

            public Builder a(String name) {
                this.name = name;
                return this;
            }

            public Builder a(Callback callback) {
                this.callback = callback;
                return this;
            }

            /**
             * Room's Configuration.Builder.build throws IllegalArgumentException when the context
             * or callback is null. This stub builds without checks, so a null callback fails later
             * with a NullPointerException in the c constructor.
             */
            public b_2 a() {
                return new b_2(context, name, callback);
            }
        }
    }

    /** Receives the helper's events; version is the schema version the helper opens at. */
    public abstract static class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(android.arch.b.a.b_2 db);

        /** Called for an upgrade and for a downgrade alike. */
        public abstract void onUpgrade(android.arch.b.a.b_2 db, int oldVersion, int newVersion);

        public abstract void onOpen(android.arch.b.a.b_2 db);
    }

    /** Builds an open helper from a configuration. */
    public interface Factory {
        c a(b_2 configuration);
    }
}
