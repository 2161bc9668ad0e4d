/*
 * Checks the home screen: its header shows the app name, each module view and the first shortcut
 * start the expected screen, a shortcut saved in preferences replaces the default one, the options
 * menu logs out and exits, and back needs two presses to close it. The helper opens clicks a view,
 * reads the intent the home screen started, builds the started screen from that intent and asserts
 * it did not finish during setup. Every test builds its own home screen and uses the context
 * inherited from ScreenTestBase.
 */
package com.tormemex.amway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.tormemex.amway.module.account.ui.AccountMainActivity;
import com.tormemex.amway.module.customer.ui.CustomerMainActivity;
import com.tormemex.amway.module.customer.ui.VisitEditActivity;
import com.tormemex.amway.module.sell.ui.SellActivity;
import com.tormemex.amway.module.sell.ui.SellEditActivity;
import com.tormemex.amway.module.setting.ui.SettingActivity;
import com.tormemex.amway.module.store.ui.StoreMainActivity;
import com.tormemex.amway.module.user.ui.LoginActivity;
import com.tormemex.amway.util.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TormeMexActivityTest extends ScreenTestBase {

    /** Clicks the view, opens the screen it starts and gives that screen's class. */
    private static Class<?> opens(Activity home, int viewId) throws Exception {
        home.findViewById(viewId).performClick();
        // Robolectric hands out started intents oldest first and removes each one it returns, so
        // each call reads the intent started by its own click.
        Intent next = shadowOf(home).getNextStartedActivity();
        // The intent's component class is loaded by name and narrowed to Activity so Robolectric
        // can build it; asSubclass throws ClassCastException for a class that is not an Activity.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Building with the same intent gives the new screen the extras the home screen put in, so
        // a screen that finishes itself at once on that input fails this check.
        assertFalse(Robolectric.buildActivity(screen, next).setup().get().isFinishing());
        return screen;
    }

    @Test
    public void homeOpensEachModuleAndTheDefaultShortcut() throws Exception {
        Activity home = Robolectric.buildActivity(TormeMexActivity.class).setup().get();
        assertEquals(context.getString(R.string.app_name),
                ((TextView) home.findViewById(R.id.header_text)).getText().toString());
        assertEquals(CustomerMainActivity.class, opens(home, R.id.customer));
        assertEquals(StoreMainActivity.class, opens(home, R.id.store));
        assertEquals(SellActivity.class, opens(home, R.id.sell));
        assertEquals(AccountMainActivity.class, opens(home, R.id.account));
        assertEquals(SettingActivity.class, opens(home, R.id.setting));

        // With no shortcut saved, exactly one default shortcut shows: the first slot holds the
        // sell-edit title and the second is hidden.
        TextView first = home.findViewById(R.id.txt_shortcut1);
        assertEquals(context.getString(R.string.sell_edit), first.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.txt_shortcut2).getVisibility());
        assertEquals(SellEditActivity.class, opens(home, R.id.txt_shortcut1));
    }

    @Test
    public void homeOpensASavedShortcut() throws Exception {
        // The two arrays run in parallel, so entry 3 of the names pairs with entry 3 of the class
        // names.
        String[] names = context.getResources().getStringArray(R.array.shortcut);
        String[] classes = context.getResources().getStringArray(R.array.shortcut_class);
        // The preference holds "name=class" and is written before the home screen is built, so the
        // first slot shows that name and opens VisitEditActivity.
        SharedPreferencesHelper.putStringValue(Constants.PREF_SHORTCUT, names[3] + "=" + classes[3]);
        Activity home = Robolectric.buildActivity(TormeMexActivity.class).setup().get();
        assertEquals(names[3], ((TextView) home.findViewById(R.id.txt_shortcut1)).getText().toString());
        assertEquals(VisitEditActivity.class, opens(home, R.id.txt_shortcut1));
    }

    @Test
    public void logOutClearsTheFlagAndOpensLoginAndExitClosesEveryScreen() {
        SharedPreferencesHelper.putBooleanValue(Constants.PREF_ISLOGIN, true);
        // The login screen is built first so the exit item can be shown to finish a screen other
        // than home.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity home = Robolectric.buildActivity(TormeMexActivity.class).setup().get();
        // The popup menu only supplies an empty Menu for the home screen to inflate its options
        // into; onCreateOptionsMenu must return true.
        Menu menu = new PopupMenu(home, home.findViewById(R.id.header_text)).getMenu();
        assertTrue(home.onCreateOptionsMenu(menu));

        home.onOptionsItemSelected(menu.findItem(R.id.loginout));
        assertFalse(SharedPreferencesHelper.getBooleanValue(Constants.PREF_ISLOGIN));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Exit finishes both the home screen and the login screen built earlier.
        home.onOptionsItemSelected(menu.findItem(R.id.exit));
        assertTrue(home.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        Activity home = Robolectric.buildActivity(TormeMexActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed, shows the keydownexit toast and leaves the screen open; the
        // second press follows at once and finishes it.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(context.getString(R.string.keydownexit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}
