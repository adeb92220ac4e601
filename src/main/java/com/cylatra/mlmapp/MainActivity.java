/*
 * Hosts the signed-in home screen, which has a drawer of expandable menus, a curved bottom
 * navigation bar that swaps fragments into one frame, and connectivity warnings. onCreate takes
 * the menu titles and their submenu map from the launching intent and saves them to preferences,
 * or reloads them from preferences when the intent has no extras. It then builds the drawer
 * adapter before findViewByIds and setMenuAdapter attach it. Submenu clicks open WebActivity with
 * a link and a title, and bottom-bar selections go through loadFragment. A service started in
 * onCreate is followed by a receiver, registered between onResume and onPause, that turns
 * online-status broadcasts into snackbars via checkInternetFirstTimeApplicationCalled.
 */
package com.cylatra.mlmapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.etebarian.meowbottomnavigation.MeowBottomNavigation;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.cylatra.mlmapp.Adapter.homeDatarecyclerView;
import com.cylatra.mlmapp.Fragment.home_fragment;
import com.cylatra.mlmapp.Fragment.mainsite_fragment;
import com.cylatra.mlmapp.Fragment.message_fragment;
import com.cylatra.mlmapp.Fragment.people_fragment;
import com.cylatra.mlmapp.InternetCheckProcess.testNetwork;
import com.cylatra.mlmapp.Model.LoginMode.loginUserModel;
import com.cylatra.mlmapp.Model.fakeData;
import com.cylatra.mlmapp.Model.myReportModel;
import com.cylatra.mlmapp.Model.navigationMenuProcess.CustomExpandableListAdapter;
import com.cylatra.mlmapp.Model.navigationMenuProcess.ExpandableListDataSource;
import com.cylatra.mlmapp.Model.navigationMenuProcess.navigationMenuModel;
import com.cylatra.mlmapp.Utilities.BASEURL;
import com.cylatra.mlmapp.Utilities.userdetailSharedPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Static, so it is reachable without an instance; findViewByIds reassigns it on every
     * onCreate, so it refers to the most recently created activity's drawer.
     */
    public static DrawerLayout drawerLayout;
    NavigationView navigationView;
    ActionBarDrawerToggle toggle;
    FloatingActionButton fab_menu;
    /**
     * Set by the first back press and cleared two seconds later by a delayed task in
     * onBackPressed; only a second press while it is true leaves the activity.
     */
    boolean doubleBackToExitPressedOnce = false;
    private FloatingActionButton fab;
    /**
     * Static like drawerLayout and reassigned in findViewByIds on each onCreate.
     */
    public static MeowBottomNavigation meowbottomNavigation;
    ExpandableListView expand_menuslistView;
    public LinearLayout main_linear_layout;
    RecyclerView recyclerView;
    TextView txt_main_name,txt_profile_name ,nview_txt_user,nview_txt_emailId;
    ImageView nview_txt_image ;
    BottomNavigationView bottomNavigationView ;
    homeDatarecyclerView adapter ;
    /**
     * Drawer group titles, taken from the intent or from preferences; the same list object is also
     * used as mExpandableListTitle.
     */
    public ArrayList<String> items;
    CoordinatorLayout coordinatorLayout ;
    CustomExpandableListAdapter customExpandableListAdapter ;
    List<myReportModel> childList ;
    HashMap <String,List<myReportModel>> fullData ;
    /**
     * Maps each group title to its submenu entries; the child click handler reads names and links
     * from this map, not from mExpandableListData1.
     */
    private Map<String, ArrayList<navigationMenuModel>> mExpandableListData;
    private ArrayList<String> mExpandableListTitle ;
    /**
     * String form built by ExpandableListDataSource from the titles and the map, used to feed the
     * adapter.
     */
    private Map<String, List<String>> mExpandableListData1;
    userdetailSharedPreference userdetailSharedPreference ;
    /**
     * Last bottom-bar id set by the show listener before a fragment load.
     */
    private int menuId ;
    private FragmentManager mFragmentManager;
    /**
     * Ids shared by the bar items and the switch cases below; onCreate adds items only for WWW,
     * HOME and ACCOUNT.
     */
    private static final int ID_HOME = 1;
    private static final int ID_PERSON = 2;
    private static final int ID_MESSAGE = 3;
    private static final int ID_NOTIFICATION = 4;
    private static final int ID_ACCOUNT = 5;
    private static final int ID_WWW = 6;
    ArrayList<fakeData> data=new ArrayList<>();
    /**
     * Fragment most recently created by the show listener.
     */
    Fragment fragment=null;
    FrameLayout frame_layout;
    private IntentFilter mIntentFilter;
    /**
     * Action that mIntentFilter registers for and that myReceiver checks again on each broadcast;
     * public static, so other classes can read the same string.
     */
    public static String BroadcastStringforAction = "yes" ;
    /**
     * 0 until a connectivity check finds a network, then 1; while it is 1, online broadcasts skip
     * the check, but offline broadcasts always run it and reset it to 0 if still offline.
     */
    int internetflag = 0 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        internetflag = 0 ;
        // The filter must exist before onResume registers the receiver with it.
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(BroadcastStringforAction);
        Intent serviceIntent = new Intent(MainActivity.this, testNetwork.class);
        // Started on every onCreate; a start request for a service that is already running is
        // delivered to that instance rather than creating a second one.
        startService(serviceIntent);
        userdetailSharedPreference = new userdetailSharedPreference(this);


        // Extras carry the menu titles and submenu map, and both are saved to preferences so a
        // later start without extras can rebuild the drawer; both keys are expected to be present
        // whenever extras exist.
        if (getIntent().getExtras() != null) {
            items = getIntent().getExtras().getStringArrayList(BASEURL.MENU_ITEM);
            Log.e("CAT", "MainActivity : items"+items);
            // Logout is appended only in this branch and before saving, so the saved list already
            // holds it and the else branch never adds it twice.
            items.add("Logout");
            mExpandableListData = (Map<String, ArrayList<navigationMenuModel>>) getIntent().getExtras().getSerializable(BASEURL.HASH_MAP);
            userdetailSharedPreference.setArrayList(items, BASEURL.PREF_MENUITEM);
            userdetailSharedPreference.setHashMap(mExpandableListData, BASEURL.PREF_HASHMAP);
        } else {
            // Each value is loaded only when present and non-empty; otherwise items or
            // mExpandableListData stay null and are passed on as null to the data source and the
            // adapter.
            if (userdetailSharedPreference.getArrayList(BASEURL.PREF_MENUITEM) != null && userdetailSharedPreference.getArrayList(BASEURL.PREF_MENUITEM).size() > 0) {
                items = userdetailSharedPreference.getArrayList(BASEURL.PREF_MENUITEM);
            }
            if (userdetailSharedPreference.getHashMap(BASEURL.PREF_HASHMAP) != null && userdetailSharedPreference.getHashMap(BASEURL.PREF_HASHMAP).size() > 0) {
                mExpandableListData = userdetailSharedPreference.getHashMap(BASEURL.PREF_HASHMAP);
            }
        }

        Log.e("CAT", "MainActivity items: " + items);
        // Same list object as items, not a copy; the group and child click handlers index into it
        // by groupPosition.
        mExpandableListTitle = items;
        mExpandableListData1 = ExpandableListDataSource.getData (this,mExpandableListTitle,mExpandableListData);
        // The adapter is built before the views are bound and is attached to the list later, in
        // setMenuAdapter.
        customExpandableListAdapter = new CustomExpandableListAdapter(this, mExpandableListTitle, mExpandableListData1);
        findViewByIds();

        setMenuAdapter();

        // Navigation Buttons.
        meowbottomNavigation.add(new MeowBottomNavigation.Model(ID_WWW, R.drawable.www_icon));
        meowbottomNavigation.add(new MeowBottomNavigation.Model(ID_HOME, R.drawable.ic_baseline_home_24));
        meowbottomNavigation.add(new MeowBottomNavigation.Model(ID_ACCOUNT, R.drawable.ic_baseline_menu_color_24));


        // The login record is stored under the model's simple class name; the setters below expect
        // it to be present.
        loginUserModel user_detail = new userdetailSharedPreference(this).getValue(loginUserModel.class.getSimpleName()) ;
        txt_profile_name.setText(user_detail.getMembername());
        // Runs after the profile name is set, because the gradient width is measured from the text
        // the view holds at this moment.
        setGradientColorOnText();
        Log.e("CAT","user_detail : "+user_detail.getMembername()+", "+user_detail.getMemberid());

        // The header shows the member id on the user line and the member name on the email line.
        nview_txt_user.setText(user_detail.getMemberid());
        nview_txt_emailId.setText(user_detail.getMembername());
        Glide.with(this).load("https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcRediJ_KuZ2ewsjhUMbv8l2I909r6YpvpXJfw&usqp=CAU").centerInside().into(nview_txt_image);

        // Clicks do nothing here; navigation reacts in the show listener instead.
        meowbottomNavigation.setOnClickMenuListener(new MeowBottomNavigation.ClickListener() {
            @Override
            public void onClickItem(MeowBottomNavigation.Model item) {

            }
        });

        meowbottomNavigation.setOnShowListener(new MeowBottomNavigation.ShowListener() {
            @Override
            public void onShowItem(MeowBottomNavigation.Model item) {

                // Each fragment case replaces the frame content. WWW sets a white background
                // behind it, HOME and PERSON set a dark one, and MESSAGE leaves the background as
                // it was.
                switch (item.getId()) {

                    case ID_WWW:
                        Log.e("CAT","click on www menu");
                        fragment=new mainsite_fragment();
                        menuId = ID_WWW;
                        loadFragment(fragment,menuId);
                        main_linear_layout.setBackgroundColor(Color.parseColor("#FFFFFF"));

                        break;

                    case ID_HOME:
                        fragment=new home_fragment();
                        menuId = ID_HOME;
                        loadFragment(fragment,menuId);
                        main_linear_layout.setBackgroundColor(Color.parseColor("#191c47"));

                        break;

                    case ID_PERSON:

                        fragment=new people_fragment();
                        menuId = ID_PERSON;
                        loadFragment(fragment,menuId);
                        main_linear_layout.setBackgroundColor(Color.parseColor("#191c47"));

                        break;

                    case ID_MESSAGE:

                        fragment=new message_fragment();
                        loadFragment(fragment,menuId);
                        break;

                    case ID_ACCOUNT:

                        // ACCOUNT leaves the current fragment in the frame and only opens the
                        // drawer.
                        main_linear_layout.setBackgroundColor(Color.parseColor("#191c47"));
                        drawerLayout.openDrawer(GravityCompat.START);
                        break;
                }
            }
        });
        // Reselecting ACCOUNT opens the drawer again; reselecting HOME does nothing and keeps the
        // current fragment.
        meowbottomNavigation.setOnReselectListener(new MeowBottomNavigation.ReselectListener() {
            @Override
            public void onReselectItem(MeowBottomNavigation.Model item) {
                switch (item.getId()) {
                    case ID_ACCOUNT:
                        drawerLayout.openDrawer(GravityCompat.START);
                        break;

                    case ID_HOME:

                        break;

                }
            }
        });
        meowbottomNavigation.setCount(ID_NOTIFICATION, "115");
        // Selecting HOME comes after all listeners are attached, so the show listener can react to
        // this first selection.
        meowbottomNavigation.show(ID_HOME, true);

    }


    /**
     * Attaches the drawer adapter and its listeners; it needs mExpandableListTitle and the bound
     * list view, so it runs after findViewByIds in onCreate.
     */
    private void setMenuAdapter() {

        expand_menuslistView.setAdapter(customExpandableListAdapter);
        expand_menuslistView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The "Logout" entry appended in onCreate has no submenu: it asks to log out.
                if (mExpandableListTitle.get(groupPosition).equals("Logout")) {
                    BASEURL.ShowLogoutDialog(MainActivity.this, "Logout", "Are you sure you want to Logout?");
                    // Returning true consumes the click, so the Logout group never tries to
                    // expand.
                    return true;
                }
                // False lets the list expand or collapse the group as usual.
                return false;
            }
        });
        expand_menuslistView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {


            }
        });

        expand_menuslistView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {


            }
        });

        expand_menuslistView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                String menuName = mExpandableListTitle.get(groupPosition);
                // Every group that has children must have an entry in mExpandableListData under
                // its exact title, or get returns null and the chained call throws
                // NullPointerException.
                String submenuName = mExpandableListData.get(menuName).get(childPosition).getSubmenu().toString();
                String submenuLink = mExpandableListData.get(menuName).get(childPosition).getMenulink().toString();

                // An empty link opens nothing, but the drawer still closes below.
                if(submenuLink!=null && !submenuLink.equals("")){

                    // Document-upload links are passed to WebActivity unchanged.
                    if (submenuLink.contains("docupload.php")){
                        Intent intent = new Intent(MainActivity.this,WebActivity.class);
                        intent.putExtra(BASEURL.SUBMENU_LINK,submenuLink);
                        intent.putExtra(BASEURL.TITLE,submenuName);
                        startActivity(intent);
                    }
                    else if (submenuLink.contains("../Products/") || submenuLink.contains("../web_service/dpm/")){

                        // Keep only the last path segment of relative links.
                        int slashPoint = submenuLink.lastIndexOf("/");
                        String linkDirectory = "" ;
                        // Only a slash past index 0 is treated as a directory; otherwise linkDirectory
                        // is the whole link and replace() leaves an empty string.
                        if (slashPoint>0){
                           linkDirectory = submenuLink.substring(0,slashPoint+1);
                        }
                        else {
                            linkDirectory = submenuLink;
                        }
                        // For example, "../Products/list.php" has its last slash at index 11, so
                        // linkDirectory is "../Products/" and new_url is "list.php"; replace
                        // removes every occurrence of that prefix, not only the leading one.
                        String new_url = submenuLink.replace(linkDirectory,"");
                        Log.e("CAT","NEW URL : "+new_url);
                        Intent intent = new Intent(MainActivity.this,WebActivity.class);
                        intent.putExtra(BASEURL.SUBMENU_LINK,new_url);
                        intent.putExtra(BASEURL.TITLE,submenuName);
                        startActivity(intent);
                    }
                    else {
                        // Any other non-empty link goes to WebActivity exactly as given.
                        Intent intent = new Intent(MainActivity.this,WebActivity.class);
                        intent.putExtra(BASEURL.SUBMENU_LINK,submenuLink);
                        intent.putExtra(BASEURL.TITLE,submenuName);
                        startActivity(intent);
                    }
                }
                Log.e("CAT","CLICK MENU NAME IS : "+menuName+" ,"+submenuName+" , "+submenuLink);
                drawerLayout.closeDrawer(GravityCompat.START);
                // Returning false leaves the click unconsumed; the drawer has already been asked
                // to close.
                return false;
            }
        });

    }

    /**
     * The transaction is not added to the back stack, so back presses do not step through earlier
     * tabs; commit schedules the swap on the main thread rather than applying it immediately.
     */
    private void loadFragment(Fragment fragment, int menuId) {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction().replace(R.id.frame_layout, fragment);
        ft.commit();
    }

    /**
     * Paints both name views with a five-color diagonal gradient from (0, 0) to (text width, text
     * size), so the colors span exactly the current text. For example, text 200 px wide at 40 px
     * size gets a gradient ending at (200, 40). Null positions space the colors evenly at 0, 0.25,
     * 0.5, 0.75 and 1, and CLAMP repeats the end colors beyond the text. Text set later keeps the
     * old span.
     */
    private void setGradientColorOnText() {

        // Gradient on the main name.
        String text = txt_main_name.getText().toString();
        TextPaint paint = txt_main_name.getPaint();
        float width = paint.measureText(text);

        Shader textShader=new LinearGradient(0, 0, width, txt_main_name.getTextSize(),
                new int[]{
                        Color.parseColor("#F97C3C"),
                        Color.parseColor("#FDB54E"),
                        Color.parseColor("#64B678"),
                        Color.parseColor("#478AEA"),
                        Color.parseColor("#8446CC")
                },null, Shader.TileMode.CLAMP);
        txt_main_name.getPaint().setShader(textShader);

        // Gradient on the profile name.
        String text1 = txt_profile_name.getText().toString();
        float width1 = txt_profile_name.getPaint().measureText(text1);

        Shader textShader1=new LinearGradient(0, 0, width1, txt_profile_name.getTextSize(),
                new int[]{
                        Color.parseColor("#F97C3C"),
                        Color.parseColor("#FDB54E"),
                        Color.parseColor("#64B678"),
                        Color.parseColor("#478AEA"),
                        Color.parseColor("#8446CC")
                },null, Shader.TileMode.CLAMP);
        txt_profile_name.getPaint().setShader(textShader1);
    }

    /**
     * Binds the views and the drawer toggle; it must run after setContentView and before
     * setMenuAdapter and the header setters in onCreate, all of which use these fields.
     */
    private void findViewByIds() {

        fab = findViewById(R.id.fab);
        main_linear_layout = findViewById(R.id.main_linear_layout);
        expand_menuslistView = findViewById(R.id.expandableListView);
        frame_layout=findViewById(R.id.frame_layout);
        meowbottomNavigation = findViewById(R.id.bottomNavigation1);
        fab_menu = findViewById(R.id.fab_btn);
        fab_menu.setOnClickListener(this);
        txt_main_name = findViewById(R.id.txt_main_name);
        txt_profile_name = findViewById(R.id.txt_profile_name);
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        recyclerView = findViewById(R.id.fake_Recycler);
        drawerLayout = findViewById(R.id.draweLayouts);
        navigationView = findViewById(R.id.nav_view);

        // Index 0 is the first header view of the navigation view; the three header fields are
        // looked up inside it, not in the activity layout.
        View view =  navigationView.getHeaderView(0);
        nview_txt_user = view.findViewById(R.id.nview_txt_user);
        nview_txt_emailId = view.findViewById(R.id.nview_txt_emailID);
        nview_txt_image = view.findViewById(R.id.nview_txt_image);

        // The toggle listens to drawer events; syncState matches its indicator to the drawer's
        // current open or closed state.
        toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.Open, R.string.Close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

    }


    /**
     * Only the logout item is handled here; it logs out through BASEURL and consumes the event,
     * while every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId()==R.id.nav_logout) {

            Log.e("CAT","logout");
            BASEURL.LogOutAndRestart(MainActivity.this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The menu floating button is the only view that findViewByIds registers with this listener;
     * it opens the drawer.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_btn:
                Log.e("CAT", "i am click");
                drawerLayout.openDrawer(GravityCompat.START);
                break;
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu and color every item title white.
        getMenuInflater().inflate(R.menu.menu, menu);
        for(int i = 0; i < menu.size(); i++){
            MenuItem menuItem = menu.getItem(i);
            SpannableString spannableString = new SpannableString(menu.getItem(i).getTitle().toString());
            // The span runs from 0 to the full title length, so the whole title is drawn white.
            spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spannableString.length(), 0);
            menuItem.setTitle(spannableString);
        }
        // Returning true makes the menu display.
        return true;
    }


    /**
     * The receiver is registered here and unregistered in onPause, so broadcasts are handled only
     * while the activity is in the foreground; these calls must stay paired, because unregistering
     * a receiver that is not registered throws.
     */
    @Override
    protected void onResume() {
        Log.e("CYCLE","ON RESUME CALLED");
        super.onResume();
        registerReceiver(myReceiver,mIntentFilter);
    }


    @Override
    protected void onPause() {
        Log.e("CYCLE","ON PAUSE CALLED");
        super.onPause();
        unregisterReceiver(myReceiver);
    }
    /**
     * Reacts to BroadcastStringforAction, whose "online-status" extra must be present, since
     * getStringExtra returns null otherwise and equals would throw. An online report runs the
     * check only while internetflag is 0, so a reconnect is handled once; an offline report always
     * runs it.
     */
    public  BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(BroadcastStringforAction)){
                if(intent.getStringExtra("online-status").equals("true")){
                    Log.e("MainActivity" ,"i am online");
                    if(internetflag == 0) {
                        Log.e("CAT","0");
                        checkInternetFirstTimeApplicationCalled(MainActivity.this);
                    }
                }
                else {
                    Log.e("MainActivity" ,"i am not online");
                    checkInternetFirstTimeApplicationCalled(MainActivity.this);
                }
            }
        }
    };


    /**
     * onStart, onStop and onDestroy only log the lifecycle step and defer to the superclass.
     */
    @Override
    protected void onStart() {
        Log.e("CYCLE","ON START CALLED");
        super.onStart();
    }
    @Override
    protected void onStop() {
        Log.e("CYCLE","ON STOP CALLED");
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        Log.e("CYCLE","ON DESTROY CALLED");
        super.onDestroy();
    }



    /**
     * Decides from the device's actual network state, not from the broadcast that triggered it.
     * Online sets internetflag to 1. Offline resets it to 0 and shows a long snackbar anchored on
     * the drawer, whose action reruns this same check, so each retry that still fails shows a new
     * snackbar.
     */
    public void checkInternetFirstTimeApplicationCalled(final Context cntx) {

        if(isOnline(cntx)) {
            Log.e("CAT", "Main activity Internet connectivity is working");
            internetflag = 1;
            if(1 == 0) {
                Snackbar snackbar = Snackbar.make(drawerLayout, "You are connected with internet..", Snackbar.LENGTH_LONG);
                snackbar.show();
            }

        } else {
            Log.e("CAT", "Sorry you are not connected with internet");
            internetflag = 0;
            Snackbar snackbar = Snackbar.make(drawerLayout, "You are not connected with internet..", Snackbar.LENGTH_LONG).setAction("Please try again", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    checkInternetFirstTimeApplicationCalled(cntx);
                }
            });
            snackbar.show();

        }

    }

    /**
     * True only when an active network exists and is connected or still connecting, so a link that
     * is being set up counts as online; no active network gives false.
     */
    public boolean isOnline(Context c) {
        ConnectivityManager cm =
                (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }
    /**
     * Two back presses within 2000 ms leave the activity. The first press sets the flag, shows a
     * toast and posts a reset on the main looper; a second press before that reset reaches
     * super.onBackPressed. For example, presses at 0 ms and 1500 ms exit, while presses at 0 ms
     * and 2500 ms only show the toast twice.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }
}
