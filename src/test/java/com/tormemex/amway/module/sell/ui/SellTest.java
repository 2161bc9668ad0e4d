/*
 * Drives the sale screens end to end under Robolectric. Products and customers are saved through
 * the DAOs first. The list, edit and detail activities are then started from the intents the
 * previous screen started, and are worked through their pickers, count dialogs and context menus.
 * The helpers run those UI steps in the order the screens need: open a picker, choose a row,
 * confirm a count, then call idle(). The assertions read stock, stock flows, accounts and sale
 * rows back through the same DAOs. The last test checks the income tiers of CalculateUtil
 * directly.
 */
package com.tormemex.amway.module.sell.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.ScreenTestBase;
import com.tormemex.amway.TormeMexActivity;
import com.tormemex.amway.module.account.dao.AccountDao;
import com.tormemex.amway.module.account.entity.Account;
import com.tormemex.amway.module.customer.dao.PersonDao;
import com.tormemex.amway.module.customer.dialog.PersonDialog;
import com.tormemex.amway.module.customer.entity.Person;
import com.tormemex.amway.module.sell.dao.SellDao;
import com.tormemex.amway.module.sell.dao.SellDetailDao;
import com.tormemex.amway.module.sell.entity.Sell;
import com.tormemex.amway.module.store.dao.ProInfoDao;
import com.tormemex.amway.module.store.dao.StoreDao;
import com.tormemex.amway.module.store.dialog.ProinfoDialog;
import com.tormemex.amway.module.store.entity.ProInfo;
import com.tormemex.amway.module.store.entity.Store;
import com.tormemex.amway.util.CalculateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SellTest extends ScreenTestBase {

    /** A product with price and net scale, stocked with the given count through StoreDao.saveStore. */
    private String product(String name, double price, int stock) {
        ProInfo p = new ProInfo();
        p.setProName(name);
        p.setPrice(price);
        // Every product gets a net scale of 0.5, so a line's net amount is half of its price times
        // its count; the ￥16.00 in the first test is 32 × 0.5.
        p.setNetamountscale(0.5);
        String id = String.valueOf(new ProInfoDao(context).saveProInfo(p));
        // The id returned by saveProInfo is set back on the object because saveStore books the
        // stock under the ProInfo's own id. The count set next is the opening stock.
        p.setId(id);
        p.setCount(stock);
        new StoreDao(context).saveStore(new Store(), new ArrayList<>(Arrays.asList(p)));
        return id;
    }

    private int stock(String proId) {
        // Current stock count of one product, as StoreDao has stored it.
        return new StoreDao(context).queryStore(proId).getCount();
    }

    private static void pickPerson(SellEditActivity edit) {
        // Opens the customer picker from the name field's icon and takes row 0; the tests that
        // call this save exactly one person, so row 0 is that person.
        tapIcon(edit.findViewById(R.id.txt_name));
        PersonDialog dialog = shown(PersonDialog.class);
        ListView list = dialog.findViewById(R.id.type_listview);
        list.performItemClick(null, 0, 0);
        idle();
    }

    /** Picks the product at row position of the stock picker and enters the count. */
    private static void pickProduct(SellEditActivity edit, int position, int count) {
        edit.findViewById(R.id.pro_add).performClick();
        idle();
        ProinfoDialog dialog = shown(ProinfoDialog.class);
        ListView list = dialog.findViewById(R.id.proinfo_listview);
        list.performItemClick(null, position, position);
        // The count dialog is the latest AlertDialog shown after the row click. The picker is
        // dismissed after the positive button, so the next call opens a fresh one.
        AlertDialog countDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) countDialog.findViewById(R.id.txt_updtaeCount)).setText(String.valueOf(count));
        countDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        dialog.dismiss();
    }

    private static SellActivity sellList() {
        SellActivity list = Robolectric.buildActivity(SellActivity.class).setup().get();
        idle();
        return list;
    }

    /** Long-presses row 0 of the sale list and picks the context menu item at index item. */
    private static void contextItem(SellActivity list, int item) {
        ListView lv = list.findViewById(R.id.sell_listview);
        // A ListView creates child views only when it is laid out, so it is measured and laid out
        // first; without this, getChildAt(0) returns null.
        lv.measure(0, 0);
        lv.layout(0, 0, 480, 800);
        lv.getChildAt(0).performLongClick();
        // The long press shows the context menu as an AlertDialog. In these tests item 0 opens the
        // detail screen, 1 the edit screen and 2 the delete confirmation.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        menu.getListView().performItemClick(null, item, item);
        idle();
    }

    /** Saves a sale of the given product lines straight through SellDao. */
    private long saveSell(String name, String date, double total, double net, ProInfo... lines) {
        Sell s = new Sell();
        s.setName(name);
        s.setAddDate(date);
        s.setTotalPrice(total);
        s.setTotalNetAmountPrice(net);
        // Returns the row id of the new sale, which querySell and queryAllSellDetail take as a
        // string.
        return new SellDao(context).saveSell(s, new ArrayList<>(Arrays.asList(lines)));
    }

    @Test
    public void saleOfTwoProductsLowersStockShowsInListAndDetailAndBooksIncome() {
        // Cream 2 × 10.0 plus soap 3 × 4.0 gives 32.00, and with net scale 0.5 the net is 16.00.
        // Stock falls from 10 to 8 and from 5 to 2.
        String cream = product("cream", 10.0, 10);
        String soap = product("soap", 4.0, 5);
        Person anna = new Person();
        anna.setName("Anna");
        new PersonDao(context).savePerson(anna);

        SellActivity list = sellList();
        // AddOnclick is called directly with any view; the test only needs the intent it starts.
        list.AddOnclick(list.findViewById(R.id.sell_listview));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SellEditActivity.class.getName(), next.getComponent().getClassName());

        SellEditActivity edit = Robolectric.buildActivity(SellEditActivity.class, next).setup().get();
        pickPerson(edit);
        assertEquals("Anna", text(edit, R.id.txt_name));
        pickProduct(edit, 0, 2);   // cream, 2 x 10.0
        pickProduct(edit, 1, 3);   // soap, 3 x 4.0
        assertEquals("5", text(edit, R.id.txt_count));
        assertEquals("￥32.00", text(edit, R.id.txt_totalprice));
        assertEquals("￥16.00", text(edit, R.id.txt_netamountprice));
        edit.SaveOnclick(edit.findViewById(R.id.txt_name));
        assertEquals(context.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());

        assertEquals(8, stock(cream));
        assertEquals(2, stock(soap));
        // Cream has two flow rows: the opening stock-in written by product() and the sale's
        // stock-out.
        assertEquals(2, new StoreDao(context).queryAllStoreFlow(cream).size());

        // The whole sale books a single income entry for its total price of 32.0, not one entry
        // per line.
        List<Account> income = new AccountDao(context).queryAllAccount(Constants.ACCOUNT_IN);
        assertEquals(1, income.size());
        assertEquals(32.0, income.get(0).getBalance(), 0.001);

        SellActivity relisted = sellList();
        ListView lv = relisted.findViewById(R.id.sell_listview);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Anna", ((Sell) lv.getAdapter().getItem(0)).getName());

        // Context item 0 leads to the detail screen, which shows the total as a plain double
        // ("32.0") rather than in the currency format of the edit screen.
        contextItem(relisted, 0);
        Intent detailIntent = shadowOf(relisted).getNextStartedActivity();
        SellDetailActivity detail = Robolectric.buildActivity(SellDetailActivity.class, detailIntent).setup().get();
        assertEquals("Anna", text(detail, R.id.txt_name));
        assertEquals("32.0", text(detail, R.id.txt_totalprice));
        assertEquals(2, ((ListView) detail.findViewById(R.id.proinfo_listview)).getAdapter().getCount());
    }

    @Test
    public void homesDefaultShortcutOpensANewSaleThatSaves() {
        String cream = product("cream", 10.0, 10);
        new PersonDao(context).savePerson(new Person("Anna", "13800000001"));
        TormeMexActivity home = Robolectric.buildActivity(TormeMexActivity.class).setup().get();
        // No shortcut preference is saved in this test, so the first home shortcut is the default,
        // which opens a new sale.
        home.findViewById(R.id.txt_shortcut1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SellEditActivity.class.getName(), next.getComponent().getClassName());

        SellEditActivity edit = Robolectric.buildActivity(SellEditActivity.class, next).setup().get();
        pickPerson(edit);
        pickProduct(edit, 0, 3);
        edit.SaveOnclick(edit.findViewById(R.id.txt_name));
        assertEquals(context.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // 10 in stock minus the 3 sold leaves 7.
        assertEquals(7, stock(cream));
        assertEquals(1, new SellDao(context).queryAllSell().size());
    }

    @Test
    public void countAboveStockIsRefusedAndEmptySaleIsRefused() {
        // With a stock of 4, a count of 5 must be refused and a count of exactly 4 accepted.
        product("cream", 10.0, 4);
        SellEditActivity edit = Robolectric.buildActivity(SellEditActivity.class).setup().get();

        // With no customer and no lines, the save fails first on the name check.
        edit.SaveOnclick(edit.findViewById(R.id.txt_name));
        assertEquals(context.getString(R.string.input_name), ShadowToast.getTextOfLatestToast());

        pickProduct(edit, 0, 5);
        assertEquals("cream" + context.getString(R.string.shortstore), ShadowToast.getTextOfLatestToast());
        // The refused product is not added to the sale's lines.
        assertEquals(0, ((ListView) edit.findViewById(R.id.proinfo_listview)).getAdapter().getCount());

        ((TextView) edit.findViewById(R.id.txt_name)).setText("Anna");
        edit.SaveOnclick(edit.findViewById(R.id.txt_name));
        // With a name but no lines, the save is refused with the change_pro message.
        assertEquals(context.getString(R.string.change_pro), ShadowToast.getTextOfLatestToast());

        pickProduct(edit, 0, 4);
        assertEquals(1, ((ListView) edit.findViewById(R.id.proinfo_listview)).getAdapter().getCount());
    }

    @Test
    public void editingKeepsTheLines() {
        String cream = product("cream", 10.0, 10);
        String soap = product("soap", 4.0, 10);
        // The totals match the lines: 3 × 10.0 + 1 × 4.0 = 34.0, and the net is 15.0 + 2.0 = 17.0.
        long id = saveSell("Anna", "2020-01-02", 34.0, 17.0,
                new ProInfo(cream, "cream", 10.0, 3, 15.0), new ProInfo(soap, "soap", 4.0, 1, 2.0));

        SellActivity list = sellList();
        // Context item 1 opens the edit screen, which loads the name, the date and both lines of
        // the saved sale.
        contextItem(list, 1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(SellEditActivity.class.getName(), intent.getComponent().getClassName());
        SellEditActivity edit = Robolectric.buildActivity(SellEditActivity.class, intent).setup().get();
        assertEquals("Anna", text(edit, R.id.txt_name));
        assertEquals("2020-01-02", text(edit, R.id.txt_adddate));
        assertEquals(2, ((ListView) edit.findViewById(R.id.proinfo_listview)).getAdapter().getCount());

        ((TextView) edit.findViewById(R.id.txt_remark)).setText("paid");
        edit.SaveOnclick(edit.findViewById(R.id.txt_name));
        assertEquals(context.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());

        // Saving an existing sale updates it in place: there is still one sale with the same two
        // lines and the same total, and only the remark has changed.
        Sell saved = new SellDao(context).querySell(String.valueOf(id));
        assertEquals("paid", saved.getRemark());
        assertEquals(34.0, saved.getTotalPrice(), 0.001);
        assertEquals(1, new SellDao(context).queryAllSell().size());
        assertEquals(2, new SellDetailDao(context).queryAllSellDetail(String.valueOf(id)).size());
    }

    @Test
    public void deleteRemovesTheSaleAndItsLines() {
        String cream = product("cream", 10.0, 10);
        long id = saveSell("Anna", "2020-01-02", 10.0, 5.0, new ProInfo(cream, "cream", 10.0, 1, 5.0));

        SellActivity list = sellList();
        // Context item 2 asks for confirmation and then deletes the sale together with its detail
        // rows; the list reloads empty.
        contextItem(list, 2);
        confirm();

        assertEquals(context.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) list.findViewById(R.id.sell_listview)).getAdapter().getCount());
        assertNull(new SellDao(context).querySell(String.valueOf(id)));
        assertTrue(new SellDetailDao(context).queryAllSellDetail(String.valueOf(id)).isEmpty());
    }

    @Test
    public void saleDatedLastMonthCountsInAllTimeFiguresOnly() {
        String cream = product("cream", 10.0, 100);
        Calendar c = Calendar.getInstance();
        // Dates are written as yyyy-MM-dd with Locale.US, so the stored text does not depend on
        // the device locale.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
        // Going back one month always lands in the previous calendar month, so the second sale
        // falls outside this month's figures.
        c.add(Calendar.MONTH, -1);
        String lastMonth = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
        saveSell("Anna", today, 3000.0, 2500.0, new ProInfo(cream, "cream", 10.0, 1, 5.0));
        saveSell("Bob", lastMonth, 1000.0, 500.0, new ProInfo(cream, "cream", 10.0, 1, 5.0));

        SellActivity list = sellList();
        // Options menu item 0 opens a statistics dialog whose message is built from this month's
        // sales and from all sales.
        shadowOf(list).clickMenuItem(0);
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // This month holds only the 3000.00 / 2500.00 sale, and its income is 9% of the 2500.00
        // net volume, which is 225.00. All time gives 3000 + 1000 = 4000.00 and 2500 + 500 =
        // 3000.00.
        assertEquals(context.getString(R.string.mathtatolsell) + ":￥3000.00\n"
                + context.getString(R.string.mathtatolnetsell) + ":￥2500.00\n"
                + context.getString(R.string.mathaccoutin) + ":￥225.00\n"
                + context.getString(R.string.tatolsell) + ":￥4000.00\n"
                + context.getString(R.string.tatolnetsell) + ":￥3000.00", message);
    }

    @Test
    public void incomeTiersApplyTheirRateFromEachLowerBound() {
        // Each pair is a volume and its expected income. The rate of the tier that holds the
        // volume applies to all of it, so the income jumps at each lower bound: nothing below
        // 2500, then 9% from 2500, 12% from 7500, 15% from 15000, 18% from 35000, 21% from 50000,
        // 24% from 87500 and 27% from 125000. For example, 7499 × 0.09 = 674.91 but 7500 × 0.12 =
        // 900.
        double[][] cases = {{2499.99, 0}, {2500, 225}, {7499, 674.91}, {7500, 900}, {14999, 1799.88},
                {15000, 2250}, {34999, 5249.85}, {35000, 6300}, {49999, 8999.82}, {50000, 10500},
                {87499, 18374.79}, {87500, 21000}, {124999, 29999.76}, {125000, 33750}};
        for (double[] c : cases) {
            // The volume in the message names the case that failed.
            assertEquals("volume " + c[0], c[1], CalculateUtil.calculateIncome(c[0]), 0.001);
        }
    }
}
