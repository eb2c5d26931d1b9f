/*
 * Drives the login modal and the user-centre tab of NavBarActivity under Robolectric, against the
 * backend that BackendTest provides. A test logs in or registers through LoginModalActivity and
 * checks the result code the modal finishes with and the user stored in Util.INSTANCE. It then
 * hands that result back to the nav activity and reads the centre's labels, rows and prompts. The
 * static helpers type and clickForToast are package-visible so AccountSettingsTest can import
 * them. Each test starts with both fragment singletons cleared.
 */
package com.elriren.exing.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elriren.exing.BackendTest;
import com.elriren.exing.NavBarActivity;
import com.elriren.exing.R;
import com.elriren.exing.activity.user.order.goods.GoodsOrderAcitivity;
import com.elriren.exing.activity.user.order.travel.TravelOrderActivity;
import com.elriren.exing.activity.user.order.vip.ReceiveVIPActivity;
import com.elriren.exing.activity.user.passenger.PassengerActivity;
import com.elriren.exing.fragment.HomeFragment2;
import com.elriren.exing.fragment.UserCenterFragement;
import com.elriren.exing.model.User;
import com.elriren.exing.request.HttpRequests;
import com.elriren.exing.tools.Constant;
import com.elriren.exing.tools.Util;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Log in from the user centre, a refused password, register, close without logging in, log out. */
public class AccountLoginTest extends BackendTest {

    @Before
    public void freshSingletons() {
        // Nulls the static instance fields so a fragment held from an earlier test's activity is
        // not reused by this test's NavBarActivity.
        ReflectionHelpers.setStaticField(HomeFragment2.class, "instance", null);
        ReflectionHelpers.setStaticField(UserCenterFragement.class, "instance", null);
    }

    /**
     * Sets the EditText's text directly, with no key events, so any text watchers see a single
     * change.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view and waits for the toast the click (or its worker thread) ends with. */
    static void clickForToast(Activity activity, int id, String toast) throws Exception {
        // Resetting first stops a toast with the same text, left from an earlier click, from
        // satisfying the wait straight away.
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        // The wait polls because the click may end on a worker thread, so the toast can arrive
        // after performClick returns.
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void clickDialog(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // Runs the main-looper tasks the click posted, such as dismissing the dialog or starting
        // an activity, so callers can check their effects.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loginFromTheUserCentreShowsNameLevelTypeAndPoints() throws Exception {
        String phone = newPhone();
        // Registering and then clearing the stored user leaves the account on the server while the
        // app is logged out, so the centre must prompt for login.
        User user = registerAndLogIn(phone, "pw123");
        Util.INSTANCE.setUser(null);
        // Seeds two points records, 120 and 30, for this user; the centre later shows their sum,
        // 150.
        for (String points : new String[]{"120", "30"}) {
            JSONObject record = new JSONObject();
            record.put("userId", user.getId());
            record.put("changeNumber", points);
            server.table("scoreRecords").add(record);
        }

        ActivityController<NavBarActivity> controller = Robolectric.buildActivity(NavBarActivity.class).setup();
        NavBarActivity nav = controller.get();
        // Dismisses the dialog that NavBarActivity shows on launch, so the next latest dialog is
        // the login prompt.
        ShadowDialog.getLatestDialog().dismiss();
        nav.setFragmentIndex(R.id.navigation_4);
        ShadowLooper.idleMainLooper();
        // The prompt's positive button starts the login modal for a result; its intent is captured
        // so the result can be delivered back.
        clickDialog(R.id.dialog_positive);
        Intent intent = shadowOf(nav).getNextStartedActivityForResult().intent;
        // Pausing nav while the modal runs and resuming it after the result mirrors the modal
        // covering the tab and then returning.
        controller.pause();

        LoginModalActivity login = Robolectric.buildActivity(LoginModalActivity.class, intent).setup().get();
        type(login, R.id.login_phone, phone);
        // With a phone but no password, the login is refused with the missing-fields toast.
        clickForToast(login, R.id.btn_login, "请输入手机号和密码");
        type(login, R.id.login_password, "wrong");
        // A wrong password keeps the modal open and stores no user, as the next two asserts check.
        clickForToast(login, R.id.btn_login, "密码错误");
        assertFalse(login.isFinishing());
        assertNull(Util.INSTANCE.getUser());
        type(login, R.id.login_password, "pw123");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        assertEquals(Constant.LOGIN, shadowOf(login).getResultCode());
        assertEquals(phone, Util.INSTANCE.getUser().getMobilePhone());

        // Delivers the LOGIN result to nav with the same intent it started, so the request code
        // matches.
        shadowOf(nav).receiveResult(intent, Constant.LOGIN, null);
        controller.resume();
        // The default name is the prefix plus the phone from index 7; for an 11-digit number, that
        // is its last four digits.
        assertEquals("用户" + phone.substring(7), text(nav, R.id.text_username));
        assertEquals("普通会员", text(nav, R.id.userLevel));
        assertEquals("普通会员", text(nav, R.id.userType));
        // Points load asynchronously, so this waits for the sum 120 + 30 = 150.
        waitUntil(() -> "150".equals(text(nav, R.id.userScore)));

        // the passenger, goods, travel and VIP-received rows open their screens once logged in
        int[] rows = {R.id.layout_passenger, R.id.layout_goods, R.id.layout_travel, R.id.layout_vip_receice};
        Class<?>[] screens = {PassengerActivity.class, GoodsOrderAcitivity.class, TravelOrderActivity.class,
                ReceiveVIPActivity.class};
        for (int i = 0; i < rows.length; i++) {
            nav.findViewById(rows[i]).performClick();
            // getNextStartedActivity consumes each recorded start, so each iteration sees only the
            // screen its own click opened.
            assertEquals(screens[i].getName(), shadowOf(nav).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void registerLogsInAndLogoutClearsTheCentre() throws Exception {
        String phone = newPhone();
        LoginModalActivity login = Robolectric.buildActivity(LoginModalActivity.class).setup().get();
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, "abc");
        // Registering also logs in: the modal finishes with LOGIN and stores a user with this
        // phone.
        login.findViewById(R.id.btn_register).performClick();
        waitUntil(login::isFinishing);
        assertEquals(Constant.LOGIN, shadowOf(login).getResultCode());
        User user = Util.INSTANCE.getUser();
        assertEquals(phone, user.getMobilePhone());

        // a phone registers once; closing without logging in answers LOGIN_ERROR
        LoginModalActivity again = Robolectric.buildActivity(LoginModalActivity.class).setup().get();
        type(again, R.id.login_phone, phone);
        type(again, R.id.login_password, "abc");
        // The same phone cannot register twice; the refusal keeps the modal open.
        clickForToast(again, R.id.btn_register, "该手机号已注册");
        assertFalse(again.isFinishing());
        // Backing out without logging in finishes the modal with LOGIN_ERROR.
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(Constant.LOGIN_ERROR, shadowOf(again).getResultCode());
        // The refused second registration left the first account's password working.
        assertTrue(new HttpRequests().login(phone, "abc").isSuccess());

        // Util still holds the registered user, so the centre shows that user's name and asks
        // nothing on opening the tab.
        NavBarActivity nav = Robolectric.buildActivity(NavBarActivity.class).setup().get();
        ShadowDialog.getLatestDialog().dismiss();
        nav.setFragmentIndex(R.id.navigation_4);
        ShadowLooper.idleMainLooper();
        assertEquals(user.getName(), text(nav, R.id.text_username));
        nav.findViewById(R.id.logout).performClick();
        clickDialog(R.id.dialog_positive);
        // Logout clears the user after the confirmation, possibly off the main thread, hence the
        // wait.
        waitUntil(() -> Util.INSTANCE.getUser() == null);
        assertEquals(nav.getString(R.string.not_login), text(nav, R.id.text_username));
        // After logout the centre raises the not-logged-in prompt, and the level, type and points
        // rows are hidden.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您还未登录，是否现在去登陆？", ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
        for (int row : new int[]{R.id.userCenter_userLevel, R.id.userCenter_userType, R.id.userCenter_userJiFen}) {
            assertEquals(View.GONE, nav.findViewById(row).getVisibility());
        }
        ask.dismiss();
        // While logged out, the settings row starts no activity and shows the prompt again.
        nav.findViewById(R.id.personal_setting).performClick();
        assertNull(shadowOf(nav).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
