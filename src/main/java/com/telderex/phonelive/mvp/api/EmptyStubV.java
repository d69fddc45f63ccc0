/*
 * Declares an empty public class with no fields, methods or behavior of its own.
 */
package com.telderex.phonelive.mvp.api;

public class EmptyStubV {
}
