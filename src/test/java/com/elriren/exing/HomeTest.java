/*
 * Drives NavBarActivity under Robolectric against the server BackendTest starts: the promotion
 * dialog and banner on start, the bottom tabs, the home tiles and the car-sharing page's map
 * chooser. Each test begins with the singletons cleared, builds the activity through start(), then
 * clicks views with click() and reads the intent each click started. Navigation is checked by
 * target class name; a started screen is built only where its own behaviour is checked.
 */
package com.elriren.exing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.BottomNavigationView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elriren.exing.activity.AdActivity;
import com.elriren.exing.activity.ScoreInfoActivity;
import com.elriren.exing.activity.parking.ParkingSpacesActivity;
import com.elriren.exing.activity.parking.UserSetCarParkActivity;
import com.elriren.exing.activity.seatravel.SeaTravelActivity;
import com.elriren.exing.activity.southtrain.SouthTrainActivity;
import com.elriren.exing.activity.trainInfo.ArrInfoActivity;
import com.elriren.exing.activity.trainInfo.BoardInfoActivity;
import com.elriren.exing.activity.trainInfo.CtcTimeActivity;
import com.elriren.exing.activity.trainInfo.SeatInfoActivity;
import com.elriren.exing.activity.trainInfo.TimeTableActivity;
import com.elriren.exing.activity.traincustomized.TrainCustomidedActivity;
import com.elriren.exing.activity.travel.TravelActivity;
import com.elriren.exing.activity.vipservice.VipWaitingActivity;
import com.elriren.exing.evcardh5.util.CheckMapTool;
import com.elriren.exing.evcardh5.webview.Evcard_NewActivity;
import com.elriren.exing.fragment.HomeFragement;
import com.elriren.exing.fragment.HomeFragment2;
import com.elriren.exing.fragment.UserCenterFragement;
import com.elriren.exing.locate.LocateActivity;
import com.elriren.exing.model.User;
import com.elriren.exing.tools.Constant;
import com.elriren.exing.tools.Util;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** Start, tabs, the home tiles and the car-sharing page's map bridge. */
public class HomeTest extends BackendTest {

    /** The fragments and CheckMapTool are app-wide singletons: a new "app run" for each test. */
    @Before
    public void freshSingletons() {
        // The fields are cleared by name through reflection, so renaming the static instance field
        // in any of these four classes makes every test here fail in setup, not at compile time.
        ReflectionHelpers.setStaticField(HomeFragment2.class, "instance", null);
        ReflectionHelpers.setStaticField(HomeFragement.class, "instance", null);
        ReflectionHelpers.setStaticField(UserCenterFragement.class, "instance", null);
        ReflectionHelpers.setStaticField(CheckMapTool.class, "instance", null);
    }

    /**
     * setup() runs create, start and resume; idling the main looper afterwards lets anything
     * posted during start-up run before the test looks.
     */
    private static NavBarActivity start() {
        NavBarActivity activity = Robolectric.buildActivity(NavBarActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Returns the intent the click started, or null if none; getNextStartedActivity removes what
     * it returns, so each click sees only its own start.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsPromotionSearchBannerAndTiles() {
        NavBarActivity activity = start();

        // Right after start the latest dialog is the promotion, and its positive button opens
        // AdActivity.
        AlertDialog promotion = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(promotion.isShowing());
        promotion.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ListView list = (ListView) activity.findViewById(R.id.lv_home_list);
        assertEquals(2, list.getHeaderViewsCount());
        assertEquals("共享汽车", ((TextView) ((ViewGroup) activity.findViewById(R.id.rl_shareCar)).getChildAt(0)).getText().toString());
        assertEquals("铁旅e行欢迎你！", text(activity, R.id.tv_home_banner_title));
        // The banner pager is 150 dp tall, so its pixel height follows density: at density 1.5 the
        // expected height is Math.round(225.0) = 225 px.
        assertEquals(Math.round(150 * activity.getResources().getDisplayMetrics().density),
                activity.findViewById(R.id.vp_home_banner).getHeight());
        // One AUTO_DELAY moves the banner to the next title; two more delays bring the first title
        // back, so the rotation does not stop on its last page.
        ShadowLooper.idleMainLooper(Constant.AUTO_DELAY, TimeUnit.MILLISECONDS);
        assertEquals("铁旅e行很好用！", text(activity, R.id.tv_home_banner_title));
        ShadowLooper.idleMainLooper(2 * Constant.AUTO_DELAY, TimeUnit.MILLISECONDS);
        assertEquals("铁旅e行欢迎你！", text(activity, R.id.tv_home_banner_title));

        // the promotion shows once: coming back to the home tab does not show it again
        promotion.dismiss();
        // No new dialog is made on returning to the home tab, so the latest dialog is still the
        // dismissed promotion and reports not showing.
        activity.setFragmentIndex(R.id.navigation_2);
        activity.setFragmentIndex(R.id.navigation_1);
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachTabShowsItsFragment() {
        NavBarActivity activity = start();
        ShadowDialog.getLatestDialog().dismiss();

        click(activity, R.id.navigation_2);
        assertEquals(R.id.navigation_2, ((BottomNavigationView) activity.findViewById(R.id.navigation)).getSelectedItemId());
        // Tab 2 replaces the home fragment: the home list leaves the hierarchy and the parking and
        // car-sharing entries appear.
        assertNull(activity.findViewById(R.id.lv_home_list));
        assertEquals(ParkingSpacesActivity.class.getName(), click(activity, R.id.parking).getComponent().getClassName());
        assertEquals(Evcard_NewActivity.class.getName(), click(activity, R.id.evcard).getComponent().getClassName());

        click(activity, R.id.navigation_3);
        // Tab 3 likewise removes tab 2's views and holds four train-information entries, each
        // checked against its screen.
        assertNull(activity.findViewById(R.id.parking));
        assertEquals(TimeTableActivity.class.getName(), click(activity, R.id.layout_shike_show).getComponent().getClassName());
        assertEquals(BoardInfoActivity.class.getName(), click(activity, R.id.layout_houcheng_show).getComponent().getClassName());
        assertEquals(CtcTimeActivity.class.getName(), click(activity, R.id.layout_wd_show).getComponent().getClassName());
        assertEquals(SeatInfoActivity.class.getName(), click(activity, R.id.layout_seat_show).getComponent().getClassName());

        // logged out, the user tab asks to log in; 稍后再说 goes back home
        click(activity, R.id.navigation_4);
        // logOut runs before each test, so no user is set and the user tab raises the login
        // prompt, read through its dialog_message view.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您还未登录，是否现在去登陆？", ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
        ask.findViewById(R.id.dialog_negative).performClick();
        ShadowLooper.idleMainLooper();
        // Going back home is checked twice: by the bar's selected item and by the home list being
        // in the hierarchy again.
        assertEquals(R.id.navigation_1, ((BottomNavigationView) activity.findViewById(R.id.navigation)).getSelectedItemId());
        assertNotNull(activity.findViewById(R.id.lv_home_list));

        // the points rules open from the user tab
        click(activity, R.id.navigation_4);
        // The user tab is clicked again while still logged out, and its points-rules image still
        // starts a screen; ScoreInfoActivity is built from that very intent to read its text.
        Intent rules = click(activity, R.id.image_score_info);
        ScoreInfoActivity info = Robolectric.buildActivity(ScoreInfoActivity.class, rules).setup().get();
        assertTrue(text(info, R.id.score_info).startsWith("一、会员种类"));
    }

    @Test
    public void eachTileOpensItsScreen() {
        NavBarActivity activity = start();
        ShadowDialog.getLatestDialog().dismiss();
        // Each row pairs a tile's view id with the screen it must start; some tiles share a
        // target, such as rl_lkcx with rl_timetable and rl_tqly with rl_followlead.
        Object[][] tiles = {
                {R.id.rl_shareCar, Evcard_NewActivity.class},
                {R.id.rl_timetable, TimeTableActivity.class},
                {R.id.rl_ctctime, CtcTimeActivity.class},
                {R.id.rl_vip, VipWaitingActivity.class},
                {R.id.rl_locate, LocateActivity.class},
                {R.id.rl_boardinfo, BoardInfoActivity.class},
                {R.id.rl_seatinfo, SeatInfoActivity.class},
                {R.id.rl_arriveinfo, ArrInfoActivity.class},
                {R.id.rl_southtrain, SouthTrainActivity.class},
                {R.id.rl_specialtrain, TrainCustomidedActivity.class},
                {R.id.rl_followlead, TravelActivity.class},
                {R.id.rl_seatravel, SeaTravelActivity.class},
                {R.id.rl_lkcx, TimeTableActivity.class},
                {R.id.rl_zhcz, BoardInfoActivity.class},
                {R.id.rl_tqly, TravelActivity.class},
        };
        for (Object[] tile : tiles) {
            // A tile that starts nothing makes click() return null, so the loop fails with a
            // NullPointerException on getComponent rather than an assertion message.
            assertEquals(((Class<?>) tile[1]).getName(), click(activity, (Integer) tile[0]).getComponent().getClassName());
        }

        // the plain screens the tiles open show their title and go back
        SeatInfoActivity screen = start(SeatInfoActivity.class, click(activity, R.id.rl_seatinfo));
        assertEquals("座位信息", text(screen, R.id.home_title));
        screen.findViewById(R.id.home_back).performClick();
        assertTrue(screen.isFinishing());

        // parking wants a login first, then opens the plates with paying allowed
        assertNull(click(activity, R.id.rl_park));
        assertEquals("您还未登录，是否现在去登陆？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
        // An empty User object is enough to pass the login gate on the parking tile.
        Util.INSTANCE.setUser(new User());
        Intent park = click(activity, R.id.rl_park);
        assertEquals(UserSetCarParkActivity.class.getName(), park.getComponent().getClassName());
        assertEquals(Boolean.TRUE, park.getSerializableExtra("canPay"));
    }

    @Test
    public void theCarSharingPageOffersTheInstalledMaps() {
        // Built without an intent, the page loads the index under the server URL that BackendTest
        // put in a system property, and exposes its JavaScript bridge under the name android.
        Evcard_NewActivity activity = Robolectric.buildActivity(Evcard_NewActivity.class).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.evcard_webview);
        assertEquals(server.url() + "/gtslweb/evcard/index.html", shadowOf(web).getLastLoadedUrl());
        Evcard_NewActivity.JsBridge bridge = (Evcard_NewActivity.JsBridge) shadowOf(web).getJavascriptInterface("android");

        // With no map app installed, navigate only shows a toast and creates no chooser dialog.
        bridge.navigate("广州南站");
        ShadowLooper.idleMainLooper();
        assertEquals("未安装地图", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        for (String pkg : new String[]{"com.baidu.BaiduMap", "com.autonavi.minimap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        bridge.navigate("广州南站");
        ShadowLooper.idleMainLooper();
        // The chooser lists Baidu first and Gaode second; picking position 1 starts an intent
        // bound to the Gaode package whose data carries the destination as keyword=广州南站.
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, choose.getListView().getAdapter().getCount());
        assertEquals("百度地图", choose.getListView().getAdapter().getItem(0));
        assertEquals("高德地图", choose.getListView().getAdapter().getItem(1));
        shadowOf(choose.getListView()).performItemClick(1);
        Intent navigate = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", navigate.getPackage());
        assertTrue(navigate.getDataString().contains("keyword=广州南站"));

        // closed and opened again, the choice is made on the open page
        activity.finish();
        // Singletons are cleared only before each test, so CheckMapTool carries over from the
        // first page; the dialog's base context must be the new activity, not the finished one.
        Evcard_NewActivity again = Robolectric.buildActivity(Evcard_NewActivity.class).setup().get();
        bridge = (Evcard_NewActivity.JsBridge) shadowOf((WebView) again.findViewById(R.id.evcard_webview)).getJavascriptInterface("android");
        bridge.navigate("广州南站");
        ShadowLooper.idleMainLooper();
        assertSame(again, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }
}
