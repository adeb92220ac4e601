/*
 * Keeps tile lists as Gson JSON strings, one per key, in a private preferences file. Reading uses
 * a TypeToken for the generic list type.
 */
package com.cylatra.mlmapp.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylatra.mlmapp.Model.HomeFragmentProcess.Model.WidgetModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Caches the home screen's widget tiles between visits; cleared at logout.
 */
public class HomeInformationSharedpreference {
    private static String PREF_NAME = HomeInformationSharedpreference.class.getSimpleName();
    SharedPreferences mPref;

    public HomeInformationSharedpreference(Context context) {
        // The file name is the class's simple name plus ".PREFNAME", so renaming the class leaves
        // earlier data in the old file.
        mPref = context.getSharedPreferences(PREF_NAME + ".PREFNAME", Context.MODE_PRIVATE);
    }

    public void setArrayList(ArrayList<WidgetModel.Response> list, String key) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        mPref.edit().putString(key, json).apply();
    }

    public ArrayList<WidgetModel.Response> getArrayList(String key) {
        Gson gson = new Gson();
        // A missing key yields null JSON, for which Gson returns null, so callers get null rather
        // than an empty list.
        String json = mPref.getString(key, null);
        Type type = new TypeToken<ArrayList<WidgetModel.Response>>(){}.getType();
        return gson.fromJson(json, type);
    }

    public void DestroyHomeInformationSession() {
        mPref.edit().clear().apply();
    }
}
