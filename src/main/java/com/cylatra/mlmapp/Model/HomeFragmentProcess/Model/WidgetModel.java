/*
 * Holds the tile list in fields named like their JSON keys. HomeInformationSharedpreference stores
 * Response through Gson, so renaming a field also breaks reading tiles that are already cached.
 */
package com.cylatra.mlmapp.Model.HomeFragmentProcess.Model;

import java.util.ArrayList;

/**
 * Answer of widget.php: one entry per dashboard tile.
 */
public class WidgetModel {

    /**
     * Null when the JSON lacks this key.
     */
    ArrayList<Response> response;

    public ArrayList<Response> getResponse() {
        return response;
    }

    public static class Response {

        String title_text, title_color, link_url, sql_query;

        public String getTitle_text() {
            return title_text;
        }

        public String getTitle_color() {
            return title_color;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getSql_query() {
            return sql_query;
        }
    }
}
