/*
 * Keeps the logged-in user's data as JSON through Gson in a private SharedPreferences file named
 * after the app package. It stores the login object as loginUserModel, plus string lists and a map
 * from keys to navigationMenuModel lists. getValue always reads the key named after
 * loginUserModel's simple class name. LogOut clears that key, and BASEURL.LogOutAndRestart reads
 * it right after to choose the next screen.
 */
package com.cylatra.mlmapp.Utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.cylatra.mlmapp.Model.LoginMode.loginUserModel;
import com.cylatra.mlmapp.Model.navigationMenuProcess.navigationMenuModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class userdetailSharedPreference {
    private static String PREF_NAME = "com.example.app.PREF_NAME";
    SharedPreferences mPref;

    public userdetailSharedPreference(Context context) {
        // The constructor overwrites the static PREF_NAME with the package name, so every instance
        // opens the same file. The initial value is seen only before the first instance is built.
        PREF_NAME = context.getPackageName() + ".PREFNAME";
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setString(String KEY, String Values) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            mPref.edit().putString(KEY, Values).commit();
        }
        else {
            mPref.edit().putString(KEY, Values).apply();
        }
    }

    /**
     * The key argument is not used; the fixed login key is read instead. Returns null when that
     * value is missing, empty or not parseable as loginUserModel.
     */
    public loginUserModel getValue(String key) {
        String data = mPref.getString(loginUserModel.class.getSimpleName(), null);
        if (data != null && !data.equalsIgnoreCase("")) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(data, loginUserModel.class);
            } catch (JsonSyntaxException ex) {
                ex.printStackTrace();
            }
        }

        return null;
    }

    public void setArrayList(ArrayList<String> list, String key){
        Gson gson = new Gson();
        String json = gson.toJson(list);
        mPref.edit().putString(key,json).apply();
    }
    public ArrayList<String> getArrayList(String key){
        Gson gson = new Gson();
        String json = mPref.getString(key,null);
        Type type = new TypeToken<ArrayList<String>>(){}.getType();
        return   gson.fromJson(json, type);
    }

    /**
     * The whole map is serialized into one JSON string under the given key, replacing any earlier
     * value.
     */
    public void setHashMap(Map<String,ArrayList<navigationMenuModel>> hashmap , String key){
        Gson gson = new Gson();
        String hashMapString = gson.toJson(hashmap);
        mPref.edit().putString(key, hashMapString).apply();
        mPref.edit().apply();
    }
    public Map<String,ArrayList<navigationMenuModel>> getHashMap(String Key){
         Gson gson = new Gson();
        String storedHashMapString = mPref.getString(Key,null );
        // The type token names HashMap, so the returned Map is a HashMap whose lists hold
        // navigationMenuModel objects; a missing key yields null.
        Type type = new TypeToken<HashMap<String, ArrayList<navigationMenuModel>>>(){}.getType();
        return gson.fromJson(storedHashMapString, type);
    }





    /**
     * Storing null removes the login key, after which getValue returns null.
     */
    public void LogOut() {
        setString(loginUserModel.class.getSimpleName(), null);
    }
}
