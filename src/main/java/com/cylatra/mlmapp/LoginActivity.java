/*
 * Runs the login screen. onCreate starts a network-status service, then either opens MainActivity
 * at once when a saved login exists in userdetailSharedPreference, or chains two POST requests:
 * the company-code check, then the logo fetch. The logo response supplies the code that the login
 * button sends. A successful login stores member id, name and auth key as JSON in preferences,
 * fetches the navigation menu, parses it into titles, icons and a title-to-submenu map, and opens
 * MainActivity with them. A broadcast receiver, registered only between onResume and onPause,
 * turns online-status broadcasts into connectivity snackbars, with internetflag holding back
 * repeated online notices.
 */
package com.cylatra.mlmapp;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.cylatra.mlmapp.InternetCheckProcess.testNetwork;
import com.cylatra.mlmapp.Model.LoginMode.checkCompanycodeModel;
import com.cylatra.mlmapp.Model.LoginMode.checkCompanyloginModel;
import com.cylatra.mlmapp.Model.LoginMode.checkCompanylogoModel;
import com.cylatra.mlmapp.Model.LoginMode.loginUserModel;
import com.cylatra.mlmapp.Model.navigationMenuProcess.navigationMenuModel;
import com.cylatra.mlmapp.Utilities.BASEURL;
import com.cylatra.mlmapp.Utilities.userdetailSharedPreference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txt_forgotPassword;
    AppCompatButton signUp,login;
    EditText txt_user,txt_user_pass;
    CoordinatorLayout coordinatorLayout;
    private TextView txt_viewPassword;
    ImageView cmpny_logo;
    String companyLogo_code, companyLogo_imageUrl;
    /**
     * Action that mIntentFilter matches and onReceive checks again; being public static, other
     * classes can read the same value.
     */
    public static String BroadcastStringforAction = "yes";
    private IntentFilter mIntentFilter;
    /**
     * Starts at 0 and is set to 1 only by a successful isOnline check. While it is 1, online
     * broadcasts show nothing. An offline broadcast re-runs the check, which sets it back to 0
     * when no network is found.
     */
    int internetflag = 0;

    /**
     * Rebuilt by each successful menu response. MenuTitle gets one entry per non-icon key, while
     * iconList gets one per top-level menu object, so the two lengths differ when an object holds
     * several menu keys.
     */
    public static ArrayList<String> MenuTitle;
    public static ArrayList<String> iconList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_login);
        // Locks the screen to portrait, so rotation does not recreate the activity and restart the
        // requests.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //  INITIALIZATION IS USED FOR FOR NETWORK BROADCAST RECEIVER
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(BroadcastStringforAction);
        //  CALLING THE  NETWORK STATUS PROCESS CLASS
        Intent serviceIntent = new Intent(LoginActivity.this, testNetwork.class);
        // The testNetwork service is started on every create, but its broadcasts reach myReceiver
        // only while this activity is resumed.
        startService(serviceIntent);

        // Using findViewById, we get a reference to our views from xml
        findViewByIds();
        // checking user is already logged in or not
        loginUserModel loginUserData_available_or_not = new userdetailSharedPreference(LoginActivity.this)
                .getValue(loginUserModel.class.getSimpleName());

        // Any stored loginUserModel counts as logged in, so no company, logo or menu request is
        // made on this path.
        if (loginUserData_available_or_not != null) {
            //user loggedIn earlier.So Call the Main Activity directly
            Intent mainActivity_intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(mainActivity_intent);
            finish();  //kill this Activity
        } else {
            //calling for company code
            checkCompanyCode(BASEURL.companyCode);
        }
        //listener
        signUp.setOnClickListener(this);
        login.setOnClickListener(this);
    }

    /**
     * Only a non-empty response list leads to getCompanyLogo, so the logo request, and with it the
     * login code, depends on the company code being accepted first.
     */
    private void checkCompanyCode(String companycode) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("");
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // set Json Post Request
        JsonObject json = new JsonObject();
        json.addProperty("companycode", companycode);
        //Ion calling
        Ion.with(this)
                .load(BASEURL.checkCompanyCode).setJsonObjectBody(json)
                .as(checkCompanycodeModel.class)
                .setCallback(new FutureCallback<checkCompanycodeModel>() {
                    @Override
                    public void onCompleted(Exception e, checkCompanycodeModel result) {
                        // The dialog is dismissed before the outcome is handled, so it closes on
                        // both success and failure.
                        if (progressDialog.isShowing() || progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // An alert appears only when the exception comes with no result; if both
                        // are present, the result branch below still runs.
                        if (e != null && result == null) {
                            BASEURL.ShowAlertDialog(LoginActivity.this, "SORRY", "SERVER ERROR FROM GETTING COMPANY CODE");
                        }
                        if (result != null) {
                            // An empty response list means the code was rejected, and the server's
                            // message is shown instead.
                            if (!result.getResponse().isEmpty()) {
                                getCompanyLogo();
                            } else {
                                BASEURL.ShowAlertDialog(LoginActivity.this, "Sorry", "COMPANY CODE : " + result.getMessage().toString());
                            }
                        }
                    }
                });


    }

    /**
     * Posts BASEURL.companyCode and reads a two-element response list: element 0 is kept as the
     * code doLogin sends, and element 1 is the image URL.
     */
    private void getCompanyLogo() {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // set Json Post Request
        JsonObject json = new JsonObject();
        json.addProperty("companycode", BASEURL.companyCode);
        //Ion calling
        Ion.with(this)
                .load(BASEURL.checkCompanyLogo).setJsonObjectBody(json)
                .as(checkCompanylogoModel.class)
                .setCallback(new FutureCallback<checkCompanylogoModel>() {
                    @Override
                    public void onCompleted(Exception e, checkCompanylogoModel result) {
                        if (progressDialog.isShowing() || progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (e != null && result == null) {
                            BASEURL.ShowAlertDialog(LoginActivity.this, "SORRY", "SERVER ERROR FROM GETTING COMPANY LOGO");
                        }
                        if (result != null) {
                            if (!result.getResponse().isEmpty()) {
                                // Until this callback runs, companyLogo_code is null, and a login
                                // pressed earlier passes that null on to the request body.
                                companyLogo_code = result.getResponse().get(0);
                                companyLogo_imageUrl = result.getResponse().get(1);
                                // Glide loads the image asynchronously into cmpny_logo; the login
                                // flow does not wait for it.
                                Glide.with(LoginActivity.this).load(companyLogo_imageUrl).into(cmpny_logo);

                            } else {
                                BASEURL.ShowAlertDialog(LoginActivity.this, "SORRY", "COMPANY LOGO : " + result.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * The fields are read at press time with no local checks, so empty inputs are sent as empty
     * strings and it is left to the server to reject them.
     */
    private void doLogin(String company_code) {

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        String userID = txt_user.getText().toString();
        String user_password = txt_user_pass.getText().toString();
        // set Json Post Request
        JsonObject json = new JsonObject();
        json.addProperty("companycode", company_code);
        json.addProperty("memberid", userID);
        json.addProperty("password", user_password);

        // Only company code and member id are logged; the password is kept out of the log.
        Log.e("CAT", "LOGIN REQUEST : companycode " + company_code + ", memberid " + userID);

        //Ion calling
        Ion.with(this)
                .load(BASEURL.checkCompanyLogin)
                .setJsonObjectBody(json)
                .as(checkCompanyloginModel.class)
                .setCallback(new FutureCallback<checkCompanyloginModel>() {
                    @Override
                    public void onCompleted(Exception e, checkCompanyloginModel result) {
                        if (progressDialog != null || progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (e != null && result == null) {
                            Log.e("CAT", "error login : " + e.toString());
                            BASEURL.ShowAlertDialog(LoginActivity.this, "SORRY", "SERVER ERROR FROM LOGIN");
                        }

                        // A rejected login still arrives as a result, with an empty response list,
                        // and the else branch shows the server message.
                        if (result != null) {
                            Log.e("CAT", "DATA : " + result.getResponse());

                            if (!result.getResponse().isEmpty()) {
                                // Only the first response element is used, even if the server
                                // returns more than one member.
                                String memberID = result.getResponse().get(0).getMemberid();
                                String memberName = result.getResponse().get(0).getMembername();
                                String auth_key = result.getResponse().get(0).getAndroidAuthKey();

                                // The keys match what loginUserModel is later read with. This
                                // stored record is what the check in onCreate finds on the next
                                // launch.
                                JsonObject jsondata = new JsonObject();
                                jsondata.addProperty("companycode", company_code);
                                jsondata.addProperty("memberid", memberID);
                                jsondata.addProperty("membername", memberName);
                                jsondata.addProperty("android_auth_key", auth_key);
                                //Set user Data TO UserDetailSharedPreference
                                new userdetailSharedPreference(LoginActivity.this)
                                        .setString(loginUserModel.class.getSimpleName(), jsondata.toString());

                                //Get User Data From UserDetailSharedPreference
                                loginUserModel loginUserData = new userdetailSharedPreference(LoginActivity.this)
                                        .getValue(loginUserModel.class.getSimpleName());

                                if (loginUserData.getMembername() != null && loginUserData.getMembername().length() > 0) {
                                    // The menu request uses BASEURL.companyCode rather than the
                                    // logo-derived company_code passed into this method.
                                    getMenuData(BASEURL.companyCode, auth_key);
                                } else {
                                    // In this case no navigation happens, though the login record
                                    // stays saved for the next launch.
                                    Log.e("CAT", "sorry no user data found");
                                }

                            } else {
                                //user id or password incorrect
                                BASEURL.ShowAlertDialog(LoginActivity.this, "SORRY", "" + result.getMessage());
                            }


                        }
                    }
                });

    }

    /**
     * Unlike the other requests, this one shows no progress dialog. The menu arrives as a raw
     * JsonObject because its keys are dynamic menu titles, not fixed fields.
     */
    private void getMenuData(String companyCode, String android_auth_key) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("companycode", companyCode);
        jsonObject.addProperty("android_auth_key", android_auth_key);
        Log.e("CAT", "get menu data for companycode : " + companyCode);

        Ion.with(this)
                .load(BASEURL.NAV_MENU_ITEMS)
                .setJsonObjectBody(jsonObject)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject jsonobject) {
                        // A network or parse failure of the menu request is alerted, and the user
                        // stays on the login screen.
                        if (e != null) {
                            BASEURL.ShowAlertDialog(LoginActivity.this, "SORRY", "SERVER ERROR FROM GETTING MENU");
                            return;
                        }
                        // When there is no exception and the body is null, nothing happens and the
                        // user stays on this screen.
                        if (e == null && jsonobject != null) {
                            // Fresh lists replace the static ones, so a repeated login does not
                            // append to an older menu.
                            MenuTitle = new ArrayList<>();
                            iconList = new ArrayList<>();
                            Map<String, ArrayList<navigationMenuModel>> newhashmap = new HashMap<>();

                            // a parse error stops parsing; whatever was read so far is still used
                            try {
                                // The Gson tree is re-parsed with org.json so that keys() can walk
                                // the unknown title names.
                                JSONObject jsonObj = new JSONObject(jsonobject.toString());
                                // The value is discarded, but a missing "status" key throws and
                                // stops parsing before any entries are read.
                                jsonObj.getString("status");
                                JSONArray jsonArray = jsonObj.getJSONArray("response");
                                ArrayList<navigationMenuModel> modelArrayList = new ArrayList<>();

                                // Example: response
                                // [{"icon":"home","Dashboard":[{"submenu":"Summary","menulink":"a","type":"b"}]}]
                                // gives iconList ["home"], MenuTitle ["Dashboard"], and a map from
                                // Dashboard to one model holding Summary, a and b.
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject menuObject = jsonArray.getJSONObject(i);
                                    // An object without "icon" throws here, ending parsing at that
                                    // object.
                                    String icon = menuObject.get("icon").toString();
                                    iconList.add(icon);

                                    Iterator<String> iterator = menuObject.keys();
                                    while (iterator.hasNext()) {

                                        final String key = iterator.next();
                                        if (!key.equalsIgnoreCase("icon")) {
                                            // Every non-icon value must be an array of objects,
                                            // each with submenu, menulink and type. Any other
                                            // shape throws and ends parsing.
                                            JSONArray submenuArray = menuObject.getJSONArray(key);

                                            ArrayList<navigationMenuModel> submenu_modelArrayList = new ArrayList<>();
                                            for (int j = 0; j < submenuArray.length(); j++) {

                                                JSONObject submenuObject = submenuArray.getJSONObject(j);
                                                String submenu = submenuObject.get("submenu").toString();
                                                String menu_link = submenuObject.get("menulink").toString();
                                                String type = submenuObject.get("type").toString();

                                                navigationMenuModel submenu_model = new navigationMenuModel();
                                                submenu_model.setSubmenu(submenu);
                                                submenu_model.setMenulink(menu_link);
                                                submenu_model.setType(type);
                                                submenu_modelArrayList.add(submenu_model);
                                            }
                                            // If a later object repeats a title, MenuTitle lists
                                            // it twice, and the map keeps only the later submenu
                                            // list.
                                            MenuTitle.add(key);
                                            newhashmap.put(key, submenu_modelArrayList);
                                        }
                                    }
                                }
                                Log.e("list", "" + newhashmap.size());


                            } catch (Exception ex) {
                            }

                            // Navigation needs at least one parsed title. If parsing failed before
                            // any title was added, the user stays here with no message.
                            if (MenuTitle.size() > 0 && newhashmap.size() > 0) {
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                intent.putExtra(BASEURL.MENU_ITEM, MenuTitle);
                                // The cast picks the Serializable overload of putExtra, which
                                // HashMap satisfies; the map arrives in MainActivity as a copy.
                                intent.putExtra(BASEURL.HASH_MAP, (Serializable) newhashmap);
                                // Unlike the saved-login path in onCreate, finish() is not called
                                // here.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                        }
                    }
                });

    }

    /**
     * Only the password toggle and forgot-password links get their listeners here. The sign-up and
     * login buttons get theirs in onCreate.
     */
    private void findViewByIds() {
        txt_forgotPassword = findViewById(R.id.txt_forgotPassword);
        txt_viewPassword = findViewById(R.id.txt_viewPassword);
        coordinatorLayout = findViewById(R.id.coornidatorLayout);
        txt_user = findViewById(R.id.txt_user);
        txt_user_pass = findViewById(R.id.txt_user_pass);
        cmpny_logo = findViewById(R.id.cmpny_logo);
        signUp = findViewById(R.id.btn_signp);
        login = findViewById(R.id.btn_login);

        txt_viewPassword.setOnClickListener(this);
        txt_forgotPassword.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {

            case R.id.txt_viewPassword:
                // The toggle is driven by the label text. If the label does not start as "Show",
                // the first tap masks the password and sets the label to "Show".
                if (txt_viewPassword.getText().toString().equalsIgnoreCase("Show")) {
                    txt_user_pass.setTransformationMethod(null);
                    txt_viewPassword.setText("Hide");
                } else {
                    txt_user_pass.setTransformationMethod(new PasswordTransformationMethod());
                    txt_viewPassword.setText("Show");
                }
                break;

            case R.id.txt_forgotPassword:
                Intent intent = new Intent(LoginActivity.this, forgot_password.class);
                startActivity(intent);
                break;
            case R.id.btn_signp:
                Intent signUpIntent = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(signUpIntent);
                break;
            case R.id.btn_login:
                // Sends the code taken from the logo response, which stays null until
                // getCompanyLogo succeeds.
                doLogin(companyLogo_code);
                break;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause, so the receiver is live only
        // while this screen is in the foreground.
        registerReceiver(myReceiver, mIntentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(myReceiver);
    }

    public BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The broadcast's online-status extra picks the branch, but the snackbar shown depends
            // on isOnline at the time of the check.
            if (intent.getAction().equals(BroadcastStringforAction)) {
                if (intent.getStringExtra("online-status").equals("true")) {
                    Log.e("MainActivity", "i am online");
                    // Once a check has succeeded, further online broadcasts are ignored, while
                    // every offline broadcast triggers a fresh check.
                    if (internetflag == 0) {
                        checkInternetFirstTimeApplicationCalled(LoginActivity.this);
                    }
                } else {
                    Log.e("MainActivity", "i am not online");
                    checkInternetFirstTimeApplicationCalled(LoginActivity.this);
                }
            }
        }
    };

    /**
     * Reports true when the active network is connected or still connecting, and false when there
     * is no active network.
     */
    public boolean isOnline(Context c) {

        ConnectivityManager cm =
                (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    //IT is used for check internet is working or not
    public void checkInternetFirstTimeApplicationCalled(final Context cntx) {
        // The check reads the device state itself instead of trusting the broadcast, and it sets
        // internetflag to match.
        if (isOnline(cntx)) {
            Log.e("CAT", "Internet connectivity is working");
            internetflag = 1;
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "You are connected with internet..", Snackbar.LENGTH_LONG);
            snackbar.show();
        } else {
            Log.e("CAT", "Sorry you are not connected with internet");
            internetflag = 0;
            Snackbar snackbar = Snackbar.make(coordinatorLayout, "You are not connected with internet..", Snackbar.LENGTH_LONG)
                    .setAction("Please try again", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkInternetFirstTimeApplicationCalled(cntx);
                        }
                    });
            snackbar.show();

        }
    }
}
