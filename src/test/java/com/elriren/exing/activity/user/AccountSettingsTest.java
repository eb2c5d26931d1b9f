/*
 * Exercises the settings screens reached from UserSetActivity against the test backend: phone
 * change, the two-step password change, the UserAuthActivity code check, the railway-staff
 * application and an address detail. The backend prints SMS codes to System.out, so each test
 * installs a TeeStream that copies that output into a buffer, lastCode reads a number's newest
 * code from it, and the original stream is restored afterwards. open clicks a settings row and
 * starts the screen that click recorded. Deliberately wrong codes are chosen to differ from the
 * real one.
 */
package com.elriren.exing.activity.user;

import static com.elriren.exing.activity.user.AccountLoginTest.clickForToast;
import static com.elriren.exing.activity.user.AccountLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.widget.ListView;

import com.elriren.exing.BackendTest;
import com.elriren.exing.R;
import com.elriren.exing.activity.user.adress.ChangeAdressActivity;
import com.elriren.exing.activity.user.railwayman.RailwayManActivity;
import com.elriren.exing.activity.user.railwayman.SelectPicActivity;
import com.elriren.exing.request.HttpRequests;
import com.elriren.exing.tools.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Settings: phone and password change with SMS codes, the phone check screen, railway staff, addresses. */
public class AccountSettingsTest extends BackendTest {
    /**
     * JUnit makes a new instance for each test, so the buffer holds only this test's output.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream out;

    /** The server "sends" codes by printing them: keep what it prints. */
    @Before
    public void capturePrinted() {
        out = System.out;
        // Keeps writing to the original stream too; autoflush makes each println reach the buffer
        // at once.
        System.setOut(new PrintStream(new TeeStream(out, printed), true));
    }

    @After
    public void restorePrinted() {
        // Without restoring, later tests would keep writing into this test's buffer.
        System.setOut(out);
    }

    /**
     * Scans every match and keeps the last one, so after a resend it returns the newest code for
     * that phone, or null if none was printed.
     */
    private String lastCode(String phone) {
        Matcher m = Pattern.compile("\\[SMS\\] " + phone + " 验证码 (\\d{6})").matcher(printed.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    private static <T extends Activity> T open(Activity from, int row, Class<T> screen) {
        from.findViewById(row).performClick();
        // Builds and starts the screen from the intent the row's click recorded on the source
        // activity.
        return start(screen, shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void changePhoneWithTheSmsCodeThenLogInWithTheNewPhone() throws Exception {
        String phone = newPhone();
        String newPhone = newPhone();
        registerAndLogIn(phone, "pw1");
        UserSetActivity settings = Robolectric.buildActivity(UserSetActivity.class).setup().get();
        UserSetPhoneActivity change = open(settings, R.id.set_phone, UserSetPhoneActivity.class);

        type(change, R.id.mobilePhone_et, "12345");
        // A five-digit number is refused before any code is sent.
        clickForToast(change, R.id.btn_authcode_1, "请输入正确的手机号码！");
        type(change, R.id.mobilePhone_et, newPhone);
        clickForToast(change, R.id.btn_authcode_1, "已发送验证码");
        type(change, R.id.password, "bad");
        clickForToast(change, R.id.btn_submit, "请输入正确的密码");
        type(change, R.id.password, "pw1");
        // Picks a six-digit code that cannot equal the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        type(change, R.id.yanZhengMa, "000000".equals(lastCode(newPhone)) ? "111111" : "000000");
        clickForToast(change, R.id.btn_submit, "验证码错误");
        type(change, R.id.yanZhengMa, lastCode(newPhone));
        clickForToast(change, R.id.btn_submit, "手机号已更新");
        assertTrue(change.isFinishing());

        // After the change, the old phone no longer logs in and the new one does, with the same
        // password.
        assertFalse(new HttpRequests().login(phone, "pw1").isSuccess());
        assertTrue(new HttpRequests().login(newPhone, "pw1").isSuccess());
    }

    @Test
    public void changePasswordWithTheCodeAndTheNewPasswordTwice() throws Exception {
        String phone = newPhone();
        registerAndLogIn(phone, "old1");
        UserSetActivity settings = Robolectric.buildActivity(UserSetActivity.class).setup().get();
        UserSetPwdFirstActivity first = open(settings, R.id.set_pwd, UserSetPwdFirstActivity.class);
        type(first, R.id.mobilePhone, newPhone());
        // A fresh number that is not the account's phone gets the same refusal toast as a
        // malformed one.
        clickForToast(first, R.id.btn_authcode1, "请输入正确的手机号码！");
        type(first, R.id.mobilePhone, phone);
        clickForToast(first, R.id.btn_authcode1, "已发送验证码");
        type(first, R.id.vertifyCode, lastCode(phone));
        first.findViewById(R.id.btn_submit1).performClick();
        // peek leaves the intent recorded, so the next line can still take it.
        waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(UserSetPwdActivity.class.getName(), next.getComponent().getClassName());

        UserSetPwdActivity pwd = Robolectric.buildActivity(UserSetPwdActivity.class, next).setup().get();
        TextInputLayout newPwd = (TextInputLayout) pwd.findViewById(R.id.newPwdWrapper);
        TextInputLayout again = (TextInputLayout) pwd.findViewById(R.id.newAgainPwdWrapper);
        // Both password fields are empty here, so the first check fires.
        clickForToast(pwd, R.id.btn_submit, "新密码不能为空");
        newPwd.getEditText().setText("new2");
        again.getEditText().setText("new3");
        clickForToast(pwd, R.id.btn_submit, "两次输入不同");
        again.getEditText().setText("new2");
        clickForToast(pwd, R.id.btn_submit, "密码已更新");
        // A successful update starts UserSetActivity again.
        assertEquals(UserSetActivity.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());

        // The old password is now refused with the wrong-password message.
        assertEquals("密码错误", new HttpRequests().login(phone, "old1").getMessage());
        assertTrue(new HttpRequests().login(phone, "new2").isSuccess());
    }

    @Test
    public void thePhoneCheckAnswers2005OrMinus2005() throws Exception {
        String phone = newPhone();
        Intent intent = new Intent().putExtra("mobilePhone", phone);
        UserAuthActivity back = Robolectric.buildActivity(UserAuthActivity.class, intent).setup().get();
        // Leaving the check without verifying finishes with ERROR_AUTHCODE.
        back.onBackPressed();
        assertEquals(Constant.ERROR_AUTHCODE, shadowOf(back).getResultCode());

        UserAuthActivity auth = Robolectric.buildActivity(UserAuthActivity.class, intent).setup().get();
        assertEquals(phone, text(auth, R.id.auth_phone));
        clickForToast(auth, R.id.btn_sms, "已发送验证码");
        String code = lastCode(phone);
        type(auth, R.id.auth_code, "000000".equals(code) ? "111111" : "000000");
        clickForToast(auth, R.id.btn_auth_submit, "验证码错误");
        assertFalse(auth.isFinishing());
        // A wrong code sets ERROR_AUTHCODE as the result but keeps the screen open for another
        // try.
        assertEquals(Constant.ERROR_AUTHCODE, shadowOf(auth).getResultCode());
        type(auth, R.id.auth_code, code);
        auth.findViewById(R.id.btn_auth_submit).performClick();
        waitUntil(auth::isFinishing);
        // The right code finishes the screen with AUTHCODE.
        assertEquals(Constant.AUTHCODE, shadowOf(auth).getResultCode());
    }

    private static void waitForAlert(String message) throws Exception {
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // ProgressDialog is a subclass of AlertDialog, so it is excluded: a loading spinner
            // must not pass for the expected alert.
            return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing()
                    && message.equals(shadowOf((AlertDialog) d).getMessage().toString());
        });
    }

    @Test
    public void railwayStaffApplicationIsSavedThenUnderReview() throws Exception {
        registerAndLogIn(newPhone(), "pw");
        UserSetActivity settings = Robolectric.buildActivity(UserSetActivity.class).setup().get();
        RailwayManActivity railway = open(settings, R.id.set_railway, RailwayManActivity.class);
        // Waits for the loading dialog shown while the screen asks the server about earlier
        // applications.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Uploading with no picture chosen is refused with a toast.
        clickForToast(railway, R.id.uploadImage, "请重新选择图片！");

        SelectPicActivity select = open(railway, R.id.selectImage, SelectPicActivity.class);
        select.findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(select).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // An 8×8 bitmap in the "data" extra stands in for the camera's thumbnail result.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        shadowOf(select).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Hands SelectPicActivity's result intent to the railway screen as the answer to its
        // picture request.
        shadowOf(railway).receiveResult(new Intent(railway, SelectPicActivity.class), Activity.RESULT_OK,
                shadowOf(select).getResultIntent());
        clickForToast(railway, R.id.uploadImage, "请完善信息！");
        // With the picture but empty fields, the upload is refused without showing a loading
        // dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        type(railway, R.id.et_workCode, "GZ001");
        type(railway, R.id.et_idCode, "440100199001011234");
        type(railway, R.id.et_org, "广州南站");
        type(railway, R.id.et_city, "广州");
        railway.findViewById(R.id.uploadImage).performClick();
        waitForAlert("申请提交成功！");
        // The submitted fields are stored in the server's railwayApplications table.
        assertEquals("GZ001", server.table("railwayApplications").get(0).getString("employeeNo"));
        assertEquals("广州南站", server.table("railwayApplications").get(0).getString("org"));

        Robolectric.buildActivity(RailwayManActivity.class).setup();
        // A new screen finds the pending application and asks whether to submit again.
        waitForAlert("已提交申请，审核中...\n是否再次提交审核？");

        // left before the check answers (the server is held): the answer shows nothing on the closed screen
        Dialog loading;
        // Holding the server's monitor keeps its answer from arriving until the screen has
        // finished and its loading dialog is recorded.
        synchronized (server) {
            Robolectric.buildActivity(RailwayManActivity.class).setup().get().finish();
            loading = ShadowDialog.getLatestDialog();
        }
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        // After the answer is processed, no newer dialog exists, so nothing was shown for the
        // closed screen.
        assertSame(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void anAddressOpensWithItsFields() throws Exception {
        // This seeded phone has two addresses on the backend, as the wait for two list items
        // checks.
        registerAndLogIn("13800138000", "pw");
        UserSetActivity settings = Robolectric.buildActivity(UserSetActivity.class).setup().get();
        ListView list = (ListView) settings.findViewById(R.id.lv_adress);
        waitUntil(() -> list.getAdapter().getCount() == 2);
        // Clicks position 1, the second address, whose fields the detail screen must show.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        ChangeAdressActivity detail = Robolectric.buildActivity(ChangeAdressActivity.class, intent).setup().get();
        assertEquals("李四", text(detail, R.id.changeAdress_contactor));
        assertEquals("13900139000", text(detail, R.id.changeAdress_mobilePhone));
        assertEquals("深圳市", text(detail, R.id.changeAdress_city));
        assertEquals("深南大道1号", text(detail, R.id.changeAdress_adress));
        assertEquals("518000", text(detail, R.id.changeAdress_poster));
    }

    /** Writes to two streams. */
    private static class TeeStream extends java.io.OutputStream {
        private final java.io.OutputStream a;
        private final java.io.OutputStream b;

        TeeStream(java.io.OutputStream a, java.io.OutputStream b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public synchronized void write(int c) throws java.io.IOException {
            a.write(c);
            b.write(c);
        }

        @Override
        public synchronized void write(byte[] buf, int off, int len) throws java.io.IOException {
            a.write(buf, off, len);
            b.write(buf, off, len);
        }
    }
}
