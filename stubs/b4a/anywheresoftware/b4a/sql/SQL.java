// Stand-in for the Basic4Android runtime (SQL library): written from the app's call sites.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import java.io.File;

/** An SQLite database file, on android.database.sqlite. */
public class SQL {
    private SQLiteDatabase db;

    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        int flags = SQLiteDatabase.OPEN_READWRITE | (createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : 0);
        db = SQLiteDatabase.openDatabase(new File(dir, fileName).getPath(), null, flags);
    }

    public boolean IsInitialized() {
        return db != null && db.isOpen();
    }

    public void ExecNonQuery(String statement) {
        db.execSQL(statement);
    }

    /** Binds each value by its type: byte[] as a blob, integral numbers as long, other numbers as double, the rest as text. */
    public void ExecNonQuery2(String statement, anywheresoftware.b4a.objects.collections.List args) {
        SQLiteStatement st = db.compileStatement(statement);
        try {
            for (int i = 0; i < args.getSize(); i++) {
                Object o = args.Get(i);
                if (o == null) st.bindNull(i + 1);
                else if (o instanceof byte[]) st.bindBlob(i + 1, (byte[]) o);
                else if (o instanceof Double || o instanceof Float) st.bindDouble(i + 1, ((Number) o).doubleValue());
                else if (o instanceof Number) st.bindLong(i + 1, ((Number) o).longValue());
                else st.bindString(i + 1, String.valueOf(o));
            }
            st.execute();
        } finally {
            st.close();
        }
    }

    public Cursor ExecQuery(String query) {
        return db.rawQuery(query, null);
    }

    public Cursor ExecQuery2(String query, String[] args) {
        return db.rawQuery(query, args);
    }

    /** The first column of the first row, or null when there is no row. */
    public String ExecQuerySingleResult2(String query, String[] args) {
        try (Cursor c = db.rawQuery(query, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public void Close() {
        if (db != null) db.close();
        db = null;
    }

    /** A query's rows. */
    public static class ResultSetWrapper {
        private Cursor cursor;

        public void setObject(Cursor cursor) {
            this.cursor = cursor;
        }

        public boolean NextRow() {
            return cursor.moveToNext();
        }

        public byte[] GetBlob2(int column) {
            return cursor.getBlob(column);
        }

        public String GetString2(int column) {
            return cursor.getString(column);
        }

        public void Close() {
            cursor.close();
        }
    }
}
