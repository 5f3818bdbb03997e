/*
 * Drives the order screen of OrderDetailActivity against the shared backend. The order helper
 * opens the screen for one project at one shop and waits until the project name and the beautician
 * picker are filled. Each test then picks a beautician, sets the date and time, submits, or writes
 * in the tagged message dialog. Results are read from toasts, from the backend's recorded
 * evaluations and from the shop's mine tab, which lists the orders of the user id kept in
 * preferences.
 */
package com.group.beauty;

import static com.group.beauty.ShopTest.SHOP;
import static com.group.beauty.TestSupport.content;
import static com.group.beauty.TestSupport.idle;
import static com.group.beauty.TestSupport.list;
import static com.group.beauty.TestSupport.rows;
import static com.group.beauty.TestSupport.text;
import static com.group.beauty.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.garreza.model.ProjectOrder;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The order screen: picking date, time and beautician, submitting, and leaving a message. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /**
     * Project at the default shop; a sent message must carry this id back to the backend.
     */
    private static final String PROJECT = "9f000000-0000-4000-8000-000000000001";

    private static final String HAIR_SHOP = "5a000000-0000-4000-8000-000000000021";

    /**
     * project is the guid loaded, name is the title to wait for, and beauticians is the picker
     * size that shows the shop's staff have arrived.
     */
    private Fragment order(int from, String shop, String project, String name, int beauticians) {
        Intent intent = new Intent().putExtra("guid", project).putExtra("shopGuid", shop)
                .putExtra("from", from).putExtra("fromPro", OrderDetailActivity.ORDER_OTHER);
        Fragment fragment = content(TestSupport.launch(OrderDetailActivity.class, intent));
        View view = fragment.getView();
        waitFor(() -> text(view, R.id.project_name).equals(name));
        // the shop's beauticians come next: the picker lists them once they are in
        waitFor(() -> {
            view.findViewById(R.id.proplelayout).performClick();
            idle(20);
            android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // A picker opened before the staff answer has no list or a short one, so it is
            // dismissed and retried. The last picker stays open for the caller to choose from.
            boolean listed = dialog.getListView() != null && dialog.getListView().getCount() == beauticians;
            if (!listed) {
                dialog.dismiss();
            }
            return listed;
        });
        return fragment;
    }

    @Test
    public void aHairBookingIsListedInTheHairShopsMineTabOfTheUserWhoMadeIt() {
        // the user that a login stores
        RuntimeEnvironment.getApplication().getSharedPreferences("Guid", Context.MODE_PRIVATE).edit()
                .putString("userid", "a1000000-0000-4000-8000-000000000001").commit();
        // Hair booking with from 1 at the hair shop, whose picker lists two beauticians.
        View view = order(1, HAIR_SHOP, "9f000000-0000-4000-8000-000000000023", "潮流染发", 2).getView();
        assertEquals("328.00", text(view, R.id.price));
        // Picks the second beautician; the idle lets the choice reach its label.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle(20);
        assertEquals("刘洋", text(view, R.id.descPeople));

        view.findViewById(R.id.dateLayout).performClick();
        idle(20);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 11 is December and the screen shows 2026-12-20.
        date.updateDate(2026, 11, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        view.findViewById(R.id.timeLayout).performClick();
        idle(20);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour and minute are shown zero-padded, so 9 and 5 become 09:05.
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(20);
        assertEquals("2026-12-20", text(view, R.id.descDate));
        assertEquals("09:05", text(view, R.id.descTime));

        view.findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "预定成功".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh shop activity for the same hair shop reads the booking back from its mine tab.
        ShopActivity shop = ShopTest.shop(1, HAIR_SHOP, "型格美发沙龙");
        View mine = ShopTest.tab(shop, ShopActivity.TAB_MINE, R.id.listOrder);
        assertEquals(1, rows(mine, R.id.listOrder));
        ProjectOrder booked = (ProjectOrder) list(mine, R.id.listOrder).getAdapter().getItem(0);
        // The date and time come back joined by one space.
        assertEquals("2026-12-20 09:05", booked.Time);
        assertEquals("潮流染发", booked.Project_name);
        assertEquals("刘洋", booked.Beautician_name);
        assertEquals("未审核", booked.StatuesText);
    }

    @Test
    public void aMessageIsSentWithItsTextAndEmptyTextIsRefused() {
        Fragment order = order(0, SHOP, PROJECT, "美白嫩肤护理", 3);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(20);
        order.getView().findViewById(R.id.btnLeftWord).performClick();
        idle(20);
        DialogFragment dialog = (DialogFragment) order.getChildFragmentManager().findFragmentByTag("留言");
        View view = dialog.getView();
        // Counted before the empty send, so an unchanged size afterwards proves nothing was
        // posted.
        int sent = BackendServer.evaluations().size();
        view.findViewById(R.id.btnOK).performClick();
        // The longer idle gives a wrongly sent request time to arrive before the count is checked.
        idle(300);
        assertEquals("请输入", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, BackendServer.evaluations().size());
        // An empty message is refused with a prompt toast and the dialog stays open.
        assertTrue(dialog.getDialog().isShowing());

        ((EditText) view.findViewById(R.id.editText)).setText("服务很好");
        view.findViewById(R.id.btnOK).performClick();
        waitFor(() -> "留言成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, String>> all = BackendServer.evaluations();
        Map<String, String> message = all.get(all.size() - 1);
        assertEquals("服务很好", message.get("content"));
        assertEquals(PROJECT, message.get("project_id"));
        // The id of the first picker entry, which was chosen above.
        assertEquals("be000000-0000-4000-8000-000000000001", message.get("beautician_id"));
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
    }

    @Test
    public void aRefusedBookingOrMessageIsToldAsFailedAndTheMessageStays() {
        // The backend does not know this project guid, so the name stays empty; the picker still
        // lists the shop's three beauticians.
        Fragment order = order(0, SHOP, "9f000000-0000-4000-8000-00000000dead", "", 3);
        // No beautician is picked, and the submit is still sent and refused.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        order.getView().findViewById(R.id.btnSubmit).performClick();
        waitFor(() -> "预定失败".equals(ShadowToast.getTextOfLatestToast()));

        order.getView().findViewById(R.id.btnLeftWord).performClick();
        idle(20);
        DialogFragment dialog = (DialogFragment) order.getChildFragmentManager().findFragmentByTag("留言");
        EditText text = (EditText) dialog.getView().findViewById(R.id.editText);
        text.setText("服务很好");
        dialog.getView().findViewById(R.id.btnOK).performClick();
        waitFor(() -> "留言失败".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the dialog stays open with the typed text, so the message can be sent again.
        assertTrue(dialog.getDialog().isShowing());
        assertEquals("服务很好", text.getText().toString());
    }
}
