// Stand-in for the persistence layer's database configuration, written over android.database.sqlite; only the members this app calls.
package android.arch.b.b;

import android.content.Context;

/** What a database is initialised from: open-helper factory, context, file name and migration rule. */
public class a_2 {
    public final android.arch.b.a.c.Factory a;
    public final Context b;
    public final String c;
    /** Whether a version change may drop and re-create the tables. */
    public final boolean d;

    public a_2(android.arch.b.a.c.Factory a, Context b, String c, boolean d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
