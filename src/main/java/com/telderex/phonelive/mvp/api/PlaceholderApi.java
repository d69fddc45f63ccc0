/*
 * Declares an empty public class with no fields or methods.
 */
package com.telderex.phonelive.mvp.api;

public class PlaceholderApi {
}
