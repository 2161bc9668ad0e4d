/*
 * Drives the store module's three tabs through their screens under Robolectric: stock, borrow/lend
 * and products. Helpers save types, products and stock through the DAOs, and start each screen
 * from the intent the previous screen started. Context-menu picks are made with a RoboMenuItem
 * whose group id names the list and whose menu info carries the row position, so
 * onContextItemSelected can be called directly. Results are read back through the DAOs and through
 * raw COUNT queries on the tables. The tests cover saving and duplicate names, pickers, stock
 * counts and flows, statistics, and lend, borrow and exchange records with their closing. They
 * also check that screens show fresh or empty rows after edits.
 */
package com.tormemex.amway.module.store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.ScreenTestBase;
import com.tormemex.amway.cache.Configure;
import com.tormemex.amway.db.DSDatabase;
import com.tormemex.amway.module.store.dao.BorrowlendDao;
import com.tormemex.amway.module.store.dao.ProInfoDao;
import com.tormemex.amway.module.store.dao.StoreDao;
import com.tormemex.amway.module.store.entity.Borrowlend;
import com.tormemex.amway.module.store.entity.ProInfo;
import com.tormemex.amway.module.store.dialog.ProinfoDialog;
import com.tormemex.amway.module.store.entity.Store;
import com.tormemex.amway.module.type.dialog.TypeDialog;
import com.tormemex.amway.module.type.dao.TypeDao;
import com.tormemex.amway.module.type.entity.Type;
import com.tormemex.amway.module.widget.CustomEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class StoreModuleTest extends ScreenTestBase {

    // ---- helpers: the app's own screens, dialogs and menus

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Builds the activity and sets it up with the given intent; an empty Intent starts a
        // screen with no record.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Asserts that from started cls, then starts cls with that same intent so its extras carry
        // over.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return start(cls, i);
    }

    private static StoreMainActivity main(int tab) {
        StoreMainActivity m = start(StoreMainActivity.class, new Intent());
        ((ViewGroup) m.findViewById(R.id.bottomMenu)).getChildAt(tab).performClick();
        idle();
        return m;
    }

    /** A tap on the CustomEditText's right icon, as a finger lifts there. */
    private static void tapIcon(Activity a, int id) {
        tapIcon(a.findViewById(id));
    }

    private static void pickRow(ListView list, int pos) {
        // The row view is built from the adapter and passed as the clicked view, with pos as both
        // position and id.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        idle();
    }

    /** Picks row pos of the product picker that is open and enters count in the count dialog. */
    private static void pickProduct(int pos, String count) {
        Dialog picker = shown(ProinfoDialog.class);
        pickRow(picker.findViewById(R.id.proinfo_listview), pos);
        // The picker stays open after a pick, so several products can be chosen in a row;
        // closePicker shuts it with its back button.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.txt_updtaeCount)).setText(count);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void closePicker() {
        shown(ProinfoDialog.class).findViewById(R.id.back_btn).performClick();
        idle();
    }

    private static MenuItem menu(int group, int item, int position) {
        // Gives what a context menu would pass: group picks which list's menu it is, item the
        // action, and the menu info the row position. The item ids used here are: for products, 0
        // detail, 1 edit and 2 delete; for stock, 0 detail, 1 flow, 2 edit and 3 delete; for
        // borrow/lend, 0 close, 1 detail and 3 delete.
        RoboMenuItem m = new RoboMenuItem(item) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, position);
            }
        };
        m.setGroupId(group);
        return m;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String str(int id) {
        return context.getString(id);
    }

    private String typeId(int module, String title) {
        Type t = new Type();
        t.setTitle(title);
        t.setModule(module);
        return String.valueOf(new TypeDao(context).saveType(t));
    }

    private String product(String classId, String name, double price) {
        ProInfo p = new ProInfo();
        p.setProName(name);
        p.setProClassId(classId);
        p.setPrice(price);
        return String.valueOf(new ProInfoDao(context).saveProInfo(p));
    }

    private void stock(String proId, String name, double price, int count) {
        Store s = new Store();
        s.setStoreType("总库");
        // saveStore must report one row saved for the single product line.
        assertEquals(1, new StoreDao(context).saveStore(s, Arrays.asList(new ProInfo(proId, name, price, count, 0.0))));
    }

    private int count(String proId) {
        return new StoreDao(context).queryStore(proId).getCount();
    }

    private long rows(String sql, String... args) {
        // Runs a single-value query such as a COUNT and returns the first column of the first row;
        // the query must return at least one row.
        Cursor c = DSDatabase.getInstance(context).getSQLiteOpenHelper().getReadableDatabase().rawQuery(sql, args);
        c.moveToFirst();
        long n = c.getLong(0);
        c.close();
        return n;
    }

    private static int listCount(Activity a, int id) {
        ListView l = a.findViewById(id);
        // A list that never got an adapter counts as empty.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount();
    }

    // ---- products

    @Test
    public void productAddDuplicateDetailEditDelete() {
        // Saving without a class is refused first; the class is then chosen through the type
        // picker opened by the field's icon.
        typeId(Constants.PROINFO, "营养品");
        StoreMainActivity m = main(2);
        assertEquals(str(R.string.proinfo_list), m.txtTitle.getText().toString());
        m.AddOnclick(m.findViewById(R.id.bottomMenu));
        ProInfoEditActivity edit = next(m, ProInfoEditActivity.class);
        type(edit, R.id.txt_proname, "蛋白粉");
        type(edit, R.id.txt_price, "120");
        edit.SaveOnclick(null);
        assertEquals(str(R.string.input_pro_class), toast());
        tapIcon(edit, R.id.txt_proclass);
        pickRow(shown(TypeDialog.class).findViewById(R.id.type_listview), 0);
        assertEquals("营养品", text(edit, R.id.txt_proclass));
        edit.SaveOnclick(edit.findViewById(R.id.txt_price));
        assertEquals(str(R.string.save_success), toast());
        assertTrue(edit.isFinishing());

        // a taken name is refused
        m.AddOnclick(m.findViewById(R.id.bottomMenu));
        ProInfoEditActivity again = next(m, ProInfoEditActivity.class);
        type(again, R.id.txt_proname, "蛋白粉");
        // The class id is typed straight in, so the taken name is the only reason left to refuse
        // the save; the screen stays open.
        type(again, R.id.txt_proclassid, "1");
        type(again, R.id.txt_price, "99");
        again.SaveOnclick(again.findViewById(R.id.txt_price));
        assertEquals("蛋白粉" + str(R.string.common_data_exists), toast());
        assertFalse(again.isFinishing());

        // the list reloads on resume; detail and edit open with the product, its class shown
        m = main(2);
        assertEquals(1, listCount(m, R.id.proinfo_listview));
        // On the product list, context item 0 opens the detail screen and item 1 the edit screen,
        // both for row 0.
        m.onContextItemSelected(menu(Constants.PROINFO, 0, 0));
        ProInfoDetailActivity detail = next(m, ProInfoDetailActivity.class);
        assertEquals("蛋白粉", text(detail, R.id.txt_proname));
        assertEquals("120.0", text(detail, R.id.txt_price));
        m.onContextItemSelected(menu(Constants.PROINFO, 1, 0));
        ProInfoEditActivity change = next(m, ProInfoEditActivity.class);
        assertEquals("营养品", text(change, R.id.txt_proclass));
        type(change, R.id.txt_price, "130");
        change.SaveOnclick(change.findViewById(R.id.txt_price));
        assertEquals(str(R.string.save_success), toast());
        assertEquals(130.0, new ProInfoDao(context).queryAllProInfo(null).get(0).getPrice(), 0.001);

        // Item 2 deletes after confirmation, leaving no row in ds_proinfo.
        m.onContextItemSelected(menu(Constants.PROINFO, 2, 0));
        confirm();
        assertEquals(str(R.string.delete_success), toast());
        assertEquals(0, rows("select count(*) from ds_proinfo"));
    }

    @Test
    public void productLoadedByIdHasItsOwnIdNotItsTypes() {
        // A type is saved before the product's own class, so in a fresh database the class id and
        // the product id differ, and the lookup must return the product's id.
        typeId(Constants.PROINFO, "营养品");
        String id = product(typeId(Constants.PROINFO, "护理品"), "护手霜", 39.5);
        assertEquals(id, new ProInfoDao(context).queryProInfo(id).getId());
    }

    @Test
    public void editingAProductKeepsItsNetScaleForTheNextStockIn() {
        ProInfo p = new ProInfo();
        p.setProName("护手霜");
        p.setProClassId(typeId(Constants.PROINFO, "护理品"));
        p.setPrice(39.5);
        // Net scale 0.75 with the later price of 42: a stock-in of 2 gives a net amount of 2 × 42
        // × 0.75 = 63.0, which holds only if editing the price kept the scale.
        p.setNetamountscale(0.75);
        String id = String.valueOf(new ProInfoDao(context).saveProInfo(p));
        StoreMainActivity m = main(2);
        m.onContextItemSelected(menu(Constants.PROINFO, 1, 0));
        ProInfoEditActivity edit = next(m, ProInfoEditActivity.class);
        assertEquals("0.75", text(edit, R.id.txt_netamountscale));
        type(edit, R.id.txt_price, "42");
        edit.SaveOnclick(edit.findViewById(R.id.txt_price));
        assertEquals(0.75, new ProInfoDao(context).queryProInfo(id).getNetamountscale(), 0.001);

        m = main(0);
        m.AddOnclick(m.findViewById(R.id.bottomMenu));
        StoreEditActivity in = next(m, StoreEditActivity.class);
        type(in, R.id.txt_storetype, "总库");
        in.findViewById(R.id.pro_add).performClick();
        idle();
        pickProduct(0, "2");
        closePicker();
        in.SaveOnclick(null);
        assertEquals(63.0, new StoreDao(context).queryStore(id).getNetAmountPrice(), 0.001);
    }

    @Test
    public void productPickerSearchesByName() {
        String cls = typeId(Constants.PROINFO, "营养品");
        product(cls, "蛋白粉", 100);
        product(cls, "维生素", 50);
        StoreMainActivity m = main(0);
        m.AddOnclick(m.findViewById(R.id.bottomMenu));
        StoreEditActivity edit = next(m, StoreEditActivity.class);
        edit.findViewById(R.id.pro_add).performClick();
        idle();
        Dialog picker = shown(ProinfoDialog.class);
        ListView list = picker.findViewById(R.id.proinfo_listview);
        assertEquals(2, list.getAdapter().getCount());
        CustomEditText search = picker.findViewById(R.id.txt_proname);
        // The search runs on the icon tap, and the text matches only one of the two products.
        search.setText("维生");
        tapIcon(search);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("维生素", ((ProInfo) list.getAdapter().getItem(0)).getProName());
        // the add button opens the product screen
        picker.findViewById(R.id.add_btn).performClick();
        assertEquals(ProInfoEditActivity.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- stock-in, list, detail, flow, statistics, delete

    @Test
    public void stockInOfTwoProductsThenListDetailFlowStatDelete() {
        String cls = typeId(Constants.PROINFO, "营养品");
        String a = product(cls, "蛋白粉", 100);
        String b = product(cls, "维生素", 50);
        StoreMainActivity m = main(0);
        m.AddOnclick(m.findViewById(R.id.bottomMenu));
        StoreEditActivity edit = next(m, StoreEditActivity.class);
        // On an empty form, the store-type check comes before the check for chosen products.
        edit.SaveOnclick(null);
        assertEquals(str(R.string.input_storetype), toast());
        type(edit, R.id.txt_storetype, "总库");
        edit.SaveOnclick(null);
        assertEquals(str(R.string.change_pro), toast());

        edit.findViewById(R.id.pro_add).performClick();
        idle();
        pickProduct(1, "3"); // 蛋白粉 (newest first)
        pickProduct(0, "2"); // 维生素
        pickProduct(1, "4"); // 蛋白粉 again: its count is replaced, not added
        closePicker();
        assertEquals(2, listCount(edit, R.id.proinfo_listview));
        // The counts are 4 + 2 = 6 and the prices 4 × 100 + 2 × 50 = 500.
        assertEquals("6", text(edit, R.id.txt_count));
        assertEquals("￥500.00", text(edit, R.id.txt_totalprice));
        edit.SaveOnclick(null);
        assertEquals(str(R.string.save_success), toast());

        assertEquals(4, count(a));
        assertEquals(2, count(b));
        assertEquals(400.0, new StoreDao(context).queryStore(a).getTotalPrice(), 0.001);
        assertEquals(2, rows("select count(*) from ds_store"));
        // Each product has one flow row carrying the final count, so the count of 3 that was
        // replaced in the form leaves no flow row.
        assertEquals(1, rows("select count(*) from ds_storeflow where proid=? and changecount=4", a));
        assertEquals(1, rows("select count(*) from ds_storeflow where proid=? and changecount=2", b));

        m = main(0);
        assertEquals(2, listCount(m, R.id.store_listview));
        // The test does not fix the order of the stock list, so the first product's row is looked
        // up before its position is used.
        int posA = "蛋白粉".equals(((Store) ((ListView) m.findViewById(R.id.store_listview)).getAdapter()
                .getItem(0)).getProName()) ? 0 : 1;
        m.onContextItemSelected(menu(Constants.STORE, 0, posA));
        StoreDetailActivity detail = next(m, StoreDetailActivity.class);
        assertEquals("蛋白粉", text(detail, R.id.txt_proname));
        assertEquals("4", text(detail, R.id.txt_count));
        assertEquals("总库", text(detail, R.id.txt_storetype));
        m.onContextItemSelected(menu(Constants.STORE, 1, posA));
        StoreFlowActivity flow = next(m, StoreFlowActivity.class);
        assertEquals(1, listCount(flow, R.id.storeflow_listview));
        // Item 2 reopens the stock-in form with only this product's line.
        m.onContextItemSelected(menu(Constants.STORE, 2, posA));
        StoreEditActivity reopened = next(m, StoreEditActivity.class);
        assertEquals(1, listCount(reopened, R.id.proinfo_listview));

        // statistics from the menu sum the stock rows
        m.onOptionsItemSelected(new RoboMenuItem(0));
        String msg = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The count total is shown in the currency format too: six units appear as ￥6.00.
        assertTrue(msg, msg.contains(str(R.string.storetotalcount) + ":￥6.00"));
        assertTrue(msg, msg.contains(str(R.string.storetotalprict) + ":￥500.00"));

        // Deleting the stock row also removes the product's flow rows, and the reloaded list keeps
        // the other product.
        m.onContextItemSelected(menu(Constants.STORE, 3, posA));
        confirm();
        assertEquals(str(R.string.delete_success), toast());
        assertNull(new StoreDao(context).queryStore(a));
        assertEquals(0, rows("select count(*) from ds_storeflow where proid=?", a));
        assertEquals(1, listCount(m, R.id.store_listview));
    }

    // ---- borrow / lend / exchange with closing

    @Test
    public void lendOutDetailCloseThenDelete() {
        String cls = typeId(Constants.PROINFO, "营养品");
        String a = product(cls, "蛋白粉", 100);
        String b = product(cls, "维生素", 50);
        stock(a, "蛋白粉", 100, 10);
        stock(b, "维生素", 50, 5);
        StoreMainActivity m = main(1);
        m.AddOnclick(m.findViewById(R.id.bottomMenu));
        BorrowlendEditActivity edit = next(m, BorrowlendEditActivity.class);
        edit.SaveOnclick(null);
        assertEquals(str(R.string.input_name), toast());
        type(edit, R.id.txt_name, "王姐");
        edit.findViewById(R.id.borrow_out).performClick();
        // Choosing borrow_out relabels the incoming section with the store_in text.
        assertEquals(str(R.string.chargeproinfo) + str(R.string.store_in), text(edit, R.id.txt_inproductinfo));

        edit.findViewById(R.id.pro_in_add).performClick();
        idle();
        pickProduct(0, "1"); // 维生素 comes back in
        closePicker();
        edit.findViewById(R.id.pro_out_add).performClick();
        idle();
        ListView stocked = shown(ProinfoDialog.class).findViewById(R.id.proinfo_listview);
        // The order of the stock picker is looked up rather than assumed, to find the first
        // product's row.
        int posA = "蛋白粉".equals(((ProInfo) stocked.getAdapter().getItem(0)).getProName()) ? 0 : 1;
        pickProduct(posA, "4"); // 蛋白粉 lent out
        closePicker();
        // The spread is the in value minus the out value: 1 × 50 − 4 × 100 = −350, shown in red.
        assertEquals("￥-350.00", text(edit, R.id.txt_spread));
        assertEquals(Color.RED, ((TextView) edit.findViewById(R.id.txt_spread)).getCurrentTextColor());
        edit.SaveOnclick(edit.findViewById(R.id.txt_name));
        assertEquals(str(R.string.save_success), toast());
        // Saving moves stock at once (10 − 4 = 6 out and 5 + 1 = 6 in) and writes one detail row
        // per line.
        assertEquals(6, count(a));
        assertEquals(6, count(b));
        assertEquals(2, rows("select count(*) from ds_borrowlenddetail"));

        m = main(1);
        assertEquals(1, listCount(m, R.id.borrowlend_listview));
        // Deleting a record that is still open is refused with delete_no_close.
        m.onContextItemSelected(menu(Constants.BORROWLEND, 3, 0));
        assertEquals(str(R.string.delete_no_close), toast());
        m.onContextItemSelected(menu(Constants.BORROWLEND, 1, 0));
        BorrowlendDetailActivity detail = next(m, BorrowlendDetailActivity.class);
        assertEquals(str(R.string.borrow_out), text(detail, R.id.txt_bltype));
        assertEquals(1, listCount(detail, R.id.proinfo_in_listview));
        assertEquals(1, listCount(detail, R.id.proinfo_out_listview));
        assertEquals("4", text(detail, R.id.txt_out_count));

        // Closing reverses the record's stock moves, putting the counts back to 10 and 5, and
        // saves the typed closing date with isclose=1.
        m.onContextItemSelected(menu(Constants.BORROWLEND, 0, 0));
        BorrowlendCloseActivity close = next(m, BorrowlendCloseActivity.class);
        type(close, R.id.txt_closedate, "2024-05-01");
        close.SaveOnclick(null);
        confirm();
        assertEquals(str(R.string.save_success), toast());
        assertEquals(10, count(a));
        assertEquals(5, count(b));
        assertEquals(1, rows("select count(*) from ds_borrowlend where isclose=1 and closedate='2024-05-01'"));

        m = main(1);
        // Once the record is closed, delete asks for confirmation and removes it.
        m.onContextItemSelected(menu(Constants.BORROWLEND, 3, 0));
        confirm();
        assertEquals(str(R.string.delete_success), toast());
        assertEquals(0, rows("select count(*) from ds_borrowlend"));
    }

    @Test
    public void borrowInRaisesStockWithPositiveSpreadAndOverStockOutIsRefused() {
        String cls = typeId(Constants.PROINFO, "营养品");
        String a = product(cls, "蛋白粉", 100);
        stock(a, "蛋白粉", 100, 3);
        StoreMainActivity m = main(1);
        m.AddOnclick(m.findViewById(R.id.bottomMenu));
        BorrowlendEditActivity edit = next(m, BorrowlendEditActivity.class);
        type(edit, R.id.txt_name, "李哥");
        edit.findViewById(R.id.pro_out_add).performClick();
        idle();
        // Lending out 4 from a stock of 3 is refused, and no out line is added.
        pickProduct(0, "4");
        assertEquals("蛋白粉" + str(R.string.shortstore), toast());
        closePicker();
        assertEquals(0, listCount(edit, R.id.proinfo_out_listview));

        edit.findViewById(R.id.pro_in_add).performClick();
        idle();
        pickProduct(0, "2");
        closePicker();
        // Borrowing in 2 × 100 brings in 200 with nothing going out, so the spread is positive and
        // not red. Stock becomes 3 + 2 = 5, and the record is saved with bltype 1.
        assertEquals("￥200.00", text(edit, R.id.txt_spread));
        assertFalse(Color.RED == ((TextView) edit.findViewById(R.id.txt_spread)).getCurrentTextColor());
        edit.SaveOnclick(edit.findViewById(R.id.txt_name));
        assertEquals(5, count(a));
        assertEquals(1, rows("select count(*) from ds_borrowlend where bltype=1 and spread=200"));
    }

    @Test
    public void withListCacheOnDetailAndCloseKeepInAndOutRowsApart() {
        // With the list cache on, the detail and close screens must still read the in lines and
        // the out lines as separate lists.
        Configure.setODPCacheEnableFlag(true);
        String cls = typeId(Constants.PROINFO, "营养品");
        String a = product(cls, "蛋白粉", 100);
        String b = product(cls, "维生素", 50);
        stock(a, "蛋白粉", 100, 10);
        stock(b, "维生素", 50, 5);
        StoreMainActivity m = main(1);
        m.AddOnclick(m.findViewById(R.id.bottomMenu));
        BorrowlendEditActivity edit = next(m, BorrowlendEditActivity.class);
        type(edit, R.id.txt_name, "王姐");
        // The change mode makes an exchange: 2 of the second product come in and 1 of the first
        // goes out, leaving 9 and 7.
        edit.findViewById(R.id.change).performClick();
        edit.findViewById(R.id.pro_in_add).performClick();
        idle();
        pickProduct(0, "2"); // 维生素 in
        closePicker();
        edit.findViewById(R.id.pro_out_add).performClick();
        idle();
        ListView stocked = shown(ProinfoDialog.class).findViewById(R.id.proinfo_listview);
        pickProduct("蛋白粉".equals(((ProInfo) stocked.getAdapter().getItem(0)).getProName()) ? 0 : 1, "1");
        closePicker();
        edit.SaveOnclick(edit.findViewById(R.id.txt_name));
        assertEquals(9, count(a));
        assertEquals(7, count(b));

        m = main(1);
        m.onContextItemSelected(menu(Constants.BORROWLEND, 1, 0));
        BorrowlendDetailActivity detail = next(m, BorrowlendDetailActivity.class);
        ListView in = detail.findViewById(R.id.proinfo_in_listview);
        ListView out = detail.findViewById(R.id.proinfo_out_listview);
        assertEquals("维生素", ((ProInfo) in.getAdapter().getItem(0)).getProName());
        assertEquals("蛋白粉", ((ProInfo) out.getAdapter().getItem(0)).getProName());
        // Closing undoes both moves: 9 + 1 = 10 and 7 − 2 = 5.
        m.onContextItemSelected(menu(Constants.BORROWLEND, 0, 0));
        BorrowlendCloseActivity close = next(m, BorrowlendCloseActivity.class);
        close.SaveOnclick(null);
        confirm();
        assertEquals(10, count(a));
        assertEquals(5, count(b));
    }

    // ---- lists, totals and colours stay right after edits

    @Test
    public void stockInTakesAnUnsavedProductOffTheListAndKeepsItsStock() {
        String cls = typeId(Constants.PROINFO, "营养品");
        String a = product(cls, "蛋白粉", 100);
        product(cls, "维生素", 50);
        // The first product has 5 in stock. The form picks 2 of the newer product and 3 of the
        // first, and both lines are then removed before any save.
        stock(a, "蛋白粉", 100, 5);
        StoreMainActivity m = main(0);
        m.AddOnclick(m.findViewById(R.id.bottomMenu));
        StoreEditActivity edit = next(m, StoreEditActivity.class);
        edit.findViewById(R.id.pro_add).performClick();
        idle();
        pickProduct(0, "2");
        pickProduct(1, "3");
        closePicker();
        // Context item 1 on row 0, with confirmation, removes one line at a time. Nothing is
        // written, so the stock stays at 5 and only the flow row from stock() exists.
        for (int n = 2; n > 0; n--) {
            edit.onContextItemSelected(menu(Constants.PROINFO, 1, 0));
            confirm();
            assertEquals(n - 1, listCount(edit, R.id.proinfo_listview));
        }
        assertEquals(5, count(a));
        assertEquals(1, rows("select count(*) from ds_storeflow"));
    }

    /** An open lend-out record: b ×1 at 50 came in, a ×4 at 100 went out. */
    private void lendOut(String a, String b) {
        Borrowlend bl = new Borrowlend();
        bl.setName("王姐");
        bl.setBlType(Constants.BORROW_OUT);
        bl.setIsClose(Constants.CLOSE_NO);
        bl.setIn_totalCount(1);
        bl.setInTotalPrice(50.0);
        bl.setOut_totalCount(4);
        bl.setOutTotalPrice(400.0);
        // Saved directly, with counts and totals that match its lines; the close screen reads them
        // back later.
        new BorrowlendDao(context).saveBorrowlend(bl, Arrays.asList(new ProInfo(b, "维生素", 50.0, 1, 0.0)),
                Arrays.asList(new ProInfo(a, "蛋白粉", 100.0, 4, 0.0)), Constants.BORROW_OUT, "", "");
    }

    @Test
    public void closingRecountsTheTotalsOfAListAProductIsTakenOff() {
        String cls = typeId(Constants.PROINFO, "营养品");
        lendOut(product(cls, "蛋白粉", 100), product(cls, "维生素", 50));
        StoreMainActivity m = main(1);
        m.onContextItemSelected(menu(Constants.BORROWLEND, 0, 0));
        BorrowlendCloseActivity close = next(m, BorrowlendCloseActivity.class);
        assertEquals("4", text(close, R.id.txt_in_count)); // the lent-out product comes back in
        // Group 1 is the in list and group 2 the out list, and item 1 removes row 0. With the in
        // line gone, its total shows empty, while the out total is the 50.00 of the product that
        // came in.
        close.onContextItemSelected(menu(1, 1, 0));
        assertEquals("", text(close, R.id.txt_in_totalprice));
        assertEquals("￥50.00", text(close, R.id.txt_out_totalprice));
        close.onContextItemSelected(menu(2, 1, 0));
        assertEquals("", text(close, R.id.txt_out_count));
        // Saving after both lines are removed stores all four totals as zero.
        close.SaveOnclick(null);
        confirm();
        assertEquals(1, rows("select count(*) from ds_borrowlend where isclose=1 and in_totalcount=0"
                + " and intotalprice=0 and out_totalcount=0 and outtotalprice=0"));
    }

    @Test
    public void aTabReloadedEmptyShowsNoRows() {
        String a = product(typeId(Constants.PROINFO, "营养品"), "蛋白粉", 100);
        stock(a, "蛋白粉", 100, 5);
        StoreMainActivity m = main(0);
        assertEquals(1, listCount(m, R.id.store_listview));
        // The stock row is deleted outside the screen, so clicking the tab again must reload the
        // list and show no rows rather than the old one.
        new StoreDao(context).deleteStore(a);
        ((ViewGroup) m.findViewById(R.id.bottomMenu)).getChildAt(0).performClick();
        idle();
        assertEquals(0, listCount(m, R.id.store_listview));
    }

    @Test
    public void aDetailScreenWithNoRecordShowsNoRowsOfAnother() {
        String cls = typeId(Constants.PROINFO, "营养品");
        lendOut(product(cls, "蛋白粉", 100), product(cls, "维生素", 50));
        StoreMainActivity m = main(1);
        m.onContextItemSelected(menu(Constants.BORROWLEND, 1, 0));
        BorrowlendDetailActivity detail = next(m, BorrowlendDetailActivity.class);
        // A detail screen started with an empty intent shows no out rows, while the screen for the
        // record keeps its single row.
        BorrowlendDetailActivity blank = start(BorrowlendDetailActivity.class, new Intent());
        assertEquals(0, listCount(blank, R.id.proinfo_out_listview));
        assertEquals(1, listCount(detail, R.id.proinfo_out_listview));
    }

    @Test
    public void editFromAProductDetailOpensThatProduct() {
        product(typeId(Constants.PROINFO, "营养品"), "蛋白粉", 100);
        StoreMainActivity m = main(2);
        m.onContextItemSelected(menu(Constants.PROINFO, 0, 0));
        ProInfoDetailActivity detail = next(m, ProInfoDetailActivity.class);
        // AddOnclick on the detail screen opens the edit screen for the product it shows.
        detail.AddOnclick(detail.findViewById(R.id.txt_proname));
        assertEquals("蛋白粉", text(next(detail, ProInfoEditActivity.class), R.id.txt_proname));
    }

    @Test
    public void aRecycledFlowRowOfAStockInIsNotRed() {
        String a = product(typeId(Constants.PROINFO, "营养品"), "蛋白粉", 100);
        stock(a, "蛋白粉", 100, 5);
        // A stock-out of 2 adds a second flow row for the product; row 0 is that out move and is
        // shown in red.
        new StoreDao(context).updateStore(a, 2, "", Constants.STORE_OUT, 200.0);
        StoreMainActivity m = main(0);
        m.onContextItemSelected(menu(Constants.STORE, 1, 0));
        ListView flow = next(m, StoreFlowActivity.class).findViewById(R.id.storeflow_listview);
        ViewGroup row = (ViewGroup) flow.getAdapter().getView(0, null, flow); // -2, red
        // The red row's view is passed back as the convertView for row 1, the stock-in of 5, whose
        // text colour must not stay red.
        TextView count = (TextView) flow.getAdapter().getView(1, row, flow).findViewById(R.id.s_count);
        assertEquals("5", count.getText().toString());
        assertFalse(Color.RED == count.getCurrentTextColor());
    }
}
