/*
 * Drives the login, sign-up and find-password screens under Robolectric and checks what each one
 * reports and which screen it opens next. Users are written straight through UserDao by register,
 * or created through the sign-up screen itself. follow clicks a view and builds the activity named
 * in the intent that click started, so one test can move through several screens. Checks read the
 * latest toast, the next started activity, the latest alert dialog and the values stored by
 * SharedPreferencesHelper.
 */
package com.tormemex.amway.module.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.tormemex.amway.Constants;
import com.tormemex.amway.R;
import com.tormemex.amway.ScreenTestBase;
import com.tormemex.amway.TormeMexActivity;
import com.tormemex.amway.module.user.dao.UserDao;
import com.tormemex.amway.module.user.entity.User;
import com.tormemex.amway.util.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UserScreensTest extends ScreenTestBase {

    /** Clicks the view on the screen and opens the screen it started. */
    private static Activity follow(Activity from, int viewId) throws Exception {
        // The next screen's class is loaded by name from the intent's component; if the click
        // started nothing, next is null and the call fails.
        from.findViewById(viewId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
                next).setup().get();
    }

    /**
     * Stores a user directly, without going through the sign-up screen.
     */
    private static void register(String name, String password, String question) {
        User user = new User();
        user.setUserName(name);
        user.setPassword(password);
        user.setQuestion(question);
        new UserDao(RuntimeEnvironment.getApplication()).registUser(user);
    }

    @Test
    public void signUpRefusesAMismatchAndATakenNameAndHidesTheLinkAfterwards() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no user stored yet, the sign-up link is visible.
        assertEquals(View.VISIBLE, login.findViewById(R.id.txt_noregist).getVisibility());
        Activity regist = follow(login, R.id.txt_noregist);
        type(regist, R.id.txt_username, "anna");
        type(regist, R.id.txt_password, "secret");
        // The confirmation differs from the password by one letter, which is enough for a
        // mismatch.
        type(regist, R.id.txt_confirmpassword, "secrets");
        type(regist, R.id.txt_question, "cat");
        regist.findViewById(R.id.regist_btn).performClick();
        assertEquals(context.getString(R.string.input_passworddisaccord), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(regist).getNextStartedActivity());

        type(regist, R.id.txt_confirmpassword, "secret");
        // With matching passwords, one click both saves the user and opens the login screen again.
        Activity loginAgain = follow(regist, R.id.regist_btn);
        assertEquals(context.getString(R.string.regist_success), ShadowToast.getTextOfLatestToast());
        // Once a user exists, the new login screen hides the sign-up link.
        assertEquals(View.GONE, loginAgain.findViewById(R.id.txt_noregist).getVisibility());

        // The same filled form is sent again, so the name is now taken and no screen starts.
        regist.findViewById(R.id.regist_btn).performClick();
        assertEquals("anna" + context.getString(R.string.common_data_exists), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(regist).getNextStartedActivity());
    }

    @Test
    public void logInRefusesBlankAndWrongInputThenSavesTheLoginButNotThePasswordAndOpensHome() {
        register("anna", "secret", "cat");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = login.findViewById(R.id.login_btn);
        // A blank form is refused first for the missing user name.
        button.performClick();
        assertEquals(context.getString(R.string.input_username), ShadowToast.getTextOfLatestToast());

        type(login, R.id.txt_username, "anna");
        type(login, R.id.txt_password, "wrong");
        button.performClick();
        assertEquals(context.getString(R.string.login_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login must not mark the user as logged in.
        assertFalse(SharedPreferencesHelper.getBooleanValue(Constants.PREF_ISLOGIN));

        type(login, R.id.txt_password, "secret");
        button.performClick();
        assertEquals(TormeMexActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SharedPreferencesHelper.getBooleanValue(Constants.PREF_ISLOGIN));
        assertEquals("anna", SharedPreferencesHelper.getStringValue(Constants.PREF_USERNAME));
        // Scans every value in the "TormeMex" preferences file, so the password is not stored
        // under any key.
        assertFalse(context.getSharedPreferences("TormeMex", Context.MODE_PRIVATE).getAll().containsValue("secret"));
    }

    @Test
    public void backTwiceOnLoginExits() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is handled and only shows the exit toast; the second press finishes
        // the screen.
        assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(context.getString(R.string.keydownexit), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        login.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(login.isFinishing());
    }

    @Test
    public void findPasswordShowsThePasswordForTheRightQuestionOnly() throws Exception {
        register("anna", "secret", "cat");
        Activity find = follow(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.txt_findpassword);
        type(find, R.id.txt_username, "anna");
        // A wrong answer gives the failure toast and opens no dialog.
        type(find, R.id.txt_question, "dog");
        find.findViewById(R.id.findpassword_btn).performClick();
        assertEquals(context.getString(R.string.findpassword_fail), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        type(find, R.id.txt_question, "cat");
        find.findViewById(R.id.findpassword_btn).performClick();
        // The right answer shows the stored password in a dialog, after the password label and a
        // colon.
        assertEquals(context.getString(R.string.password) + ":secret",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
