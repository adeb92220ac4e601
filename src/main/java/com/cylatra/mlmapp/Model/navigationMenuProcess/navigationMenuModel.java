/*
 * Describes one sub menu entry of the navigation menu: its display name, its link and its type.
 */
package com.cylatra.mlmapp.Model.navigationMenuProcess;

import java.io.Serializable;

/**
 * Serializable, so instances can go through Java serialization, for example into Intent extras or
 * a Bundle; all three fields are Strings and serialize directly.
 */
public class navigationMenuModel implements Serializable {

    String submenu,menulink,type;



    public navigationMenuModel() {
    }

    public String getSubmenu() {
        return submenu;
    }

    public void setSubmenu(String submenu) {
        this.submenu = submenu;
    }

    public String getMenulink() {
        return menulink;
    }

    public void setMenulink(String menulink) {
        this.menulink = menulink;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
