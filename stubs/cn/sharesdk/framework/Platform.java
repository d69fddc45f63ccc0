// Stand-in for ShareSDK's Platform: no WeChat client or server is reached. The client counts as
// installed; showUser signs in at once with an identity made for this device (ids derived from a
// random UUID saved once in ~/.phonelive/wechat-device-id, or under java.io.tmpdir) and a fresh
// random token, and reports it to the listener's onComplete on the main looper.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    /** ShareSDK's action code for a user-info request. */
    private static final int ACTION_USER_INFOR = 8;
    private static String deviceId;

    private final String name;
    private final PlatformDb db;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    public void removeAccount(boolean removeCookie) {
        // removeCookie is ignored; the stored ids and token are cleared either way.
        db.removeAccount();
    }

    public void SSOSetting(boolean disable) {
        // Stored but never read, whereas in ShareSDK true makes authorization use a web page
        // instead of the WeChat client.
        ssoDisabled = disable;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void showUser(String account) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String id = deviceId();
                db.put("unionid", "u" + id);
                db.put("openid", "o" + id);
                db.put("nickname", "微信用户" + id.substring(0, 4));
                db.putToken(UUID.randomUUID().toString().replace("-", ""));
                HashMap<String, Object> res = new HashMap<>();
                res.put("unionid", db.get("unionid"));
                res.put("openid", db.get("openid"));
                res.put("nickname", db.get("nickname"));
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }

    /** This device's id: read from its file, or made and saved there the first time. */
    private static synchronized String deviceId() {
        if (deviceId != null) {
            return deviceId;
        }
        String[] dirs = {System.getProperty("user.home"), System.getProperty("java.io.tmpdir")};
        for (String dir : dirs) {
            if (dir == null || dir.isEmpty()) {
                continue;
            }
            File file = new File(new File(dir, ".phonelive"), "wechat-device-id");
            try {
                if (file.isFile()) {
                    String saved = read(file).trim();
                    if (!saved.isEmpty()) {
                        return deviceId = saved;
                    }
                }
                String made = UUID.randomUUID().toString().replace("-", "");
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    out.write(made.getBytes(Charset.forName("UTF-8")));
                } finally {
                    out.close();
                }
                return deviceId = made;
            } catch (IOException | SecurityException e) {
                // try the next folder
            }
        }
        // No folder could be written, so this id lasts only for the process and a restart signs in
        // with new ids.
        return deviceId = UUID.randomUUID().toString().replace("-", "");
    }

    private static String read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            return new String(data, 0, off, Charset.forName("UTF-8"));
        } finally {
            in.close();
        }
    }
}
