/*
 * Holds app-wide link and key strings plus a few static helpers: a one-button alert dialog, a
 * yes/no logout dialog, the logout routine that dialog triggers, and a Bitmap-to-Base64 encoder.
 * Both dialog helpers inflate the same alert_dialog layout. The logout dialog adjusts that layout
 * for a yes/no choice, and its YES button calls LogOutAndRestart. LogOutAndRestart clears the
 * home, personal and login preference stores through their helper classes, then starts a fresh
 * activity task.
 */
package com.cylatra.mlmapp.Utilities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cylatra.mlmapp.LoginActivity;
import com.cylatra.mlmapp.MainActivity;
import com.cylatra.mlmapp.Model.LoginMode.loginUserModel;
import com.cylatra.mlmapp.R;

import java.io.ByteArrayOutputStream;

public class BASEURL {
    public static String ForgotPassword_link = "https://panel.example/forgotpw.php" ;
    public static String signUp_link = "https://panel.example/registraion.php?id1=pa7";

    public static String websiteLink = "https://www.company.example/";
    /**
     * Plain string keys with no behaviour of their own; like every field here they are public and
     * non-final, so any class can reassign them at run time.
     */
    public static String MENU_ITEM = "menuitem";
    public static String HASH_MAP = "hashmap";
    public static String PREF_MENUITEM = "pref_menu";
    public static String PREF_HASHMAP = "pref_hashmap";

    public static String SUBMENU_LINK = "menu_link";
    public static String WALLET_TYPE = "wallet_type";
    public static String TITLE = "title";
    public static String COMPANYCODE = "companycode";
    public static String ANDROID_AUTH_KEY = "android_auth_key";
    public static String MEMBERID = "memberid";
    public static String DOC_PENDING = "Document Pending";
    public static String DOC_ACCEPTED = "Document Accepted";
    public static String DOC_REJECTED = "Document Rejected...One More Time Upload";



    public static String companyCode = "pa7" ;
    public static String SERVER = "https://panel.example/json/";
    public static String MEMBER_SERVER = "https://panel.example/Member/";
    /**
     * Each endpoint is SERVER plus a script name, joined once when the class loads. Reassigning
     * SERVER later leaves these fields on the old base, so changing SERVER does not change
     * checkCompanyCode or the others.
     */
    public static String checkCompanyCode = SERVER +  "company_id.php";
    public static String checkCompanyLogo = SERVER + "company_logo.php";
    public static String checkCompanyLogin = SERVER + "company_login.php";
    public static String NAV_MENU_ITEMS = SERVER + "get_menu_janki.php";
    public static String DOCUMENT_TYPE = SERVER + "kyc_doc_type.php";
    public static String DOCUMENT_LIST = SERVER + "doc_info_jsn.php";
    public static String WIDGET_DATA = SERVER + "widget.php";
    public static String ACCOUNT_STATEMENT_WIDGET = SERVER + "account_statement_wiget.php";
    public static String PERSONAL_DETAIL = SERVER + "personalinfos.php";



    /**
     * Shows a one-button message dialog and returns at once, without waiting for the user. OK only
     * dismisses it, so the caller gets no callback when the user closes it.
     */
    public static void ShowAlertDialog(final Context cntx, String title, String body) {
        final Dialog dialog = new Dialog(cntx);
        // The no-title feature has to be requested before setContentView, or Dialog throws; it
        // leaves only the custom layout visible.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog);
        // A transparent window background lets the layout's own background show in place of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final TextView tv_alert_title, tv_alert_msg, tv_ok;

        tv_alert_title = dialog.findViewById(R.id.tvalert_title);
        tv_alert_msg = dialog.findViewById(R.id.tvalert_msg);
        tv_ok = dialog.findViewById(R.id.tv_OK);

        tv_alert_title.setText(title);
        tv_alert_msg.setText(body);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Reuses the alert layout as a confirm dialog: OK is relabelled YES and the NO button is made
     * visible. YES logs out and restarts, while NO only closes the dialog.
     */
    public static void ShowLogoutDialog(final Context cntx,String title,String body) {
        final Dialog dialog = new Dialog(cntx);
        dialog.setContentView(R.layout.alert_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final TextView tv_alert_title, tv_alert_msg, tv_ok, tv_no;
        tv_alert_title = dialog.findViewById(R.id.tvalert_title);
        tv_alert_msg = dialog.findViewById(R.id.tvalert_msg);
        tv_ok = dialog.findViewById(R.id.tv_OK);
        tv_no = dialog.findViewById(R.id.tv_NO);
        tv_ok.setText("YES");
        tv_no.setVisibility(View.VISIBLE);
        tv_alert_title.setText(title);
        tv_alert_msg.setText(body);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // LogOutAndRestart runs before dismiss, so the preferences are cleared and the new
                // task is requested while this dialog is still showing.
                LogOutAndRestart(cntx);

                dialog.dismiss();
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Clears the home, personal and login data, then opens LoginActivity (MainActivity if a login
     * is still stored) as a new task; used by every logout path.
     */
    public static void LogOutAndRestart(Context cntx) {
        HomeInformationSharedpreference homeInformationSharedpreference = new HomeInformationSharedpreference(cntx);
        homeInformationSharedpreference.DestroyHomeInformationSession();

        PersonalInformationSharedpreference personalInformationSharedpreference = new PersonalInformationSharedpreference(cntx);
        personalInformationSharedpreference.DestroyPersonalSession();

        userdetailSharedPreference userDetail = new userdetailSharedPreference(cntx);
        // LogOut stores null under the login key, which removes it. The getValue call just below
        // reads that same fixed key, and apply updates the in-memory copy at once. So the
        // MainActivity branch is taken only if a login value is still present.
        userDetail.LogOut();
        loginUserModel getuserData = userDetail.getValue(loginUserModel.class.getSimpleName());
        Intent intent;
        if (getuserData != null) {
            intent = new Intent(cntx, MainActivity.class);
        }
        else {
            intent = new Intent(cntx, LoginActivity.class);
        }
        // A new task in place of the old one, so back does not return to logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        cntx.startActivity(intent);
    }

    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new  ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect, and the output size grows with
        // the bitmap's size.
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte [] b=baos.toByteArray();
        // Base64.DEFAULT wraps the output with line breaks, so whatever reads this string has to
        // accept them.
        return Base64.encodeToString(b,Base64.DEFAULT);

    }

}
