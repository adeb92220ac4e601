/*
 * Declares a report model class with no fields or methods.
 */
package com.cylatra.mlmapp.Model;

public class myReportModel {
}
