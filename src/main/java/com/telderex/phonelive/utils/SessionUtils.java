/*
 * Handles entering and leaving a session. saveAccount stores the token and session id both in
 * preferences and in memory. logout clears preferences, the in-memory session, the IM login and
 * the push alias, then opens the login screen.
 */
package com.telderex.phonelive.utils;

import android.content.Intent;

import com.telderex.phonelive.MyApplication;
import com.telderex.phonelive.activity.LoginActivity;
import com.telderex.phonelive.utils.im.ImManager;

public class SessionUtils {

    public static void navigateToLogin(){
        Intent intent = new Intent(MyApplication.appContext, LoginActivity.class);
        // NEW_TASK is required to start an activity from the application context. CLEAR_TASK
        // removes the existing activities, so back cannot return to screens opened before logout.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MyApplication.appContext.startActivity(intent);
    }
    public  static void logout() {// 用户登出
        AppPrefs.getInstance().clearFlags();
        UserSession.getInstance().clearSession();
        ImManager.getInstance().logout2();
        PushAliasUtils.deleteAlias();
        navigateToLogin();
    }

    public static void saveAccount(String token, String sessionID){
        AppPrefs.getInstance().saveUser(token, sessionID);
        UserSession.getInstance().setToken(token);
        UserSession.getInstance().setSessionId(sessionID);
    }

    /**
     * Returns true only for code 9005, after a full logout; for any other code it does nothing and
     * returns false.
     */
    public static boolean handleForcedLogout(int code){
        // 9005: the session is no longer valid
        if(code == 9005){
            logout();
            return true;
        }
        return false;
    }
}
