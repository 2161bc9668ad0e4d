/*
 * Drives the bookkeeping screens: the main list with its expense and income tabs, the edit screen
 * with its type picker, the detail screen, the row context menu, the delete prompt and the
 * statistics dialog. Helpers seed types and entries straight through TypeDao and AccountDao, build
 * screens with Robolectric and read back the type column the list adapter renders. mainController
 * keeps the last main screen built so a test can pause and resume it, which reloads its list after
 * an edit.
 */
package com.tormemex.amway.module.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.ScreenTestBase;
import com.tormemex.amway.module.account.dao.AccountDao;
import com.tormemex.amway.module.account.entity.Account;
import com.tormemex.amway.module.type.dao.TypeDao;
import com.tormemex.amway.module.type.dialog.TypeDialog;
import com.tormemex.amway.module.type.entity.Type;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends ScreenTestBase {

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private void saveType(int module, String title) {
        Type type = new Type();
        type.setModule(module);
        type.setTitle(title);
        new TypeDao(context).saveType(type);
    }

    private String account(int modtype, String type, double balance) {
        Account a = new Account();
        a.setModtype(modtype);
        a.setType(type);
        a.setBalance(balance);
        a.setAddDate("2024-05-01");
        a.setRemark("r");
        // The new row's id from saveAccount is returned as a string so it can be looked up later
        // through queryAccount.
        return String.valueOf(new AccountDao(context).saveAccount(a));
    }

    private ActivityController<AccountMainActivity> mainController;

    private AccountMainActivity main() {
        // setup runs the main screen through create, start and resume before its lists are read.
        mainController = Robolectric.buildActivity(AccountMainActivity.class).setup();
        idle();
        return mainController.get();
    }

    private static ListView list(AccountMainActivity a) {
        return a.findViewById(R.id.account_listview);
    }

    /** The types column of each row the list shows. */
    private static String rows(AccountMainActivity a) {
        ListView lv = list(a);
        StringBuilder sb = new StringBuilder();
        // The adapter is checked on each pass, so a list with no adapter gives an empty string
        // rather than failing.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            // Rows are rendered from the adapter with no recycled view, so every row counts, not
            // only those laid out on screen; two rows give for example "房租;奖金;".
            View row = lv.getAdapter().getView(i, null, lv);
            sb.append(((TextView) row.findViewById(R.id.account_type)).getText()).append(';');
        }
        return sb.toString();
    }

    private static void tab(AccountMainActivity a, int index) {
        ((ViewGroup) a.findViewById(R.id.bottomMenu)).getChildAt(index).performClick();
        idle();
    }

    /** Taps the search icon at the right end of the type field, then picks the row titled title. */
    private static String pickType(AccountEditActivity e, String title) {
        // tapIcon opens the type dialog; shown returns that dialog so its list can be read.
        tapIcon(e.findViewById(R.id.txt_type));
        TypeDialog dialog = shown(TypeDialog.class);
        ListView types = dialog.findViewById(R.id.type_listview);
        StringBuilder shown = new StringBuilder();
        int pick = -1;
        // Every title shown is collected in adapter order, and the row whose text equals title is
        // remembered; with no match nothing is clicked and only the titles come back, which
        // typeListFollowsTheChosenDirection relies on.
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            View row = types.getAdapter().getView(i, null, types);
            String text = ((TextView) row.findViewById(R.id.item_type)).getText().toString();
            shown.append(text).append(';');
            if (text.equals(title)) pick = i;
        }
        // The row's own view is passed, with its position used as the id too.
        if (pick >= 0) types.performItemClick(types.getAdapter().getView(pick, null, types), pick, pick);
        return shown.toString();
    }

    private static AccountEditActivity editor(Intent intent) {
        AccountEditActivity e = Robolectric.buildActivity(AccountEditActivity.class, intent).setup().visible().get();
        idle();
        return e;
    }

    @Test
    public void addedExpenseAndIncomeEachShowInTheirOwnListOnly() {
        saveType(Constants.ACCOUNT_OUT, "房租");
        saveType(Constants.ACCOUNT_IN, "奖金");
        AccountMainActivity main = main();
        // Tab 0 is the expense list, named account_out in the header.
        assertEquals(str(R.string.account_out), ((TextView) main.findViewById(R.id.header_text)).getText().toString());

        main.findViewById(R.id.add_btn).performClick();
        AccountEditActivity e = editor(shadowOf(main).getNextStartedActivity());
        ((EditText) e.findViewById(R.id.txt_balance)).setText("300");
        pickType(e, "房租");
        // Save is called directly with any view of the screen; it shows save_success and closes
        // the editor.
        e.SaveOnclick(e.findViewById(R.id.txt_balance));
        assertEquals(str(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(e.isFinishing());

        // Adding from tab 1 makes the entry an income: later it shows only in the income list.
        tab(main, 1);
        main.findViewById(R.id.add_btn).performClick();
        e = editor(shadowOf(main).getNextStartedActivity());
        ((EditText) e.findViewById(R.id.txt_balance)).setText("50");
        pickType(e, "奖金");
        e.SaveOnclick(e.findViewById(R.id.txt_balance));

        // A fresh main screen reads both lists from the database, so the earlier screen's state
        // plays no part.
        main = main();
        assertEquals("房租;", rows(main));
        tab(main, 1);
        assertEquals(str(R.string.account_in), ((TextView) main.findViewById(R.id.header_text)).getText().toString());
        assertEquals("奖金;", rows(main));
    }

    /** Long-presses row position of the list and picks the context menu item at index. */
    private static void menu(AccountMainActivity a, int position, int index) {
        ListView lv = list(a);
        // The long-press is simulated on the laid-out child at position, and the context menu
        // appears as the latest alert dialog, whose item is clicked by index.
        lv.showContextMenuForChild(lv.getChildAt(position));
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        idle();
    }

    @Test
    public void editFromTheListChangesTheStoredEntry() {
        saveType(Constants.ACCOUNT_IN, "奖金");
        saveType(Constants.ACCOUNT_IN, "利息");
        String id = account(Constants.ACCOUNT_IN, "奖金", 50);
        AccountMainActivity main = main();
        tab(main, 1);
        // Context menu entries by index: 0 detail, 1 edit, 2 delete.
        menu(main, 0, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        AccountEditActivity e = editor(intent);
        // The editor fills the amount with the double's text form, so 50 shows as "50.0".
        assertEquals("50.0", ((EditText) e.findViewById(R.id.txt_balance)).getText().toString());
        ((EditText) e.findViewById(R.id.txt_balance)).setText("80");
        pickType(e, "利息");
        e.SaveOnclick(e.findViewById(R.id.txt_balance));
        Account stored = new AccountDao(context).queryAccount(id);
        assertEquals(80.0, stored.getBalance(), 0);
        assertEquals("利息", stored.getType());
        // The type and amount change, but the direction stays income though the test never touches
        // it.
        assertEquals(Constants.ACCOUNT_IN, (int) stored.getModtype());
        // Pausing and resuming the main screen reloads the list, which now shows the new type.
        mainController.pause().resume();
        idle();
        assertEquals("利息;", rows(main));
    }

    @Test
    public void detailFromTheListShowsTheEntryAndItsAddOpensANewExpense() {
        account(Constants.ACCOUNT_OUT, "房租", 300);
        AccountMainActivity main = main();
        menu(main, 0, 0);
        AccountDetailActivity d = Robolectric.buildActivity(AccountDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The detail screen formats the amount with the yuan sign and two decimals: 300 becomes
        // "￥300.00".
        assertEquals("￥300.00", ((TextView) d.findViewById(R.id.txt_balance)).getText().toString());
        assertEquals("房租", ((TextView) d.findViewById(R.id.txt_type)).getText().toString());
        assertEquals("2024-05-01", ((TextView) d.findViewById(R.id.txt_adddate)).getText().toString());
        assertEquals("r", ((TextView) d.findViewById(R.id.txt_remark)).getText().toString());

        d.AddOnclick(d.findViewById(R.id.txt_balance));
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(AccountEditActivity.class.getName(), next.getComponent().getClassName());
        // The editor started from detail carries no "id" extra, so it opens empty for a new entry.
        assertNull(next.getStringExtra("id"));
    }

    @Test
    public void deleteAsksFirstAndRemovesTheEntryOnlyOnOk() {
        String id = account(Constants.ACCOUNT_OUT, "房租", 300);
        AccountMainActivity main = main();
        menu(main, 0, 2);
        // Cancel leaves the entry in the list; only OK deletes it, toasts delete_success and
        // empties the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("房租;", rows(main));

        menu(main, 0, 2);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.common_string_deleteconfirm), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(str(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals("", rows(main));
        assertNull(new AccountDao(context).queryAccount(id));
    }

    @Test
    public void statisticsGiveEachTypesSumAndTheTotalsInAndOut() {
        account(Constants.ACCOUNT_OUT, "房租", 300);
        account(Constants.ACCOUNT_OUT, "房租", 20.5);
        account(Constants.ACCOUNT_OUT, "水电", 40);
        account(Constants.ACCOUNT_IN, "奖金", 50);
        AccountMainActivity main = main();
        // The menu item with id 0 opens the statistics dialog.
        main.onOptionsItemSelected(new RoboMenuItem(0));
        String msg = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // Each type's amounts are summed, 300 plus 20.5 giving "房租:￥320.50"; the message ends with
        // the income total, 50, then the expense total, 300 plus 20.5 plus 40 or 360.50, with no
        // trailing newline.
        assertTrue(msg, msg.contains("房租:￥320.50\n"));
        assertTrue(msg, msg.contains("水电:￥40.00\n"));
        assertTrue(msg, msg.contains("奖金:￥50.00\n"));
        assertTrue(msg, msg.endsWith(str(R.string.account_totolin) + ":￥50.00\n" + str(R.string.account_totolout) + ":￥360.50"));
    }

    @Test
    public void eachListShowsOnlyItsDirectionEvenWhenEmpty() {
        account(Constants.ACCOUNT_OUT, "房租", 300);
        AccountMainActivity main = main();
        assertEquals("房租;", rows(main));
        tab(main, 1);
        assertEquals("", rows(main));
        // An empty list shows the empty view, here for income while the expense list has one row.
        assertEquals(View.VISIBLE, main.findViewById(R.id.account_listview_empty).getVisibility());
    }

    @Test
    public void typeListFollowsTheChosenDirection() {
        saveType(Constants.ACCOUNT_OUT, "房租");
        saveType(Constants.ACCOUNT_IN, "奖金");
        saveType(Constants.ACCOUNT_IN, "利息");
        AccountEditActivity e = editor(new Intent(context, AccountEditActivity.class));
        // A new editor starts on expense, and its type picker lists only expense types.
        assertTrue(((RadioButton) e.findViewById(R.id.account_out)).isChecked());
        assertEquals("房租;", pickType(e, "房租"));
        // Switching to income clears the chosen type and lists only income types, shown in reverse
        // of the order saved here.
        e.findViewById(R.id.account_in).performClick();
        assertEquals("", ((EditText) e.findViewById(R.id.txt_type)).getText().toString());
        assertEquals("利息;奖金;", pickType(e, "奖金"));
    }

    @Test
    public void saveIsRefusedWithoutAmountOrType() {
        saveType(Constants.ACCOUNT_OUT, "房租");
        AccountEditActivity e = editor(new Intent(context, AccountEditActivity.class));
        // The amount is checked before the type: blank amount shows input_balance, an amount with
        // no type shows input_type, nothing is stored and the editor stays open.
        e.SaveOnclick(e.findViewById(R.id.txt_balance));
        assertEquals(str(R.string.input_balance), ShadowToast.getTextOfLatestToast());
        ((EditText) e.findViewById(R.id.txt_balance)).setText("10");
        e.SaveOnclick(e.findViewById(R.id.txt_balance));
        assertEquals(str(R.string.input_type), ShadowToast.getTextOfLatestToast());
        assertTrue(new AccountDao(context).queryAllAccount(Constants.ACCOUNT_OUT).isEmpty());
        assertFalse(e.isFinishing());
    }
}
