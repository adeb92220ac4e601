/*
 * Declares a model class and a nested Response class, both without members.
 */
package com.cylatra.mlmapp.Model.PersonalFragementProcess;

public class personalDetailModel {

    public static class Response {
    }
}
