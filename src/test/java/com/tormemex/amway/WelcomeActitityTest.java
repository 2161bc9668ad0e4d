/*
 * Checks the welcome screen's start-up work: the first launch fills the product, type and person
 * tables, copying phone contacts from a stub provider, then hands over to login, or to home when
 * the login flag is set. A second launch adds no rows, and contacts are copied only while the
 * person table is empty. launch builds the screen, waits until it finishes and returns the class
 * it started; count reads a table's row count from the shared DSDatabase.
 */
package com.tormemex.amway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.view.KeyEvent;

import com.tormemex.amway.db.DSDatabase;
import com.tormemex.amway.module.user.ui.LoginActivity;
import com.tormemex.amway.stub.ContactsProviderStub;
import com.tormemex.amway.util.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WelcomeActitityTest extends ScreenTestBase {

    /** Launches the welcome screen, waits until it has finished and returns the screen it opened. */
    private String launch() throws InterruptedException {
        Activity welcome = Robolectric.buildActivity(WelcomeActitity.class).setup().get();
        // Setup does not finish the screen; the loop sleeps 20 ms and calls idle until it does,
        // with no time limit, so a start-up that never finishes hangs the test.
        while (!welcome.isFinishing()) {
            Thread.sleep(20);
            idle();
        }
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    private long count(String table) {
        return DatabaseUtils.queryNumEntries(DSDatabase.getInstance(context).getDb(false), table);
    }

    @Test
    public void startSeedsProductsAndContactsOnceThenOpensLoginOrHome() throws Exception {
        ContactsProviderStub contacts = Robolectric.setupContentProvider(ContactsProviderStub.class,
                ContactsProviderStub.AUTHORITY);
        contacts.addPhone("张伟", "13800000001");
        contacts.addPhone("李娜", "13800000002");
        // Three contacts go in but two person rows come out, so the contact with an empty name is
        // not copied.
        contacts.addPhone("", "13800000003");

        assertEquals(LoginActivity.class.getName(), launch());
        assertEquals(6, count("ds_proinfo"));
        assertEquals(3, count("ds_type"));
        assertEquals(2, count("ds_person"));
        // All six seeded products join to a type whose module is 18, and three type rows exist in
        // total.
        assertEquals(6, DatabaseUtils.longForQuery(DSDatabase.getInstance(context).getDb(false),
                "select count(*) from ds_proinfo p inner join ds_type t on p.proclassid = t._id where t.module = 18",
                null));

        // With the login flag set the second launch opens home, and the unchanged counts show
        // seeding runs once.
        SharedPreferencesHelper.putBooleanValue(Constants.PREF_ISLOGIN, true);
        assertEquals(TormeMexActivity.class.getName(), launch());
        assertEquals(6, count("ds_proinfo"));
        assertEquals(2, count("ds_person"));
    }

    @Test
    public void contactsAreCopiedOnlyIntoAnEmptyPersonTable() throws Exception {
        // A person row that already exists keeps the contact from being copied: the count stays 1
        // and PREF_INIT_CONTACT stays false.
        DSDatabase.getInstance(context).getDb(true).execSQL("insert into ds_person(name) values ('已有')");
        Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsProviderStub.AUTHORITY)
                .addPhone("张伟", "13800000001");

        launch();
        assertEquals(1, count("ds_person"));
        assertFalse(SharedPreferencesHelper.getBooleanValue(Constants.PREF_INIT_CONTACT));
    }

    @Test
    public void backOnWelcomeOnlyShowsTheInitializingToast() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActitity.class).setup().get();
        // Back returns false yet shows the initsystem toast; the loop below then waits for the
        // screen to finish, as launch does.
        assertFalse(welcome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(context.getString(R.string.initsystem), ShadowToast.getTextOfLatestToast());
        while (!welcome.isFinishing()) {
            Thread.sleep(20);
            idle();
        }
    }
}
