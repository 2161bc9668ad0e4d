/*
 * Checks the type list dialog that opens from the person type field of a new person, on screens
 * built and driven under Robolectric. Types are written straight through TypeDao before any screen
 * exists. The test then starts the customer main screen, follows its add button into
 * PersonEditActivity and opens the dialog from that screen's person type field. In turn it checks
 * that the list holds only its own module's types, how saving answers empty, new and repeated
 * titles, that picking a row fills the field and closes the dialog, and that a long-press delete
 * removes a row from both the list and the database.
 */
package com.tormemex.amway.module.type.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.ScreenTestBase;
import com.tormemex.amway.module.customer.ui.CustomerMainActivity;
import com.tormemex.amway.module.customer.ui.PersonEditActivity;
import com.tormemex.amway.module.type.dao.TypeDao;
import com.tormemex.amway.module.type.entity.Type;
import com.tormemex.amway.module.widget.CustomEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The type list, opened from the person type field of a new person. */
public class TypeDialogTest extends ScreenTestBase {

    /**
     * The module number decides which type list a row appears in.
     */
    private static void saveType(int module, String title) {
        Type type = new Type();
        type.setModule(module);
        type.setTitle(title);
        new TypeDao(RuntimeEnvironment.getApplication()).saveType(type);
    }

    private static TypeDialog open(CustomEditText field) {
        tapIcon(field);
        return shown(TypeDialog.class);
    }

    /**
     * Asks the adapter for a fresh row view, with no view to reuse, and reads its text; the cast
     * holds only while each row is a single TextView.
     */
    private static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void typeListAddsShowsOnlyItsModulePicksAndDeletes() {
        // One PERSON type and one JOB type, so the person list can be shown to leave out the JOB
        // one.
        saveType(Constants.PERSON, "老朋友");
        saveType(Constants.JOB, "教师");
        CustomerMainActivity main = Robolectric.buildActivity(CustomerMainActivity.class).setup().get();
        idle();
        // Calls the button's handler directly, then replays the intent it started into
        // PersonEditActivity.
        main.AddOnclick(main.findViewById(R.id.add_btn));
        Intent intent = shadowOf(main).getNextStartedActivity();
        PersonEditActivity edit = Robolectric.buildActivity(PersonEditActivity.class, intent).setup().get();
        idle();
        CustomEditText field = edit.findViewById(R.id.edittxt_persontype);
        assertTrue(field.getHint().toString().startsWith(edit.getString(R.string.persontype)));

        TypeDialog dialog = open(field);
        assertEquals(edit.getString(R.string.persontype), ((TextView) dialog.findViewById(R.id.header_text)).getText());
        ListView list = dialog.findViewById(R.id.type_listview);
        // One row, not two, proves the list is filtered by module.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("老朋友", row(list, 0));

        TextView title = dialog.findViewById(R.id.edittxt_type_title);
        // Saving with an empty title is refused with the input_type toast.
        dialog.findViewById(R.id.save_btn).performClick();
        assertEquals(context.getString(R.string.input_type), ShadowToast.getTextOfLatestToast());
        title.setText("教师");
        dialog.findViewById(R.id.save_btn).performClick();
        assertEquals(context.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        // Saving the same title again is refused as already present, and the count of 2 shows that
        // only the first save added a row.
        title.setText("教师");
        dialog.findViewById(R.id.save_btn).performClick();
        assertEquals("教师" + context.getString(R.string.common_data_exists), ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("教师", row(list, 0));

        // The new row sits at position 0, so position 1 is "老朋友".
        list.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals("老朋友", field.getText().toString());

        field.offsetLeftAndRight(100); // the icon works on a field that stands off its parent's left edge
        dialog = open(field);
        assertTrue(dialog.isShowing());
        list = dialog.findViewById(R.id.type_listview);
        idle();
        assertEquals(2, list.getAdapter().getCount());
        // A long press on the first row opens the context menu, whose first item deletes that row.
        assertTrue(list.showContextMenuForChild(list.getChildAt(0)));
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals(context.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("老朋友", row(list, 0));
        // The DAO takes the module as a string; one person type remains in the database.
        assertEquals(1, new TypeDao(context).queryAllType(String.valueOf(Constants.PERSON)).size());
    }
}
