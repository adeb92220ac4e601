package com.cylatra.mlmapp.Model.LoginMode;

import java.util.List;

/**
 * Answer of company_logo.php: response holds the company code at 0 and the logo URL at 1.
 */
public class checkCompanylogoModel {

    String message;
    List<String> response;

    public String getMessage() {
        return message;
    }

    public List<String> getResponse() {
        return response;
    }
}
