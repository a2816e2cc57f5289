// Stand-in for the persistence layer's query, written over android.database.sqlite; only the members this app calls.
package android.arch.b.b;

import android.database.sqlite.SQLiteProgram;

import java.util.Arrays;

/** A SELECT and its long arguments, bound by 1-based index; unbound arguments are NULL. */
public class i {
    final String sql;
    private final Long[] args;

    private i(String sql, int argCount) {
        this.sql = sql;
        this.args = new Long[argCount];
    }

    public static i a(String sql, int argCount) {
        return new i(sql, argCount);
    }

    public void a(int index, long value) {
        args[index - 1] = value;
    }

    /** Releases the query: clears the bound values (there is no pool to return it to). */
    public void b() {
        Arrays.fill(args, null);
    }

    /** Binds the arguments onto the compiled program. */
    void bindTo(SQLiteProgram program) {
        for (int k = 0; k < args.length; k++) {
            if (args[k] == null) {
                program.bindNull(k + 1);
            } else {
                program.bindLong(k + 1, args[k]);
            }
        }
    }
}
