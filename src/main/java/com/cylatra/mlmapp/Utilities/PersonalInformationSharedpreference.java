/*
 * Stores personal-detail data in its own private SharedPreferences file as JSON text through Gson.
 * Single objects are read back as personalModel, and lists of personalDetailModel.Response go
 * through the paired list setters and getters. Each getter parses the stored text again on every
 * call, and writers and readers must use the same key string. DestroyPersonalSession clears a
 * single key named after the class.
 */
package com.cylatra.mlmapp.Utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.cylatra.mlmapp.Model.PersonalFragementProcess.personalDetailModel;
import com.cylatra.mlmapp.Model.PersonalFragementProcess.personalModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PersonalInformationSharedpreference {
    /**
     * The file name is this class's simple name plus ".PREFNAME", a separate file from the one
     * userdetailSharedPreference opens.
     */
    private static String PREF_NAME = PersonalInformationSharedpreference.class.getSimpleName();
    SharedPreferences mPref;

    public PersonalInformationSharedpreference(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME + ".PREFNAME", Context.MODE_PRIVATE);
    }

    /**
     * commit writes synchronously; apply, available from API 9, updates memory at once and writes
     * to disk in the background. A null Values removes the key.
     */
    public void setString(String KEY, String Values) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            mPref.edit().putString(KEY, Values).commit();
        }
        else {
            mPref.edit().putString(KEY, Values).apply();
        }
    }

    /**
     * Returns null when the key is missing, holds an empty string, or holds text Gson cannot parse
     * as personalModel; the parse error is only printed.
     */
    public personalModel getValue(String key) {
        String data = mPref.getString(key, null);
        if (data != null && !data.equalsIgnoreCase("")) {
            try {
             Gson gson = new Gson();
             return gson.fromJson(data, personalModel.class);
            } catch (JsonSyntaxException ex) {
                ex.printStackTrace();
            }
        }

        return null;
    }
    /**
     * Makes the same checks as getValue, but returns the Gson instance rather than the parsed
     * object, and null on the same failures.
     */
    public Gson getValue1(String key) {
        String data = mPref.getString(key, null);
        if (data != null && !data.equalsIgnoreCase("")) {
            try {
                Gson gson = new Gson();
                gson.fromJson(data, personalModel.class);
                return gson;
            } catch (JsonSyntaxException ex) {
                ex.printStackTrace();
            }
        }

        return null;
    }





    public void setArrayList(ArrayList<List<personalDetailModel.Response>> list, String key){
        Gson gson = new Gson();
        String json = gson.toJson(list);
        mPref.edit().putString(key,json).apply();
    }
    public ArrayList<List<personalDetailModel.Response>> getArrayList(String key){
        Gson gson = new Gson();
        String json = mPref.getString(key,null);
        // The anonymous TypeToken keeps the full generic type, so the elements come back as
        // Response objects rather than generic maps.
        Type type = new TypeToken<ArrayList<List<personalDetailModel.Response>>>(){}.getType();
        // A missing key gives a null json, and Gson returns null for null input, so callers must
        // handle a null list.
        return   gson.fromJson(json, type);
    }


    public void setArrayList1(List<personalDetailModel.Response> list, String key){
        Gson gson = new Gson();
        String json = gson.toJson(list);
        mPref.edit().putString(key,json).apply();
    }
    public List<personalDetailModel.Response> getArrayList1(String key){
        Gson gson = new Gson();
        String json = mPref.getString(key,null);
        Type type = new TypeToken<List<personalDetailModel.Response>>(){}.getType();
        return   gson.fromJson(json, type);
    }

    /**
     * Removes only the key named after this class; lists written under other keys remain.
     */
    public void DestroyPersonalSession() {
        setString(PersonalInformationSharedpreference.class.getSimpleName(), null);
    }
}
