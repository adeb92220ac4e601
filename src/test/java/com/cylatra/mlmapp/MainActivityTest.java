/*
 * Robolectric tests of MainActivity opened with the signed-in intent from Panel. They cover
 * reopening from a stored login, the drawer header, menu and gradient name, and the submenu links
 * handed to WebActivity. They also cover the bottom bar, logout by three paths that clear all
 * three stores, and exiting with two back presses.
 */
package com.cylatra.mlmapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.cylatra.mlmapp.Fragment.home_fragment;
import com.cylatra.mlmapp.Fragment.mainsite_fragment;
import com.cylatra.mlmapp.Model.LoginMode.loginUserModel;
import com.cylatra.mlmapp.Utilities.BASEURL;
import com.cylatra.mlmapp.Utilities.HomeInformationSharedpreference;
import com.cylatra.mlmapp.Utilities.PersonalInformationSharedpreference;
import com.cylatra.mlmapp.Utilities.userdetailSharedPreference;
import com.etebarian.meowbottomnavigation.MeowBottomNavigation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity main;

    @Before
    public void setUp() throws Exception {
        Panel.start();
        // Signing in here also stores the login that the first test reopens from.
        main = Robolectric.buildActivity(MainActivity.class, Panel.signIn()).setup().get();
    }

    private ExpandableListView drawerList(MainActivity activity) {
        return activity.findViewById(R.id.expandableListView);
    }

    /**
     * Idles first so that pending fragment transactions commit before frame_layout is read.
     */
    private Fragment shownFragment() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private loginUserModel storedLogin() {
        return new userdetailSharedPreference(main).getValue(loginUserModel.class.getSimpleName());
    }

    @Test
    public void storedLoginOpensMainAtOnceWithMenuFromPreferences() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login stored in setUp makes LoginActivity finish at once and start MainActivity.
        assertTrue(login.isFinishing());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, Panel.started(login, MainActivity.class)).setup().get();
        ExpandableListAdapter menu = drawerList(again).getExpandableListAdapter();
        // There are four groups: the three menu titles plus Logout. Genealogy is second, with
        // Direct Team as its second child.
        assertEquals(4, menu.getGroupCount());
        assertEquals("Genealogy", menu.getGroup(1));
        assertEquals("Direct Team", menu.getChild(1, 1));
    }

    @Test
    public void mainScreenShowsDrawerGradientNameAndFabOpensDrawer() throws Exception {
        TextView user = main.navigationView.getHeaderView(0).findViewById(R.id.nview_txt_user);
        TextView name = main.navigationView.getHeaderView(0).findViewById(R.id.nview_txt_emailID);
        assertEquals(Panel.MEMBER, user.getText().toString());
        assertEquals("Asha Verma", name.getText().toString());
        ExpandableListAdapter menu = drawerList(main).getExpandableListAdapter();
        assertEquals(4, menu.getGroupCount());
        assertEquals("Logout", menu.getGroup(3));
        assertEquals(2, menu.getChildrenCount(0));
        // Profile has two children; Logout, absent from the submenu map, has zero through the null
        // guard in getChildrenCount.
        assertEquals(0, menu.getChildrenCount(3));
        // A shader on the name's paint stands for the gradient text.
        assertNotNull(((TextView) main.findViewById(R.id.txt_profile_name)).getPaint().getShader());
        main.findViewById(R.id.fab_btn).performClick();
        Panel.drawerOpens();
    }

    @Test
    public void drawerSubmenuOpensWebActivityWithLinkInItsForm() {
        ExpandableListView list = drawerList(main);
        // Each row gives group, child and expected link; links with and without a query string
        // must arrive as given.
        String[][] taps = {
                {"0", "1", "docupload.php?doc=kyc"},
                {"1", "0", "tree_view.php"},
                {"2", "1", "payout.php?month=1"},
                {"1", "1", "direct_team.php"}};
        for (String[] tap : taps) {
            int group = Integer.parseInt(tap[0]), child = Integer.parseInt(tap[1]);
            list.expandGroup(group);
            // A child's flat position counts the children of expanded groups, so the group is
            // expanded first.
            list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
            assertEquals(tap[2], Panel.started(main, WebActivity.class).getStringExtra(BASEURL.SUBMENU_LINK));
        }
    }

    @Test
    public void bottomNavigationShowsSiteHomeAndOpensDrawer() throws Exception {
        assertTrue(shownFragment() instanceof home_fragment);
        MeowBottomNavigation bar = main.findViewById(R.id.bottomNavigation1);
        // Bar child 0 is the site tab, child 1 is home, and child 2 is the drawer.
        bar.getChildAt(0).performClick();
        Fragment site = shownFragment();
        assertTrue(site instanceof mainsite_fragment);
        assertEquals(BASEURL.websiteLink, shadowOf((WebView) site.getView()).getLastLoadedUrl());
        // The site tab turns main_linear_layout white.
        assertEquals(Color.WHITE, ((ColorDrawable) main.main_linear_layout.getBackground()).getColor());
        bar.getChildAt(1).performClick();
        assertTrue(shownFragment() instanceof home_fragment);
        // Item 2 is tapped twice, with Panel.drawerOpens after each tap; closing the drawer
        // without animation resets it for the next tap.
        for (int tap = 0; tap < 2; tap++) {
            bar.getChildAt(2).performClick();
            Panel.drawerOpens();
            MainActivity.drawerLayout.closeDrawer(GravityCompat.START, false);
        }
    }

    @Test
    public void logoutFromHomeIconMenuAndDrawerClearsDataAndOpensLogin() throws Exception {
        Context app = main.getApplicationContext();
        // Keeps the raw stored login string so that each path below can put it back.
        String login = app.getSharedPreferences(app.getPackageName() + ".PREFNAME", Context.MODE_PRIVATE)
                .getString(loginUserModel.class.getSimpleName(), null);
        shownFragment().getView().findViewById(R.id.img_logout).performClick();
        // Answering No closes the dialog and keeps the login.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_NO).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(storedLogin());

        MenuBuilder options = new MenuBuilder(main);
        main.onCreateOptionsMenu(options);
        // There are three paths: the home icon then Yes, the options menu item with no dialog, and
        // drawer row 3 then Yes. Row 3 is Logout while every group is collapsed.
        Runnable[] ways = {
                () -> {
                    shownFragment().getView().findViewById(R.id.img_logout).performClick();
                    answerYes();
                },
                () -> main.onOptionsItemSelected(options.findItem(R.id.nav_logout)),
                () -> {
                    drawerList(main).performItemClick(null, 3, 0);
                    answerYes();
                }};
        for (Runnable way : ways) {
            // All three stores are filled before each path, so the nulls after it show that path
            // cleared them.
            new userdetailSharedPreference(main).setString(loginUserModel.class.getSimpleName(), login);
            new HomeInformationSharedpreference(main).setArrayList(new ArrayList<>(), home_fragment.class.getSimpleName());
            new PersonalInformationSharedpreference(main).setString(PersonalInformationSharedpreference.class.getSimpleName(), "{}");
            way.run();
            // Masking with both flags checks that each one is set, whatever other flags the intent
            // carries.
            int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
            assertEquals(newTask, Panel.started(main, LoginActivity.class).getFlags() & newTask);
            assertNull(storedLogin());
            // A cleared cache reads back null, since getArrayList gives null for a missing key.
            assertNull(new HomeInformationSharedpreference(main).getArrayList(home_fragment.class.getSimpleName()));
            assertNull(new PersonalInformationSharedpreference(main).getValue(PersonalInformationSharedpreference.class.getSimpleName()));
        }
    }

    /**
     * Asserts that the confirm dialog is showing before pressing its OK view.
     */
    private static void answerYes() {
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_OK).performClick();
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2100 ms is past the two-second window, so the next press counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // A second press within the window finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
