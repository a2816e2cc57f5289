// Stand-in for the persistence layer's table info, written over android.database.sqlite; only the members this app calls.
package android.arch.b.b.b;

import android.database.Cursor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** A table's shape: name, columns, foreign keys and indices (the last two are always read empty). */
public class a_2 {
    public final String name;
    public final Map<String, a_3> columns;
    public final Set<b_2> foreignKeys;
    public final Set<d> indices;

    public a_2(String name, Map<String, a_3> columns, Set<b_2> foreignKeys, Set<d> indices) {
        this.name = name;
        this.columns = columns;
        this.foreignKeys = foreignKeys;
        this.indices = indices;
    }

    /** Reads the table's columns through PRAGMA table_info; a missing table has no columns. */
    public static a_2 a(android.arch.b.a.b_2 db, String table) {
        final Map<String, a_3> columns = new HashMap<>();
        try (Cursor cursor = db.database.rawQuery("PRAGMA table_info(`" + table + "`)", null)) {
            final int nameIndex = cursor.getColumnIndexOrThrow("name");
            final int typeIndex = cursor.getColumnIndexOrThrow("type");
            final int notNullIndex = cursor.getColumnIndexOrThrow("notnull");
            final int pkIndex = cursor.getColumnIndexOrThrow("pk");
            while (cursor.moveToNext()) {
                final String column = cursor.getString(nameIndex);
                columns.put(column, new a_3(column, cursor.getString(typeIndex),
                        cursor.getInt(notNullIndex) != 0, cursor.getInt(pkIndex)));
            }
        }
        return new a_2(table, columns, new HashSet<>(), new HashSet<>());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof a_2)) return false;
        final a_2 other = (a_2) o;
        return Objects.equals(name, other.name) && Objects.equals(columns, other.columns)
                && Objects.equals(foreignKeys, other.foreignKeys) && Objects.equals(indices, other.indices);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, columns, foreignKeys, indices);
    }

    @Override
    public String toString() {
        return "TableInfo{name='" + name + "', columns=" + columns + "}";
    }

    /** One column: name, declared type, NOT NULL flag and 1-based primary-key position (0 if none). */
    public static class a_3 {
        public final String name;
        public final String type;
        public final boolean notNull;
        public final int primaryKeyPosition;

        public a_3(String name, String type, boolean notNull, int primaryKeyPosition) {
            this.name = name;
            this.type = type;
            this.notNull = notNull;
            this.primaryKeyPosition = primaryKeyPosition;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof a_3)) return false;
            final a_3 other = (a_3) o;
            return notNull == other.notNull && primaryKeyPosition == other.primaryKeyPosition
                    && Objects.equals(name, other.name) && Objects.equals(type, other.type);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, type, notNull, primaryKeyPosition);
        }

        @Override
        public String toString() {
            return "Column{name='" + name + "', type='" + type + "', notNull=" + notNull
                    + ", primaryKeyPosition=" + primaryKeyPosition + "}";
        }
    }

    /** A foreign key; never read here, used only as a set element type. */
    public static class b_2 {
    }

    /** An index; never read here, used only as a set element type. */
    public static class d {
    }
}
