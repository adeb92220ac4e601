/*
 * Holds the wallet list, where each Response pairs a wallet type with its value. Both are kept as
 * strings, in fields named like their JSON keys.
 */
package com.cylatra.mlmapp.Model.HomeFragmentProcess.Model;

import java.util.List;

/**
 * Answer of account_statement_wiget.php: one entry per wallet.
 */
public class accountStatementWidgetModel {

    List<Response> response;

    public List<Response> getResponse() {
        return response;
    }

    public static class Response {

        String wallettype, walletvalue;

        public String getWallettype() {
            return wallettype;
        }

        public String getWalletvalue() {
            return walletvalue;
        }
    }
}
