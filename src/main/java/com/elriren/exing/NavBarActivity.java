/*
 * Hosts the main screen: a bottom navigation bar whose four items each swap a fragment into the
 * nav_content container. Three fragments come from their classes' getInstance methods; the service
 * fragment is a field created once per activity. The user-center fragment receives this activity
 * as its context before any tab is shown. A successful login result that reaches this activity is
 * forwarded to that fragment so it can redraw.
 */
package com.elriren.exing;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.elriren.exing.fragment.HomeFragement;
import com.elriren.exing.fragment.HomeFragment2;
import com.elriren.exing.fragment.ServiceFragement;
import com.elriren.exing.fragment.UserCenterFragement;
import com.elriren.exing.tools.Constant;

/**
 * 启动页：上方放当前页签的 Fragment，下方是四个页签（首页、出行、服务、我的）。
 */
public class NavBarActivity extends AppCompatActivity {
    private BottomNavigationView navigation;
    // ServiceFragement has no getInstance: one instance for this screen
    private ServiceFragement serviceFragement = new ServiceFragement();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_bar);
        // Done before the first showFragment, so the user-center fragment already holds this
        // activity, which is where onActivityResult receives the login result.
        UserCenterFragement.getInstance().setContext(this);
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true makes the bar show the item as selected; an id outside the four
                // cases returns false, and the bar keeps its previous selection.
                switch (item.getItemId()) {
                    case R.id.navigation_1:
                        showFragment(HomeFragment2.getInstance());
                        return true;
                    case R.id.navigation_2:
                        showFragment(HomeFragement.getInstance());
                        return true;
                    case R.id.navigation_3:
                        showFragment(serviceFragement);
                        return true;
                    case R.id.navigation_4:
                        showFragment(UserCenterFragement.getInstance());
                        return true;
                }
                return false;
            }
        });
        // The listener is not called for the item that is checked at start, so the first tab's
        // fragment is placed here directly.
        showFragment(HomeFragment2.getInstance());
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment is in nav_content before adding this one. No
        // back-stack entry is added, so Back leaves the activity instead of returning to the
        // previous tab.
        getFragmentManager().beginTransaction().replace(R.id.nav_content, fragment).commit();
    }

    /**
     * 选中一个页签，menuId 为 R.id.navigation_1 .. navigation_4。
     */
    public void setFragmentIndex(int menuId) {
        // Selecting an id this way goes through the same listener as a tap, so the fragment is
        // swapped as well.
        navigation.setSelectedItemId(menuId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 我的页签弹出的登录（请求码 2004）成功后刷新该页
        if (requestCode == Constant.LOGIN && resultCode == Constant.LOGIN) {
            UserCenterFragement.getInstance().resetUserUI();
        }
    }
}
