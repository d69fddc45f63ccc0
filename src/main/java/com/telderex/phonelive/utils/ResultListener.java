/*
 * Declares ResultListener as a MessageCallback subtype with no members of its own.
 */
package com.telderex.phonelive.utils;

public interface ResultListener extends MessageCallback {}
