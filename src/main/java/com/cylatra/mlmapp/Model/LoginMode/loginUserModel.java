/*
 * Holds a logged-in member's name, company code, member id and Android auth key as public fields
 * with matching getters and setters.
 */
package com.cylatra.mlmapp.Model.LoginMode;

public class loginUserModel {

    /**
     * Public fields and the empty constructor let the object be filled field by field or through
     * the setters; all four start null until set.
     */
    public String membername,companycode,memberid,android_auth_key;

    public loginUserModel() {

    }

    public String getMembername() {
        return membername;
    }

    public void setMembername(String membername) {
        this.membername = membername;
    }

    public String getCompanycode() {
        return companycode;
    }

    public void setCompanycode(String companycode) {
        this.companycode = companycode;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getAndroid_auth_key() {
        return android_auth_key;
    }

    public void setAndroid_auth_key(String android_auth_key) {
        this.android_auth_key = android_auth_key;
    }
}
