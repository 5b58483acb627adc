/*
 * Wraps an SQLite database opened through SQLiteAssetHelper and reads and writes its vocabulary
 * table "Voc". Lookup methods run parameterised queries and turn each cursor row into a WordEntry,
 * replacing a null type or ipa with an empty string. Update and delete methods match rows by the
 * exact text of the word column rather than by id. searchByPrefix also reads the shortMean column
 * and decrypts some values with the shared cipher field. Each method asks the helper for a
 * database handle itself, so no call order is needed.
 */
package app.vocab.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import app.model.WordEntry;
import app.translate.api.Md5Utils;
import app.util.AppUtils;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;
import java.util.List;

public class VocabularyDatabase extends SQLiteAssetHelper {
    /**
     * Passed to the helper as the schema version that the stored database is checked against when
     * opened.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Built once per instance; only searchByPrefix uses it, to decrypt selected shortMean values.
     */
    public CryptoHelper cipher = CryptoHelper.create(Md5Utils.insertMd5("YOUR_SECRET_KEY"), "YOUR_SECRET_KEY", new byte[16]);
    public VocabularyDatabase(Context context, String DATABASE_NAME) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The text runs as given with no bind arguments, and execSQL is meant for statements that
     * return no rows.
     */
    public void executeSql(String log) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(log);
    }


    /**
     * insert returns the new row id, or -1 on failure, and this method passes neither back to the
     * caller.
     */
    public void insertWord(WordEntry word) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // ContentValues binds values as parameters, so the text is stored as it is, quotes and all.
        values.put("word", word.getWord());
        values.put("mean", word.getMeaning());
        values.put("type", word.getType());
        values.put("ipa", word.getIpa());
        db.insert("Voc", null, values);

    }


    //search
    public List<WordEntry> searchWords(int minId, String word, boolean type) {
        List<WordEntry> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
        String[] SQL_SELECT;
        if (type) {
            SQL_SELECT = new String[]{"id", "word", "mean", "type", "ipa", "save"};
        } else {
            SQL_SELECT = new String[]{"id", "word", "mean", "type", "ipa"};
        }
        sqlBuilder.setTables("Voc");
        Cursor cursor;
        if (word == null) {
            cursor = sqlBuilder.query(db, SQL_SELECT, "id >= ?", new String[]{String.valueOf(minId)}, null, null, null);
        } else {
            cursor = sqlBuilder.query(db, SQL_SELECT, "word LIKE ?", new String[]{word + "%"}, null, null, null);
        }
        try {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                int id = cursor.getInt(0);
                String keyword = cursor.getString(1);
                // Quotes are stripped first, then a single leading space is removed only when more
                // than one character remains, so " \"go\"" becomes "go". A null mean throws here,
                // and the loop ends in the catch with the rows read so far.
                String meaning = cursor.getString(2).replace("\"", "");
                String keytype = cursor.getString(3);
                String keyipa = cursor.getString(4);
                if (meaning.length() > 1) {
                    if (meaning.substring(0, 1).equals(" ")){
                        meaning = meaning.substring(1);
                    }
                }
                if (keytype == null) {
                    keytype = "";
                }
                if (keyipa == null) {
                    keyipa = "";
                }
                if (type) {
                    int save = cursor.getInt(5);
                    list.add(new WordEntry(id, keyword, meaning, keytype, keyipa, save));
                } else {
                    list.add(new WordEntry(id, keyword, meaning, keytype, keyipa));
                }
            }
        } catch (Exception e) {
            // On any failure the list built so far is still returned rather than discarded.
            Log.e("errror", e.getMessage());
        }
        // Closed after the try, so this runs whether or not the loop failed.
        cursor.close();
        Log.e("abc", "search xong " + list.size());
        return list;
    }

    /**
     * Every row whose word equals key is changed, and none are changed if there is no match.
     */
    public void updateMean(String key, String mean) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("mean", mean);
        db.update("Voc", values, "word = ?", new String[]{key});
    }


    /**
     * BETWEEN includes both ends, so (1, 3) yields ids 1, 2 and 3, and i greater than i1 yields
     * nothing. Unlike searchWords, the meaning is returned without removing quotes or a leading
     * space.
     */
    public List<WordEntry> getWordsInRange(int i, int i1) {
        List<WordEntry> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
        String[] SQL_SELECT = new String[]{"id", "word", "mean", "type", "ipa"};
        sqlBuilder.setTables("Voc");
        Cursor cursor = sqlBuilder.query(db, SQL_SELECT, "id BETWEEN ? AND ?", new String[]{String.valueOf(i), String.valueOf(i1)}, null, null, null);
        try {
            for (int j = 0; j < cursor.getCount(); j++) {
                cursor.moveToPosition(j);
                int id = cursor.getInt(0);
                String keyword = cursor.getString(1);
                String meaning = cursor.getString(2);
                String keytype = cursor.getString(3);
                String keyipa = cursor.getString(4);
                if (keytype == null) {
                    keytype = "";
                }
                if (keyipa == null) {
                    keyipa = "";
                }
                list.add(new WordEntry(id, keyword, meaning, keytype, keyipa));
            }
        } catch (Exception e) {
            Log.e("errror", e.getMessage());
        }
        cursor.close();
        Log.e("abc", "search xong " + list.size());
        return list;
    }

    public void deleteWord(WordEntry entry) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches by word, so every row sharing that word is removed, not only the row with the
        // entry's id.
        db.delete("Voc", "word = ?", new String[]{entry.getWord()});
    }

    public void updateSaved(String key, int saved) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("save", saved);
        db.update("Voc", values, "word = ?", new String[]{key});
    }

    public String lookupMean(String type, String word) {
        SQLiteDatabase db = this.getReadableDatabase();
        SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
        String[] SQL_SELECT = new String[]{"mean"};
        // type is used as the table name to read from, not as a column value.
        sqlBuilder.setTables(type);
        Cursor cursor = sqlBuilder.query(db, SQL_SELECT, "word = ?", new String[]{word}, null, null, null);
        String mean = "";
        try {
            // With no matching row, moveToFirst fails and getString throws, so the catch leaves
            // mean as "".
            cursor.moveToFirst();
            mean = cursor.getString(0);
        } catch (Exception e) {
            Log.e("errror", e.getMessage());
        }
        cursor.close();
        return mean;

    }

    public List<WordEntry> searchByPrefix(String key) {
        List<WordEntry> list = new ArrayList<>();
        String prefix = AppUtils.removeSpecialCharacters(key);
        SQLiteDatabase db = this.getReadableDatabase();
        SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
        String[] SQL_SELECT = new String[]{"id", "word", "shortMean"};
        sqlBuilder.setTables("Voc");
        // GLOB is case-sensitive and uses * as its wildcard, so a cleaned key "ab" becomes "ab*".
        // The final argument caps the result at 50 rows.
        Cursor cursor = sqlBuilder.query(db, SQL_SELECT, "word GLOB ?", new String[]{prefix + "*"},
                null, null, null, "50");
        try {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                int id = cursor.getInt(0);
                String word = cursor.getString(1);
                String mean = cursor.getString(2);
                // entries whose id is a multiple of 9 keep their short meaning encrypted
                if(id%9==0){
                    mean = cipher.decrypt(mean);
                }
                // The real row id is not kept; each result carries id 0 and an empty type and ipa.
                list.add(new WordEntry(0, word, mean, "", ""));
            }
        } catch (Exception e) {
            Log.e("errror", e.getMessage());
        }
        cursor.close();
        Log.e("abc", "search xong " + list.size());
        return list;
    }


}
