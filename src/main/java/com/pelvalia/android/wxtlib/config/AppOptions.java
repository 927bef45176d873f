/*
 * Empty class with no fields or methods.
 */
package com.pelvalia.android.wxtlib.config;

public class AppOptions {

}
