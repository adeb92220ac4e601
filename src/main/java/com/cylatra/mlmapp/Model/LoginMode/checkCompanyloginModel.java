/*
 * Holds the login answer; every field takes its JSON key from its own name except androidAuthKey.
 */
package com.cylatra.mlmapp.Model.LoginMode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of company_login.php: the signed-in member, or an empty response with a message.
 */
public class checkCompanyloginModel {

    String message;
    List<Response> response;

    public String getMessage() {
        return message;
    }

    public List<Response> getResponse() {
        return response;
    }

    public static class Response {

        String memberid, membername;
        /**
         * SerializedName makes Gson use android_auth_key for this field in both directions, so the
         * field can be renamed while the annotation must keep matching the server's key.
         */
        @SerializedName("android_auth_key")
        String androidAuthKey;

        public String getMemberid() {
            return memberid;
        }

        public String getMembername() {
            return membername;
        }

        public String getAndroidAuthKey() {
            return androidAuthKey;
        }
    }
}
