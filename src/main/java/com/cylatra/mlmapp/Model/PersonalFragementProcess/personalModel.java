/*
 * Declares a model class with no fields or methods.
 */
package com.cylatra.mlmapp.Model.PersonalFragementProcess;

public class personalModel {
}
