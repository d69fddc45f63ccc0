// Stand-in for ShareSDK's PlatformDb: the signed-in account of one platform, kept in memory.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final String platformName;
    private final Map<String, String> values = new HashMap<>();
    private String token;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    /** (sic) ShareSDK's spelling. */
    public String getPlatformNname() {
        return platformName;
    }

    public String get(String key) {
        return values.get(key);
    }

    public String getToken() {
        return token;
    }

    void put(String key, String value) {
        values.put(key, value);
    }

    void putToken(String token) {
        this.token = token;
    }

    void removeAccount() {
        values.clear();
        token = null;
    }
}
