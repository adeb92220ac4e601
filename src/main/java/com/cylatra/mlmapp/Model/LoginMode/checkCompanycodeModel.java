package com.cylatra.mlmapp.Model.LoginMode;

import java.util.List;

/**
 * Answer of company_id.php: a non-empty response when the company code exists.
 */
public class checkCompanycodeModel {

    String message;
    /**
     * This is empty or null for an unknown company code.
     */
    List<String> response;

    public String getMessage() {
        return message;
    }

    public List<String> getResponse() {
        return response;
    }
}
