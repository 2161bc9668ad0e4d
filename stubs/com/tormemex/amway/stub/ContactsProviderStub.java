package com.tormemex.amway.stub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

/**
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric
 * lacks. It keeps the Phone rows inserted into it in an in-memory SQLite table and answers a query
 * with the caller's projection, selection and sort order, as ContactDao.queryAllContact asks.
 * Register it with {@code Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsProviderStub.AUTHORITY)}.
 */
public class ContactsProviderStub extends ContentProvider {

    public static final String AUTHORITY = "com.android.contacts";

    private static final String TABLE = "phones";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, " + Phone.DISPLAY_NAME + " TEXT, "
                + Phone.NUMBER + " TEXT, " + Phone.SORT_KEY_ALTERNATIVE + " TEXT)");
        return true;
    }

    /** Puts one contact's phone row: name and number. */
    public void addPhone(String name, String number) {
        ContentValues values = new ContentValues();
        values.put(Phone.DISPLAY_NAME, name);
        values.put(Phone.NUMBER, number);
        insert(Phone.CONTENT_URI, values);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!values.containsKey(Phone.SORT_KEY_ALTERNATIVE)) {
            values.put(Phone.SORT_KEY_ALTERNATIVE, values.getAsString(Phone.DISPLAY_NAME));
        }
        return Uri.withAppendedPath(uri, String.valueOf(db.insert(TABLE, null, values)));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return Phone.CONTENT_TYPE;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(TABLE, values, selection, selectionArgs);
    }
}
