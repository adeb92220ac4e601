/*
 * A home screen fragment that loads the logged-in member from shared preferences and then shows
 * one of two views. If the launching intent carries the SUBMENU_LINK extra, it opens that page in
 * a WebView. Otherwise it shows widget tiles in a RecyclerView. When a cached widget list exists,
 * a silent request compares the server's list with the cache, saves the server list if it differs,
 * and shows whichever applies. Without a cache, a request runs behind a progress dialog, and its
 * result is saved and shown. Both requests build their body from user_detail, which onCreateView
 * loads before either one can run.
 */
package com.cylatra.mlmapp.Fragment;

import android.app.ProgressDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.cylatra.mlmapp.Adapter.overlapItem;
import com.cylatra.mlmapp.Model.HomeFragmentProcess.Model.Adapters.customWidgetAdapter;
import com.cylatra.mlmapp.Model.HomeFragmentProcess.Model.WidgetModel;
import com.cylatra.mlmapp.Model.LoginMode.loginUserModel;
import com.cylatra.mlmapp.R;
import com.cylatra.mlmapp.Utilities.BASEURL;
import com.cylatra.mlmapp.Utilities.HomeInformationSharedpreference;
import com.cylatra.mlmapp.Utilities.userdetailSharedPreference;

import java.util.ArrayList;

public class home_fragment extends Fragment implements View.OnClickListener{

    /**
     * Counts onCreateView calls for the log line only.
     */
    int i=0;
    ImageView imageView, img_logout;
    AnimationDrawable runningAnimation;


    loginUserModel user_detail;
    RecyclerView homef_widget_recyclerview;


    private RelativeLayout homef_dashboard, homef_web_relative;
    private WebView homef_webView;
    private WebSettings webSettings;

    private TextView homef_txt_profile_name,snakeBar_home_Title;
    private ProgressDialog progressDialog;

    private String subMenuLink;
    private ArrayList<WidgetModel.Response> homeCacheSharedPreferenceData;
    private HomeInformationSharedpreference homeDataSharedPreference;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("CAT","home fragment called"+i++);

        homeDataSharedPreference = new HomeInformationSharedpreference(getActivity());

        View view= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_fragment, container, false);

        // Scans every extra but keeps only the SUBMENU_LINK value. Bundle.getString returns null
        // for a key whose value is not a String.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                String value = bundle.getString(key);
                if (key.equals(BASEURL.SUBMENU_LINK)) {
                    subMenuLink=value;
                }
            }
        }

        // The member is stored under the simple class name of loginUserModel.
        user_detail=new userdetailSharedPreference(getActivity()).getValue(loginUserModel.class.getSimpleName());
        // Must run before animationSETUP, which uses the imageView found here.
        findViewByIds(view);
        animationSETUP();

        // Both the member name and the auth key are needed before any content is loaded. Otherwise
        // only an alert is shown.
        if(user_detail.getMembername()!=null && user_detail.getAndroid_auth_key()!=null){
            homef_txt_profile_name.setText(user_detail.getMembername());

            if(subMenuLink!=null){
                Log.e("CAT","home_f inside submenulink");
                // The dashboard is hidden and the web area is shown, so only the submenu page is
                // visible.
                homef_dashboard.setVisibility(View.GONE);
                homef_web_relative.setVisibility(View.VISIBLE);
                loadWebView(subMenuLink);

            }else{
                Log.e("CAT","home_f else submenulink");
                // The cache key is this class's simple name, the same key setArrayList writes
                // under.
                homeCacheSharedPreferenceData=homeDataSharedPreference.getArrayList(home_fragment.class.getSimpleName());
                if(homeCacheSharedPreferenceData!=null){
                    Log.e("CAT","HOME CHACHE MEMEORY IS NOT NULL");
                    checkingNewDataFetch();
                }else{
                    Log.e("CAT","HOME CHACHE MEMEORY IS NULL");
                    callWidgetApi();
                }
            }
        }else{
            BASEURL.ShowAlertDialog(getActivity(),"ALERT!","SORRY YOU ARE NOT VALID USER..");
        }

        return view;
    }

    /**
     * Sends the same request as callWidgetApi but shows no progress dialog. It needs
     * homeCacheSharedPreferenceData to be set, because it compares the server's list against it.
     */
    private void checkingNewDataFetch() {
        JsonObject json = new JsonObject();
        json.addProperty(BASEURL.COMPANYCODE,user_detail.getCompanycode());
        json.addProperty(BASEURL.MEMBERID, user_detail.getMemberid());
        json.addProperty(BASEURL.ANDROID_AUTH_KEY,user_detail.getAndroid_auth_key());
        Log.e("CAT", "widget data param for member : " + user_detail.getMemberid());

        Ion.with(this)
                .load(BASEURL.WIDGET_DATA)
                .setJsonObjectBody(json)
                .as(WidgetModel.class)
                .setCallback(new FutureCallback<WidgetModel>() {
                    @Override
                    public void onCompleted(Exception e, WidgetModel result) {
                        // With no network (UnknownHostException), it alerts and returns without
                        // showing even the cache. Any other error falls through to the cached
                        // list.
                        if (e != null) {
                            if (e.toString().contains("java.net.UnknownHostException")) {
                                BASEURL.ShowAlertDialog(getActivity(),"Alert!","No Internet Connection.");
                                return;
                            }
                        }
                        if (result != null) {
                            if(result.getResponse().size()>0){
                                boolean flag=false;
                                // Compares item by item. For example, with 3 cached and 4 from the
                                // server, the first 3 matching, i reaches 3 and the flag is set. A
                                // shorter server list that matches the start of the cache leaves
                                // the flag false, so the cache is shown.
                                for(int i=0;i<result.getResponse().size();i++){
                                    // more widgets than cached: treat as new data
                                    if(i>=homeCacheSharedPreferenceData.size()){
                                        flag=true;
                                        break;
                                    }
                                    // A change in any of title colour, link, title text or SQL
                                    // query text counts as new data.
                                    if(!result.getResponse().get(i).getTitle_color().equals(homeCacheSharedPreferenceData.get(i).getTitle_color())
                                            || !result.getResponse().get(i).getLink_url().equals(homeCacheSharedPreferenceData.get(i).getLink_url())
                                            || !result.getResponse().get(i).getTitle_text().equals(homeCacheSharedPreferenceData.get(i).getTitle_text())
                                            || !result.getResponse().get(i).getSql_query().equals(homeCacheSharedPreferenceData.get(i).getSql_query())){
                                        flag=true;
                                        break;
                                    }
                                }
                                if(flag==true){
                                    // Saved before showing, so the next launch compares against
                                    // this list.
                                    homeDataSharedPreference.setArrayList(result.getResponse(),home_fragment.class.getSimpleName());
                                    Log.e("CAT","Home Fragement flag = 1");
                                    setDataToView(result.getResponse());
                                    return;
                                }
                                Log.e("CAT","Home Fragement flag = 0");
                            }
                        }
                        // no new data, an empty answer or a failed request: the cached tiles stay
                        setDataToView(homeCacheSharedPreferenceData);
                    }
                });
    }

    private void loadWebView(String subMenuLink) {
        // Member values are appended to the query as they are, without URL encoding.
        String url = BASEURL.MEMBER_SERVER + subMenuLink + "?companycode=" + user_detail.getCompanycode() + "&memberid=" + user_detail.getMemberid() + "&android_auth_key=" + user_detail.getAndroid_auth_key();
        homef_webView.loadUrl(url);
    }


    /**
     * First-load path used when no cached widget list exists; the progress dialog stays up until
     * the callback runs.
     */
    private void callWidgetApi() {

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("WIDGET Loading...");
        progressDialog.show();
        JsonObject json = new JsonObject();
        json.addProperty(BASEURL.COMPANYCODE,user_detail.getCompanycode());
        json.addProperty(BASEURL.MEMBERID, user_detail.getMemberid());
        json.addProperty(BASEURL.ANDROID_AUTH_KEY,user_detail.getAndroid_auth_key());
        Log.e("CAT", "widget data param for member : " + user_detail.getMemberid());

        Ion.with(this)
                .load(BASEURL.WIDGET_DATA)
                .setJsonObjectBody(json)
                .as(WidgetModel.class)
                .setCallback(new FutureCallback<WidgetModel>() {
                    @Override
                    public void onCompleted(Exception e, WidgetModel result) {
                        // Dismisses the dialog before any alert so the two do not overlap.
                        if(progressDialog.isShowing()&&progressDialog!=null){
                            progressDialog.dismiss();
                        }
                        if (e != null) {
                            if (e.toString().contains("java.net.UnknownHostException")) {
                                BASEURL.ShowAlertDialog(getActivity(),"Alert!","No Internet Connection.");
                                return;
                            }
                        }
                        // Any error other than a missing network that leaves no result shows a
                        // failure alert, and the tiles stay empty.
                        if (e != null && result == null) {
                            BASEURL.ShowAlertDialog(getActivity(),"Alert!","Failed to fetch Widget Detail..");
                        }
                        if (result != null) {
                            Log.e("widgetresult",""+result.toString());
                            if(progressDialog.isShowing()&&progressDialog!=null){
                                progressDialog.dismiss();
                            }
                            // Saving the list as the cache sends the next launch down the
                            // checkingNewDataFetch path.
                            homeDataSharedPreference.setArrayList(result.getResponse(),home_fragment.class.getSimpleName());
                            setDataToView(result.getResponse());
                        }
                    }
                });
    }

    /**
     * Configures the RecyclerView and sets a new customWidgetAdapter on each call, built with the
     * application context.
     */
    private void setDataToView(ArrayList<WidgetModel.Response> response) {
        Log.e("CHECK","SET DATA TO VIEW CALLED");
        homef_widget_recyclerview.addItemDecoration(new overlapItem());
        homef_widget_recyclerview.setHasFixedSize(true);
        homef_widget_recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        customWidgetAdapter adapter=new customWidgetAdapter(getActivity().getApplicationContext(),response);
        homef_widget_recyclerview.setAdapter(adapter);
    }



    private void animationSETUP() {
        imageView.setBackgroundResource(R.drawable.timelapseanimation);
        // The cast requires the timelapseanimation drawable to be an animation-list.
        runningAnimation = (AnimationDrawable) imageView.getBackground();
        runningAnimation.start();
    }

    private void findViewByIds(View view) {
        img_logout=view.findViewById(R.id.img_logout);
        // Logout taps are routed to this fragment's onClick.
        img_logout.setOnClickListener(this);
        homef_txt_profile_name=view.findViewById(R.id.homef_txt_profile_name);
        snakeBar_home_Title=view.findViewById(R.id.snakeBar_homeTitle);
        imageView=view.findViewById(R.id.home_anim_image);
        homef_widget_recyclerview=view.findViewById(R.id.homef_widget_recyclerview);
        homef_web_relative=view.findViewById(R.id.homef_web_relative);
        homef_dashboard=view.findViewById(R.id.homef_dashboard);


        homef_webView=view.findViewById(R.id.homef_webView);
        // Enable and setup web view cache
        webSettings=homef_webView.getSettings();
        // DOM storage, default cache mode, app cache and a database are enabled so that pages can
        // store data locally.
        homef_webView.getSettings().setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        homef_webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        homef_webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        homef_webView.getSettings().setBuiltInZoomControls(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        homef_webView.getSettings().setLoadWithOverviewMode(true);
        homef_webView.setScrollbarFadingEnabled(false);
        homef_webView.getSettings().setDatabaseEnabled(true);

        homef_webView.getSettings().setLoadWithOverviewMode(true);
        // below scripts are added for running plugins
        homef_webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Every page request sends this fixed user agent string instead of the WebView's default.
        homef_webView.getSettings().setUserAgentString("Mozilla/4.0 (compatible; MSIE 5.01; Windows NT 5.0)");

        // JavaScript is on, while file access, file-URL access and mixed HTTP content are all
        // turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

    }

    @Override
    public void onStop() {
        // Dismisses the loading dialog when the fragment stops. A callback arriving later checks
        // isShowing before dismissing again.
        super.onStop();
        Log.e("CAT","HOME ON STOP CALLED");
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the logout icon is handled, and the BASEURL dialog asks for confirmation before
        // logging out.
        switch (v.getId()){
            case R.id.img_logout:
                BASEURL.ShowLogoutDialog(getActivity(),"Logout","Are you sure you want to Logout?");
        }
    }
}
