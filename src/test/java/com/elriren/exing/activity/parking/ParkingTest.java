package com.elriren.exing.activity.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elriren.exing.BackendTest;
import com.elriren.exing.R;
import com.elriren.exing.model.ParkPrice;
import com.elriren.exing.model.ParkSpace;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Lots → my plates (keyboard, add, delete) → fee query. */
public class ParkingTest extends BackendTest {

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Touches the key with this label on the plate keyboard. */
    static void press(Activity a, String label) {
        KeyboardView kv = (KeyboardView) a.findViewById(R.id.keyboard_view);
        for (Keyboard.Key key : kv.getKeyboard().getKeys()) {
            if (label.equals(String.valueOf(key.label))) {
                float x = kv.getPaddingLeft() + key.x + key.width / 2f;
                float y = kv.getPaddingTop() + key.y + key.height / 2f;
                long t = SystemClock.uptimeMillis();
                kv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                kv.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("no key " + label + " on the keyboard now shown");
    }

    static void type(Activity a, String plate) {
        for (int i = 0; i < plate.length(); i++) {
            press(a, plate.substring(i, i + 1));
        }
    }

    static String boxes(Activity a) {
        int[] ids = {R.id.et_car_license_inputbox1, R.id.et_car_license_inputbox2, R.id.et_car_license_inputbox3,
                R.id.et_car_license_inputbox4, R.id.et_car_license_inputbox5, R.id.et_car_license_inputbox6,
                R.id.et_car_license_inputbox7, R.id.et_car_license_inputbox8};
        StringBuilder plate = new StringBuilder();
        for (int id : ids) {
            plate.append(text(a, id));
        }
        return plate.toString();
    }

    static UserSetCarParkActivity plates(Intent intent) throws Exception {
        final UserSetCarParkActivity a = Robolectric.buildActivity(UserSetCarParkActivity.class, intent)
                .setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return a;
    }

    static int cars(Activity a) {
        return ((ListView) a.findViewById(R.id.list_view)).getAdapter().getCount();
    }

    /** Types the plate, taps the add row and answers the 缴费 dialog with one of its buttons. */
    static void query(Activity a, String plate, int button) {
        type(a, plate);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_addcar).getVisibility());
        a.findViewById(R.id.layout_addcar).performClick();
        ShadowLooper.idleMainLooper();
        click(ShadowDialog.getLatestDialog(), button);
    }

    static void waitToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** The plates screen as the lots list opens it, for a new logged-in user. */
    static UserSetCarParkActivity platesOfNewUser() throws Exception {
        registerAndLogIn(newPhone(), "pwd123");
        ParkingSpacesActivity lots = Robolectric.buildActivity(ParkingSpacesActivity.class).setup().get();
        ListView list = (ListView) lots.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = shadowOf(lots).getNextStartedActivity();
        assertEquals(UserSetCarParkActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("广南捷顺停车场", ((ParkSpace) intent.getSerializableExtra("parkSpace")).getSpaceName());
        return plates(intent);
    }

    @Test
    public void lotsToPlatesAddPayAndDelete() throws Exception {
        UserSetCarParkActivity a = platesOfNewUser();
        assertEquals(0, cars(a));

        query(a, "粤A12345", R.id.dialog_positive); // 支付并保存车牌号
        Intent pay = nextStarted(a);
        assertEquals(ParkingReadPayActivity.class.getName(), pay.getComponent().getClassName());
        ParkPrice price = (ParkPrice) pay.getSerializableExtra("carPrice");
        assertEquals(10.0, price.getTotalFee(), 0.001); // 130 min, 15 free, 2 started hours at 5
        waitToast("车牌号添加成功");
        assertEquals(1, cars(a));
        assertEquals("粤A12345", ((TextView) ((ListView) a.findViewById(R.id.list_view)).getChildAt(0)
                .findViewById(R.id.text_value)).getText().toString());

        // a tap on the saved plate asks to pay for it
        ListView list = (ListView) a.findViewById(R.id.list_view);
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        click(ShadowDialog.getLatestDialog(), R.id.dialog_positive); // 前去支付
        assertEquals(10.0, ((ParkPrice) nextStarted(a).getSerializableExtra("carPrice")).getTotalFee(), 0.001);

        // edit mode: delete it
        a.findViewById(R.id.toolbar_text).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("完成", text(a, R.id.toolbar_text));
        View del = list.getChildAt(0).findViewById(R.id.del);
        assertEquals(View.VISIBLE, del.getVisibility());
        del.performClick();
        ShadowLooper.idleMainLooper();
        click(ShadowDialog.getLatestDialog(), R.id.dialog_positive); // 确定删除
        waitToast("车牌号删除成功");
        assertEquals(0, cars(a));
    }

    @Test
    public void keyboardAndFeeRules() throws Exception {
        UserSetCarParkActivity a = platesOfNewUser();

        // province row first, then letters and digits; 7 boxes at most; delete clears the last filled box
        type(a, "粤A12345");
        press(a, "6");
        assertEquals("粤A12345", boxes(a));
        press(a, "删除");
        press(a, "删除");
        assertEquals("粤A123", boxes(a));
        for (int i = 0; i < 5; i++) {
            press(a, "删除");
        }
        assertEquals("", boxes(a));
        assertEquals(View.GONE, a.findViewById(R.id.layout_addcar).getVisibility());

        // new-energy: 8 boxes; back to 7 drops the 8th
        a.findViewById(R.id.new_car).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.et_car_license_inputbox8).getVisibility());
        type(a, "粤BD12345");
        assertEquals("粤BD12345", boxes(a));
        a.findViewById(R.id.new_car).performClick();
        assertEquals("粤BD1234", boxes(a));
        for (int i = 0; i < 7; i++) {
            press(a, "删除");
        }

        // a malformed plate is queried but not saved; the server's message is shown
        query(a, "粤AI2345", R.id.dialog_positive);
        waitToast("未查询到该车辆的停车信息");
        assertEquals(0, cars(a));
        assertNull(shadowOf(a).getNextStartedActivity());
        for (int i = 0; i < 7; i++) {
            press(a, "删除");
        }

        // still within the lot's free minutes: no fee, no pay screen
        query(a, "粤A23456", R.id.dialog_negative); // 直接支付
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(a).getNextStartedActivity());
        for (int i = 0; i < 7; i++) {
            press(a, "删除");
        }

        // the same plate twice for one user is refused
        query(a, "粤B6F666", R.id.dialog_positive);
        waitToast("车牌号添加成功");
        assertEquals(18.0, ((ParkPrice) nextStarted(a).getSerializableExtra("carPrice")).getTotalFee(), 0.001);
        a.findViewById(R.id.layout_addcar).performClick();
        ShadowLooper.idleMainLooper();
        click(ShadowDialog.getLatestDialog(), R.id.dialog_positive);
        waitToast("该车牌号已添加");
        assertEquals(1, cars(a));
        assertNotNull(nextStarted(a));
    }
}
