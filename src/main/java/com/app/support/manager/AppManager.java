/*
 * Declares a class with no fields or methods, so nothing in it runs.
 */
package com.app.support.manager;

public class AppManager {
}
