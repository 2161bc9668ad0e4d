/*
 * Covers people, customers and visits, all reached from CustomerMainActivity's tabs: 0 people, 1
 * customers, 2 visits. openMain builds the one main screen held in main and mainCtl; add presses
 * its add button and next builds whatever screen main started, after checking its class, so every
 * edit, detail, call and message flow starts from the main screen's started-intent queue. The
 * static helpers menu and pickPerson drive a row's context menu and the person picker dialog.
 * Records are seeded through the DAOs so each list has rows to act on.
 */
package com.tormemex.amway.module.customer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tormemex.amway.R;
import com.tormemex.amway.ScreenTestBase;
import com.tormemex.amway.module.customer.dao.CustomerDao;
import com.tormemex.amway.module.customer.dao.PersonDao;
import com.tormemex.amway.module.customer.dao.VisitDao;
import com.tormemex.amway.module.customer.entity.Customer;
import com.tormemex.amway.module.customer.entity.Person;
import com.tormemex.amway.module.customer.entity.Visit;
import com.tormemex.amway.module.customer.dialog.PersonDialog;
import com.tormemex.amway.module.widget.CustomEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Persons, customers and visits, from CustomerMainActivity. */
public class CustomerModuleTest extends ScreenTestBase {

    /**
     * Kept so resumeMain pauses and resumes the same screen whose list views the tests hold.
     */
    private ActivityController<CustomerMainActivity> mainCtl;
    private CustomerMainActivity main;

    // ---- helpers: screens and gestures ----

    private void openMain() {
        mainCtl = Robolectric.buildActivity(CustomerMainActivity.class).setup();
        main = mainCtl.get();
        idle();
    }

    /** Back on the main screen after an edit screen closed: onResume reloads the current list. */
    private void resumeMain() {
        // Pausing then resuming reloads the current tab's list, so rows saved by an edit screen
        // show up.
        mainCtl.pause().resume();
        idle();
    }

    private void tab(int index) {
        ((ViewGroup) main.findViewById(R.id.bottomMenu)).getChildAt(index).performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Class<T> type) {
        // The started class is asserted before building, so a wrong screen fails on its name
        // instead of later.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return a;
    }

    private <T extends Activity> T add(Class<T> type) {
        // The add handler is called directly, passing the add button as its view.
        main.AddOnclick(main.findViewById(R.id.add_btn));
        return next(type);
    }

    /** Long-press a row and pick an entry of its context menu. */
    static void menu(ListView list, int position, int entry) {
        // showContextMenuForChild must report the long-press as handled; the menu then appears as
        // the latest alert dialog.
        assertTrue(list.showContextMenuForChild(list.getChildAt(position)));
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        idle();
    }

    /** Open the person picker from the field and pick the given row. */
    static void pickPerson(CustomEditText field, int position) {
        tapIcon(field);
        Dialog picker = shown(PersonDialog.class);
        ListView list = picker.findViewById(R.id.type_listview);
        // The picker is clicked with no row view and the position used as the id; it must close
        // once a row is picked.
        list.performItemClick(null, position, position);
        assertFalse(picker.isShowing());
    }

    private ListView list(int id) {
        return main.findViewById(id);
    }

    private String row(ListView list, int position, int id) {
        // The text is read from the laid-out child, so position must be a row on screen.
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    private String str(int resId) {
        return context.getString(resId);
    }

    private String person(String name, String mobile) {
        return String.valueOf(new PersonDao(context).savePerson(new Person(name, mobile)));
    }

    // ---- persons ----

    @Test
    public void addPersonWithIntroducerThenDetailAndEdit() {
        // The only person stored, so row 0 of the picker is this introducer.
        String introducerId = person("介绍人", "13000000000");
        openMain();
        assertEquals(main.getString(R.string.person_list), main.txtTitle.getText().toString());

        PersonEditActivity edit = add(PersonEditActivity.class);
        // Name is checked before mobile: blank name shows input_name, a name without mobile shows
        // input_mobile, and the editor stays open.
        edit.SaveOnclick(edit.findViewById(R.id.edittxt_name));
        assertEquals(str(R.string.input_name), ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edittxt_name, "赵六");
        edit.SaveOnclick(edit.findViewById(R.id.edittxt_name));
        assertEquals(str(R.string.input_mobile), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        type(edit, R.id.edittxt_mobile, "13611112222");
        ((RadioButton) edit.findViewById(R.id.sex_m)).setChecked(true);
        // Picking fills both the visible introducer name and the hidden introducer id.
        pickPerson(edit.findViewById(R.id.edittxt_introducer), 0);
        assertEquals("介绍人", text(edit, R.id.edittxt_introducer));
        assertEquals(introducerId, text(edit, R.id.textview_introducerid));
        edit.SaveOnclick(edit.findViewById(R.id.edittxt_name));
        assertEquals(str(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());

        resumeMain();
        ListView persons = list(R.id.person_listview);
        // Two people now, and the one just added is at row 0.
        assertEquals(2, persons.getAdapter().getCount());
        assertEquals("赵六", row(persons, 0, R.id.p_item_name));
        assertEquals("13611112222", row(persons, 0, R.id.p_item_mobile));

        // Person menu entries by index: 0 call, 1 message, 2 detail, 3 edit, 4 delete.
        menu(persons, 0, 2);
        PersonDetailActivity detail = next(PersonDetailActivity.class);
        assertEquals("赵六", text(detail, R.id.txt_name));
        // The detail screen shows the stored sex code "2" for the sex_m button.
        assertEquals("2", text(detail, R.id.txt_sex));
        assertEquals("介绍人", text(detail, R.id.txt_introducer));

        menu(persons, 0, 3);
        edit = next(PersonEditActivity.class);
        assertEquals("13611112222", text(edit, R.id.edittxt_mobile));
        assertTrue(((RadioButton) edit.findViewById(R.id.sex_m)).isChecked());
        type(edit, R.id.edittxt_name, "赵六六");
        edit.SaveOnclick(edit.findViewById(R.id.edittxt_name));
        assertTrue(edit.isFinishing());
        resumeMain();
        assertEquals("赵六六", row(persons, 0, R.id.p_item_name));
        // Editing keeps two rows, so saving an existing person updates it rather than adding one.
        assertEquals(2, persons.getAdapter().getCount());
    }

    @Test
    public void deletePersonRefusedWhileVisitRefersToItDoneOtherwise() {
        String referred = person("甲", "13100000000");
        person("乙", "13200000000");
        Visit visit = new Visit();
        visit.setName("拜访甲");
        // The visit stores 甲's id as its person, which blocks deleting 甲.
        visit.setPersonId(referred);
        new VisitDao(context).saveVisit(visit);
        openMain();
        ListView persons = list(R.id.person_listview);

        // 乙, added later, is row 0 and 甲 row 1; deleting row 1 is refused with
        // common_delete_exists and both rows stay.
        menu(persons, 1, 4);
        confirm();
        assertEquals(str(R.string.common_delete_exists), ShadowToast.getTextOfLatestToast());
        assertEquals(2, persons.getAdapter().getCount());

        // 乙 has nothing referring to it, so its delete succeeds and 甲 moves to row 0.
        menu(persons, 0, 4);
        confirm();
        assertEquals(str(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, persons.getAdapter().getCount());
        assertEquals("甲", row(persons, 0, R.id.p_item_name));
    }

    @Test
    public void callAndSmsOfPersonsAndCustomersUseTheirMobile() {
        person("甲", "13100000000");
        Customer customer = new Customer();
        customer.setName("顾客乙");
        customer.setMobile("13900000000");
        new CustomerDao(context).saveCustomer(customer);
        openMain();

        menu(list(R.id.person_listview), 0, 0);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Call and message intents carry the stored mobile as tel: and smsto: URIs.
        assertEquals("tel:13100000000", call.getDataString());
        menu(list(R.id.person_listview), 0, 1);
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13100000000", sms.getDataString());

        tab(1);
        // The customer list's menu starts with the same call and message entries.
        menu(list(R.id.customer_listview), 0, 0);
        assertEquals("tel:13900000000", shadowOf(main).getNextStartedActivity().getDataString());
        menu(list(R.id.customer_listview), 0, 1);
        assertEquals("smsto:13900000000", shadowOf(main).getNextStartedActivity().getDataString());
    }

    // ---- customers ----

    @Test
    public void addCustomerPickedFromPersonsThenTakenNameDetailEditDelete() {
        String personId = person("李四", "13911112222");
        openMain();
        tab(1);
        assertEquals(main.getString(R.string.customer_list), main.txtTitle.getText().toString());

        CustomerEditActivity edit = add(CustomerEditActivity.class);
        // Picking a person fills the customer's name, mobile and hidden person id in one step.
        pickPerson(edit.findViewById(R.id.edittxt_name), 0);
        assertEquals("李四", text(edit, R.id.edittxt_name));
        assertEquals("13911112222", text(edit, R.id.edittxt_mobile));
        assertEquals(personId, text(edit, R.id.textview_personid));
        type(edit, R.id.edittxt_card, "A001");
        edit.SaveOnclick(edit.findViewById(R.id.edittxt_name));
        assertEquals(str(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());

        // A second customer with the same name is refused with the name followed by
        // common_data_exists, and the editor stays open.
        edit = add(CustomerEditActivity.class);
        type(edit, R.id.edittxt_name, "李四");
        edit.SaveOnclick(edit.findViewById(R.id.edittxt_name));
        assertEquals("李四" + str(R.string.common_data_exists), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        // the stored person id keeps the person from being deleted
        tab(0);
        menu(list(R.id.person_listview), 0, 4);
        confirm();
        assertEquals(str(R.string.common_delete_exists), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list(R.id.person_listview).getAdapter().getCount());

        tab(1);
        ListView customers = list(R.id.customer_listview);
        assertEquals(1, customers.getAdapter().getCount());
        assertEquals("李四", row(customers, 0, R.id.p_item_name));
        // Customer menu entries 2, 3 and 4 are detail, edit and delete.
        menu(customers, 0, 2);
        CustomerDetailActivity detail = next(CustomerDetailActivity.class);
        assertEquals("13911112222", text(detail, R.id.txt_mobile));
        assertEquals("A001", text(detail, R.id.txt_card));

        menu(customers, 0, 3);
        edit = next(CustomerEditActivity.class);
        assertEquals(personId, text(edit, R.id.textview_personid));
        type(edit, R.id.edittxt_card, "A002");
        edit.SaveOnclick(edit.findViewById(R.id.edittxt_name));
        assertTrue(edit.isFinishing());
        Customer saved = new CustomerDao(context).queryAllCustomer().get(0);
        assertEquals("A002", saved.getCard());
        // Editing the card keeps the person id taken from the picker.
        assertEquals(personId, saved.getPersonId());

        // Reload before the next long-press so the list rows match the stored data.
        resumeMain();
        menu(customers, 0, 4);
        confirm();
        assertEquals(str(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, customers.getAdapter().getCount());
        assertTrue(new CustomerDao(context).queryAllCustomer().isEmpty());
    }

    /** A new customer or visit first refused for a taken name is inserted once the name is changed. */
    @Test
    public void newCustomerAndVisitRefusedForATakenNameAreSavedOnceRenamed() {
        // A customer and a visit both named 甲 exist before the screens open.
        Customer customer = new Customer();
        customer.setName("甲");
        new CustomerDao(context).saveCustomer(customer);
        Visit visit = new Visit();
        visit.setName("甲");
        new VisitDao(context).saveVisit(visit);
        openMain();
        tab(1);
        CustomerEditActivity c = add(CustomerEditActivity.class);
        type(c, R.id.edittxt_name, "甲");
        // The save with the taken name is refused, and the second save from the same editor, after
        // renaming, inserts the record.
        c.SaveOnclick(c.findViewById(R.id.edittxt_name));
        type(c, R.id.edittxt_name, "乙");
        c.SaveOnclick(c.findViewById(R.id.edittxt_name));
        assertEquals(str(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertEquals("乙", new CustomerDao(context).queryAllCustomer().get(0).getName());
        tab(2);
        VisitEditActivity v = add(VisitEditActivity.class);
        type(v, R.id.edittxt_name, "甲");
        v.SaveOnclick(v.findViewById(R.id.edittxt_name));
        type(v, R.id.edittxt_name, "乙");
        v.SaveOnclick(v.findViewById(R.id.edittxt_name));
        assertEquals(str(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // The visit editor follows the same rule against existing visit names.
        assertEquals("乙", new VisitDao(context).queryAllVisit().get(0).getName());
    }

    // ---- visits ----

    @Test
    public void addVisitWithPickedDateAndTimeThenTakenNameDetailEditDelete() {
        String personId = person("王五", "13722223333");
        openMain();
        tab(2);
        VisitEditActivity edit = add(VisitEditActivity.class);
        edit.SaveOnclick(edit.findViewById(R.id.edittxt_name));
        // A visit with no name is refused with input_name.
        assertEquals(str(R.string.input_name), ShadowToast.getTextOfLatestToast());

        pickPerson(edit.findViewById(R.id.edittxt_name), 0);
        // Picking a person here fills the visit's name and hidden person id.
        assertEquals(personId, text(edit, R.id.textview_personid));
        tapIcon(edit.findViewById(R.id.edittxt_visitdate));
        DatePickerDialog date = shown(DatePickerDialog.class);
        // The month argument is zero-based, so 4 shows as month 05 in the field.
        date.updateDate(2024, 4, 6);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tapIcon(edit.findViewById(R.id.edittxt_visittime));
        TimePickerDialog time = shown(TimePickerDialog.class);
        // The picked time is shown with two-digit hours and minutes, so 9:30 becomes "09:30".
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("2024-05-06", text(edit, R.id.edittxt_visitdate));
        assertEquals("09:30", text(edit, R.id.edittxt_visittime));
        edit.SaveOnclick(edit.findViewById(R.id.edittxt_name));
        assertEquals(str(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());

        edit = add(VisitEditActivity.class);
        type(edit, R.id.edittxt_name, "王五");
        edit.SaveOnclick(edit.findViewById(R.id.edittxt_name));
        // A second visit with the same name is refused with the name followed by
        // common_data_exists.
        assertEquals("王五" + str(R.string.common_data_exists), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        resumeMain();
        ListView visits = list(R.id.visit_listview);
        assertEquals(1, visits.getAdapter().getCount());
        assertEquals("2024-05-06", row(visits, 0, R.id.p_item_date));
        // Visit menu entries by index: 0 detail, 1 edit, 2 delete, with no call or message
        // entries.
        menu(visits, 0, 0);
        VisitDetailActivity detail = next(VisitDetailActivity.class);
        assertEquals("王五", text(detail, R.id.txt_name));
        assertEquals("09:30", text(detail, R.id.txt_visittime));

        menu(visits, 0, 1);
        edit = next(VisitEditActivity.class);
        assertEquals("2024-05-06", text(edit, R.id.edittxt_visitdate));
        type(edit, R.id.edittxt_address, "公园");
        edit.SaveOnclick(edit.findViewById(R.id.edittxt_name));
        assertTrue(edit.isFinishing());
        // The edited address is stored on the one visit.
        assertEquals("公园", new VisitDao(context).queryAllVisit().get(0).getAddress());

        resumeMain();
        menu(visits, 0, 2);
        confirm();
        assertEquals(str(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, visits.getAdapter().getCount());
    }
}
