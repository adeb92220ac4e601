package com.cylatra.mlmapp.Model.LoginMode;

/**
 * Answer of company_logo.php, shaped as the company code answer: response holds the company code
 * at 0 and the logo URL at 1.
 */
public class checkCompanylogoModel extends checkCompanycodeModel {
}
