/*
 * Turns the navigation menu data into the map an expandable list needs, pairing each menu name
 * with the names of its sub menus.
 */
package com.cylatra.mlmapp.Model.navigationMenuProcess;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ExpandableListDataSource {

    /**
     * Builds a map from each menu item to the names of its sub menus.
     *
     * @return menu item mapped to its sub menu names
     */
    public static Map<String, List<String>> getData(Context context,ArrayList<String> menuitem_list,Map<String, ArrayList<navigationMenuModel>> mExpandableListData) {

        // TreeMap orders keys by case-sensitive natural String order, so the result iterates
        // alphabetically, not in menuitem_list order: items ["Home", "About"] come out as About,
        // then Home.
        Map<String, List<String>> expandableListData = new TreeMap<String, List<String>>();

        // Each menu item is compared against every key; an item with no matching key is left out
        // of the result, and a repeated item overwrites its earlier entry.
        for (int i=0; i<menuitem_list.size();i++){
            Log.e("CAT", "item key set from Data: "+menuitem_list.get(i));

            for (String key : mExpandableListData.keySet()){
                ArrayList<navigationMenuModel> slist = mExpandableListData.get(key);
                // Only writes debug logs for a menu item named Genealogy in any letter case; it
                // changes nothing in the result.
                if (menuitem_list.get(i).equalsIgnoreCase("Genealogy")){
                    for (navigationMenuModel submenu_model : slist) {
                        Log.e("CAT", "menu : "+menuitem_list.get(i));
                        Log.e("CAT", "sub menu : "+submenu_model.getSubmenu());
                        Log.e("CAT", "sub menu Link : "+submenu_model.getMenulink());
                    }
                }

                // The match ignores case, but the result uses the menu item's spelling: item
                // "genealogy" with key "Genealogy" is stored under "genealogy". If two keys differ
                // only in case, the one iterated last wins.
                if (menuitem_list.get(i).equalsIgnoreCase(key)){

                    List<String> msubmenuList = new ArrayList<>();
                    for (navigationMenuModel submenu_model : slist) {
                       // Keeps the sub menu names in list order and drops the links and types.
                       msubmenuList.add(submenu_model.getSubmenu());
                    }
                    expandableListData.put(menuitem_list.get(i), msubmenuList);
                }

            }

        }


        return expandableListData;
    }



}
