/*
 * Drives MainActivity's drawer under Robolectric: each test launches the home, waits for its news
 * list, clicks a drawer item and then works on the fragment shown. Outcomes are read from the
 * "Guid" preferences, the next started activity and the latest toast. Every wait polls with
 * TestSupport.waitFor, because responses arrive asynchronously.
 */
package com.group.beauty;

import static com.group.beauty.TestSupport.content;
import static com.group.beauty.TestSupport.follow;
import static com.group.beauty.TestSupport.rows;
import static com.group.beauty.TestSupport.text;
import static com.group.beauty.TestSupport.waitFor;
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
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Login, registration, my bookings and settings, entered from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Set by drawer, then used by login and by the tests that follow.
     */
    private MainActivity main;

    /** The drawer item, once the home has loaded (answers reaching a replaced home crash it). */
    private View drawer(int item) {
        main = TestSupport.launch(MainActivity.class, new Intent());
        waitFor(() -> rows(content(main).getView(), R.id.fullListView) > 0);
        main.findViewById(item).performClick();
        return content(main).getView();
    }

    /** The login page from the drawer with the two fields filled and the button pressed. */
    private void login(String name, String pwd, int button) {
        View view = drawer(R.id.login);
        ((EditText) view.findViewById(R.id.loginName)).setText(name);
        ((EditText) view.findViewById(R.id.loginPwd)).setText(pwd);
        // Cleared just before the click so that a toast from an earlier step cannot satisfy the
        // next check.
        ShadowToast.reset();
        view.findViewById(button).performClick();
    }

    private static String userid(Activity activity) {
        // Reads the same file and key that LoginFragment writes; null means no user was stored.
        return activity.getSharedPreferences("Guid", Context.MODE_PRIVATE).getString("userid", null);
    }

    private static void back(Activity activity) {
        // Only a key-down event is dispatched.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void toast(String text) {
        // Polls until the latest toast has exactly this text.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRightLoginStoresTheUserAndOpensMyBookingsWhoseBackKeyGoesHome() {
        login("test", "123456", R.id.btnLogin);
        // The start request comes from the login response callback, so the test waits for it
        // rather than checking at once.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("48bf4e4f-55d4-4cc3-9f50-d85f13cb11a2", userid(main));
        MyBookActivity books = follow(main, MyBookActivity.class);
        back(books);
        // Back on the bookings screen must start MainActivity. The mask checks the CLEAR_TOP bit
        // whatever other flags are set.
        Intent home = shadowOf(books).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldIsRefused() {
        login("test", "654321", R.id.btnLogin);
        toast("用户名或密码错误");
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(userid(main));
        // The empty-field toast is shown synchronously in onClick, so no wait is needed.
        login("", "123456", R.id.btnLogin);
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        // A password of one space trims to empty, and the check runs before the switch, so
        // registration is refused too.
        login("test", " ", R.id.btnReg);
        assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
        // Lets pending work run, then checks that neither refused click started anything.
        TestSupport.idle(300);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void registrationChecksThePhoneAndTheNameThenStoresTheNewUser() {
        // A time-based name, so each run registers a name that is not taken yet.
        String name = "reg" + System.currentTimeMillis();
        login(name, "abc123", R.id.btnReg);
        RegActivity reg = follow(main, RegActivity.class);
        assertEquals(name, reg.getIntent().getStringExtra("regname"));
        assertEquals("abc123", reg.getIntent().getStringExtra("regword"));
        EditText phone = (EditText) reg.findViewById(R.id.etnumber);
        // Ten digits is refused with a toast, and the screen stays open for the second try.
        phone.setText("1380013800");
        reg.findViewById(R.id.reg_bt_tijiao).performClick();
        toast("请填写正确的手机号");

        phone.setText("13900139000");
        reg.findViewById(R.id.reg_bt_tijiao).performClick();
        waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
        assertTrue(reg.isFinishing());
        String id = userid(reg);
        // The new id has the 36-character hex-and-dash form and differs from the id of the
        // existing test user.
        assertTrue(id, id.matches("[0-9a-f-]{36}") && !id.equals("48bf4e4f-55d4-4cc3-9f50-d85f13cb11a2"));
        RegSuccActivity done = follow(reg, RegSuccActivity.class);
        done.findViewById(R.id.succ_bt).performClick();
        assertTrue(done.isFinishing());
        // A freshly launched RegSuccActivity also closes on the back key.
        RegSuccActivity again = TestSupport.launch(RegSuccActivity.class, new Intent());
        back(again);
        assertTrue(again.isFinishing());

        // Registering the login name of the existing user must be refused, leaving the screen open
        // and starting nothing.
        Intent taken = new Intent(main, RegActivity.class).putExtra("regname", "test").putExtra("regword", "123456");
        RegActivity second = TestSupport.launch(RegActivity.class, taken);
        ((EditText) second.findViewById(R.id.etnumber)).setText("13700137000");
        second.findViewById(R.id.reg_bt_tijiao).performClick();
        toast("当前用户已存在");
        assertFalse(second.isFinishing());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void settingsShowTheAppLabelAndVersion() {
        // drawer returns the settings page, whose text is the label, one space and the
        // versionName.
        assertEquals("美容美发 1.0", text(drawer(R.id.set), R.id.aboutText));
    }
}
