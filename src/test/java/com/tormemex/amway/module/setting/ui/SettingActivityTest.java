/*
 * Checks two settings end to end: the home-screen shortcuts chosen in a multi-choice dialog, and
 * the checkbox that turns the list cache off. The shortcut test keeps the home activity's
 * controller, so that pause and resume can make home reread the saved preference after each
 * change. The settings screen stays open meanwhile so its dialog can be reopened. The cache test
 * tells cached results apart by whether PersonDao returns the same list instance twice.
 */
package com.tormemex.amway.module.setting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.ScreenTestBase;
import com.tormemex.amway.TormeMexActivity;
import com.tormemex.amway.cache.Configure;
import com.tormemex.amway.module.customer.dao.PersonDao;
import com.tormemex.amway.module.customer.entity.Person;
import com.tormemex.amway.module.sell.ui.SellEditActivity;
import com.tormemex.amway.module.store.ui.StoreEditActivity;
import com.tormemex.amway.util.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends ScreenTestBase {

    @Test
    public void chosenShortcutsAreSavedInOrderAndShownOnHomeAndRemovedOnesGo() throws Exception {
        // The controller is kept, not just the activity, so home can be paused and resumed later
        // to reload its shortcuts.
        ActivityController<TormeMexActivity> home = Robolectric.buildActivity(TormeMexActivity.class).setup();
        home.get().findViewById(R.id.setting).performClick();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        Activity setting = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        String[] names = context.getResources().getStringArray(R.array.shortcut);
        String[] classes = context.getResources().getStringArray(R.array.shortcut_class);
        // Names and class names are parallel arrays: the same index gives a shortcut's label and
        // the activity it starts.
        assertEquals(names.length, classes.length);

        setting.findViewById(R.id.txt_shorcut).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Picks 4, 0 and 2, then 2 again to unselect it, then 1. The next pick, 3, would be a
        // fourth shortcut; the dialog closes with the size toast and 3 is not kept.
        shadowOf(dialog).clickOnItem(4);
        shadowOf(dialog).clickOnItem(0);
        shadowOf(dialog).clickOnItem(2);
        shadowOf(dialog).clickOnItem(2);
        shadowOf(dialog).clickOnItem(1);
        shadowOf(dialog).clickOnItem(3);
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(context.getString(R.string.shortcutsizeinfo), ShadowToast.getTextOfLatestToast());
        // The saved value lists the chosen items in the order they were picked, as name=class
        // pairs joined by a comma and a space.
        assertEquals(names[4] + "=" + classes[4] + ", " + names[0] + "=" + classes[0] + ", " + names[1] + "="
                + classes[1], SharedPreferencesHelper.getStringValue(Constants.PREF_SHORTCUT));

        // Pause and resume make home reread the preference; the third slot becomes visible because
        // three shortcuts are saved.
        home.pause().resume();
        assertEquals(names[4], text(home.get(), R.id.txt_shortcut1));
        assertEquals(names[0], text(home.get(), R.id.txt_shortcut2));
        assertEquals(names[1], text(home.get(), R.id.txt_shortcut3));
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.txt_shortcut3).getVisibility());
        home.get().findViewById(R.id.txt_shortcut1).performClick();
        // Slot 1 now holds item 4, whose class starts StoreEditActivity.
        assertEquals(StoreEditActivity.class.getName(),
                shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());

        // fewer, then none: on return the removed slots are gone and slot 1 is the default again
        setting.findViewById(R.id.txt_shorcut).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A single pick of item 2 followed by a dismiss saves only that shortcut, so slots 2 and 3
        // become GONE.
        shadowOf(dialog).clickOnItem(2);
        dialog.dismiss();
        idle();
        home.pause().resume();
        assertEquals(names[2], text(home.get(), R.id.txt_shortcut1));
        assertEquals(View.GONE, home.get().findViewById(R.id.txt_shortcut2).getVisibility());
        assertEquals(View.GONE, home.get().findViewById(R.id.txt_shortcut3).getVisibility());
        // Opening and dismissing the dialog with nothing picked leaves no shortcut, so slot 1
        // falls back to the sell_edit default.
        setting.findViewById(R.id.txt_shorcut).performClick();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        idle();
        home.pause().resume();
        assertEquals(context.getString(R.string.sell_edit), text(home.get(), R.id.txt_shortcut1));
        home.get().findViewById(R.id.txt_shortcut1).performClick();
        assertEquals(SellEditActivity.class.getName(),
                shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        // Every configured class name must load and be an Activity, otherwise its shortcut could
        // not be started.
        for (String name : classes) {
            assertTrue(Activity.class.isAssignableFrom(Class.forName(name)));
        }
    }

    @Test
    public void noCacheBoxTurnsTheListCacheOffAndOn() {
        PersonDao dao = new PersonDao(context);
        dao.savePerson(new Person("张伟", "13800000001"));
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CheckBox noCache = setting.findViewById(R.id.check_cache);

        // Two clicks return the box to its starting state: the cache is enabled and the preference
        // is false.
        noCache.performClick();
        noCache.performClick();
        assertTrue(Configure.getODPCacheEnableFlag());
        assertFalse(SharedPreferencesHelper.getBooleanValue(Constants.PREF_CACHE));
        assertEquals(1, dao.queryAllPerson(null).size());
        // With the cache on, repeated queries return the very same list object.
        assertSame(dao.queryAllPerson(null), dao.queryAllPerson(null));

        // The third click checks the box: the cache flag goes off, the preference is saved as true
        // and each query builds a new list. A freshly built settings screen reads the preference
        // and shows the box checked.
        noCache.performClick();
        assertFalse(Configure.getODPCacheEnableFlag());
        assertTrue(SharedPreferencesHelper.getBooleanValue(Constants.PREF_CACHE));
        assertNotSame(dao.queryAllPerson(null), dao.queryAllPerson(null));
        assertTrue(((CheckBox) Robolectric.buildActivity(SettingActivity.class).setup().get()
                .findViewById(R.id.check_cache)).isChecked());
    }
}
