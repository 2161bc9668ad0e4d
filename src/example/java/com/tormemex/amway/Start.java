package com.tormemex.amway;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.tormemex.amway.db.DSDatabase;
import com.tormemex.amway.module.customer.dao.PersonTable;
import com.tormemex.amway.module.store.dao.ProInfoTable;
import com.tormemex.amway.stub.ContactsProviderStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does: the phone holds three contacts, the launcher activity of the
 * manifest starts, and once it has finished this prints the screen it opened and how many products
 * and persons the database holds. Not a test; run it with
 * {@code mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ContactsProviderStub contacts = Robolectric.setupContentProvider(ContactsProviderStub.class,
                ContactsProviderStub.AUTHORITY);
        contacts.addPhone("张伟", "13800000001");
        contacts.addPhone("李娜", "13800000002");
        contacts.addPhone("王芳", "13800000003");

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        while (!activity.isFinishing()) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        SQLiteDatabase db = DSDatabase.getInstance(context).getDb(false);
        System.out.println("Launched: " + launcher.getName());
        System.out.println("Next screen: " + shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        System.out.println("Products: " + DatabaseUtils.queryNumEntries(db, ProInfoTable.TABLE_NAME));
        System.out.println("Persons: " + DatabaseUtils.queryNumEntries(db, PersonTable.TABLE_NAME));
        DSDatabase.getInstance(context).close();
    }
}
