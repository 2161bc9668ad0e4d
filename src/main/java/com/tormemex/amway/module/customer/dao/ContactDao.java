/*
 * Reads the phone's contacts from the Android contacts provider rather than the app's own tables.
 * It returns one Contact for each phone-number row that has both a display name and a number.
 * queryAllContact builds the projection, the selection and the sort order, and the shared static
 * mRowMapper turns each cursor row into a Contact holding the name and the number.
 */
package com.tormemex.amway.module.customer.dao;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tormemex.amway.db.DSDatabase;
import com.tormemex.amway.db.SQLiteTemplate;
import com.tormemex.amway.module.customer.entity.Contact;

import java.util.List;

/**
 * 手机联系人 DAO类
 */
public class ContactDao {
    
    private SQLiteTemplate mSqlTemplate;
    private Context context;
    
    public ContactDao(Context context) {
        this.context = context;
        mSqlTemplate = new SQLiteTemplate(DSDatabase.getInstance(context).getSQLiteOpenHelper());
    }
    
    /**
     * 查询手机通信录中有姓名和号码的联系人
     */
    public List<Contact> queryAllContact() {
        // Only the two columns the row mapper reads are requested.
        String[] selPhoneCols = {
                ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
        };
        // NOTNULL is SQLite's postfix form of IS NOT NULL, and the empty-string tests also drop
        // rows whose name or number is present but blank.
        String select = "((" + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " NOTNULL) AND ("
                + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " != '' ) AND ("
                + ContactsContract.CommonDataKinds.Phone.NUMBER + " NOTNULL) AND ("
                + ContactsContract.CommonDataKinds.Phone.NUMBER + " != ''))";
        // Rows come from the phone data table, so a contact with two numbers yields two entries.
        // SORT_KEY_ALTERNATIVE orders them by the provider's alternative name sort key.
        return mSqlTemplate.queryForList(context, mRowMapper,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, selPhoneCols, select, null,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_ALTERNATIVE);
    }
    
    private static final SQLiteTemplate.RowMapper<Contact> mRowMapper = new SQLiteTemplate.RowMapper<Contact>() {
                                                                          @Override
                                                                          public Contact mapRow(Cursor cursor, int rowNum) {
                                                                              
                                                                              // Columns are looked up by name on each row, so the
                                                                              // mapper does not depend on the projection order.
                                                                              Contact contact = new Contact();
                                                                              contact.setName(cursor.getString(cursor
                                                                                      .getColumnIndex(ContactsContract
                                                                                              .CommonDataKinds.Phone.DISPLAY_NAME)));
                                                                              contact.setMobile(cursor.getString(cursor
                                                                                      .getColumnIndex(ContactsContract
                                                                                              .CommonDataKinds.Phone.NUMBER)));
                                                                              return contact;
                                                                          }
                                                                      };
    
}
