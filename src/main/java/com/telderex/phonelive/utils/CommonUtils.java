/*
 * Static helpers shared across the app: request signing (encodeParams output is hashed by md5
 * through signParams), date, count and duration text formatting, dp/sp and screen measurements,
 * file and asset work (address XML parsing, recursive delete, MP3 scanning with an RxJava
 * wrapper), and building chat message beans and the spannable text that shows them. Many helpers
 * read global state from MyApplication.getInstance() and from UserSession's user, config and
 * timestamp, so those must already be available when they are called. Mutable shared state is
 * limited to the last click time, the delete lock and a per-thread date format. Most failures are
 * caught, printed and turned into null, an empty string or zero instead of being thrown.
 */
package com.telderex.phonelive.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Xml;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.telderex.phonelive.MyApplication;
import com.telderex.phonelive.R;
import com.telderex.phonelive.bean.AdressBean;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.MsgBean;
import com.telderex.phonelive.bean.Song;
import com.telderex.phonelive.bean.UserBean;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * 项目中一些通用的工具方法
 */
public class CommonUtils {

    /**
     * Time of the previous isFastClick call in epoch milliseconds; it starts at 0, so the very
     * first call always sees a large gap.
     */
    private static long lastClickTime;

    /**
     * Returns true when at least 300 ms have passed since the previous call, and records every
     * call, including rejected ones. Example: calls at 0, 200 and 450 ms return true, false,
     * false, because each gap is measured from the last call (200 and 250 ms), not from the last
     * accepted one, so steady tapping every 250 ms keeps returning false.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean isFastClick = time - lastClickTime >= 300;
        lastClickTime = time;
        return isFastClick;
    }

    /**
     * A new SimpleDateFormat is built on each call, so it uses the default locale and time zone
     * and is never shared between threads.
     */
    public static String getCurrentDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(System.currentTimeMillis());
    }

    public static String formatDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    /**
     * Resolves through the application Context's resources, so an Activity theme plays no part in
     * the colour that is returned.
     */
    public static int getColor2(int id) {
        return getResources2().getColor(id);
    }

    public static String getStringById(int id) {
        return getResources2().getString(id);
    }

    public static Resources getResources2() {
        Context context = MyApplication.getInstance();
        return context.getResources();
    }

    /**
     * 对请求参数key排序,组合加密字符串
     */
    public static String encodeParams(TreeMap<String, String> params) {
        // Builds the string that signParams hashes: the literal prefix, then each key directly
        // followed by its encoded value, with no separators. TreeMap iterates keys in ascending
        // natural order, so the same parameters always give the same string whatever order they
        // were added in.
        String encodeStr = null;
        try {
            StringBuilder builder = new StringBuilder();
            // Every signed string starts with this fixed marker, so the server side has to add the
            // same prefix before hashing, or the digests will not match.
            builder.append("#__#");
            for (String key : params.keySet()) {
                builder.append(key);
                // URLEncoder throws on a null value; the catch below then makes the whole method
                // return null, and md5 turns that null into an empty signature.
                String value = URLEncoder.encode(params.get(key), "UTF-8");
                // URLEncoder leaves '*' as is and writes spaces as '+'; both are rewritten to
                // percent escapes, so a value "a b*" becomes "a%20b%2A".
                value = value.replace("*", "%2A").replace("+", "%20");
                builder.append(value);
            }
            encodeStr = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null only when encoding failed part-way; any partial builder content is dropped.
        return encodeStr;
    }

    /**
     * 计算字符串的MD5摘要
     */
    public static String md5(String str) {
        try {
            // Null or empty input gives an empty string instead of a digest, so callers cannot
            // tell a missing input from a missing algorithm.
            if (TextUtils.isEmpty(str)) {
                return "";
            }
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            digest.update(str.getBytes());
            // 获得密文
            byte[] digestByte = digest.digest();
            // 把密文转换成十六进制的字符串形式
            StringBuilder builder = new StringBuilder();
            for (byte b : digestByte) {
                // Masking with 0xFF turns the signed byte into 0..255, so a byte of -1 prints as
                // "ff" instead of a sign-extended "ffffffff".
                String temp = Integer.toHexString(b & 0xFF);
                // Pads single-digit values so each byte is exactly two characters, giving a
                // 32-character lowercase hex result; for example 0x0a gives "a" and becomes "0a".
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                builder.append(temp);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 基于TreeMap请求参数返回签名
     */
    public static String signParams(TreeMap<String, String> params) {
        // The signature is the MD5 hex of the encodeParams string; if encoding failed, md5
        // receives null and the signature is empty.
        String paramsStr = encodeParams(params);
        String signParams = md5(paramsStr);
        return signParams;
    }

    /**
     * 获取当前 Activity 状态栏高度
     */
    public static int getStatusBarHeight(Activity context) {
        int statusBarHeight = 0;
        if (context != null) {
            // Looks up the platform's status_bar_height dimension in the "android" package; a null
            // Activity skips the lookup and yields 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 格式化带颜色TextView
     */
    public static SpannableStringBuilder createColoredText(int colorRes, int start, int stop, String text) {
        SpannableStringBuilder recordSpan = null;
        try {
            // Empty or null text returns null with no builder. Indexes start and stop must lie
            // within the text; if setSpan throws, the builder has already been assigned, so the
            // text comes back without any colour.
            if (!TextUtils.isEmpty(text)) {
                recordSpan = new SpannableStringBuilder();
                recordSpan.append(text);
                // SPAN_INCLUSIVE_INCLUSIVE makes the colour also cover characters later inserted
                // at either edge of the range.
                recordSpan.setSpan(new ForegroundColorSpan(getColor2(colorRes)),
                        start, stop, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recordSpan;
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView does not create the decor view; if the window has none yet there is no
        // token, and the keyboard request is skipped.
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * dp转换成px
     */
    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel; for example
        // 58 dp at density 2.75 is 159.5, plus 0.5 is 160.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * sp转换成px
     */
    public static float sp2px(Context context, float spValue) {
        // Unlike dp2px the result is not rounded, and scaledDensity includes the user's font size
        // setting.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return spValue * fontScale;
    }

    /**
     * 返回服务器同步时间
     */
    public static String getServerTimestamp() {
        // Device time is taken in whole seconds (milliseconds divided by 1000, truncated) and
        // combined with UserSession's stored timestamp, and the trailing string concatenation
        // turns the result into text.
        return System.currentTimeMillis() / 1000 + UserSession.getInstance().getTimestamp() + "";
    }

    /**
     * Header key treeMap
     */
    public static TreeMap createAuthHeader(String token) {
        // A raw TreeMap holding the single Authorization entry; the token is stored as given, even
        // if null.
        TreeMap treeMap = new TreeMap<>();
        treeMap.put("Authorization", token);
        return treeMap;
    }

    /**
     * Returns the app's folder under the external storage root, named by the app_package string
     * resource and ending in "/". When storage is not mounted it shows a toast and returns null,
     * so callers must handle null.
     */
    @SuppressLint("WrongConstant")
    public static String getAppDirectory(Context context) {
        String fileDir = null;
        File sdcardDir = null;
        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdcardExist) {
            sdcardDir = android.os.Environment.getExternalStorageDirectory();//获取根目录
        } else {
            if (!sdcardExist) {
                android.widget.Toast.makeText(context, "SD卡不存在", android.widget.Toast.LENGTH_SHORT).show();
                return null;
            }
        }
        try {
            // mkdirs also creates missing parent folders; when the folder already exists nothing
            // is done.
            File file = new File(sdcardDir.toString() + "/" + CommonUtils.getStringById(R.string.app_package) + "/");
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        fileDir = sdcardDir.toString() + "/" + CommonUtils.getStringById(R.string.app_package) + "/";
        return fileDir;
    }

    /**
     * 加载assets数据源文件
     */
    public static List<AdressBean> loadAddressFromAssets(Context context, String fileName) {
        // Null when the asset cannot be opened or when parsing fails, since parseAddressXml itself
        // returns null on error.
        List<AdressBean> addressList = null;
        // 得到资源
        AssetManager mg = context.getAssets();
        try {
            InputStream inputStream = mg.open(fileName);
            addressList = parseAddressXml(inputStream);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return addressList;
    }

    /**
     * 解析xml
     */
    public static List<AdressBean> parseAddressXml(InputStream inputStream) throws Exception {
        try {
            // Pull-parser state machine for province > city > district nesting. Each start tag
            // creates a bean, and the matching end tag attaches the child list to its parent and
            // clears the current reference, so the next sibling starts fresh.
            List<AdressBean> adressBeanList = null;
            AdressBean addressBean = null;
            List<AdressBean.CityBean> cityList = null;
            AdressBean.CityBean cityBean = null;
            List<AdressBean.CountyBean> countyList = null;
            AdressBean.CountyBean countyBean = null;

            // 初始化pull解析器
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(inputStream, "UTF-8");
            // The parser reports START_DOCUMENT first, which is where the result list is created
            // before any tag is seen.
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        adressBeanList = new ArrayList<>();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = pullParser.getName();
                        if (TextUtils.equals("province", name)) {
                            cityList = new ArrayList<>();
                            addressBean = new AdressBean();
                            // Name and code are read by attribute position, 0 then 1, not by
                            // attribute name, so the attribute order in the XML file matters.
                            addressBean.setProvince(pullParser.getAttributeValue(0));
                            addressBean.setProvinceCode(pullParser.getAttributeValue(1));
                        }

                        if (TextUtils.equals("city", name)) {
                            countyList = new ArrayList<>();
                            // CityBean and CountyBean are built through a throwaway AdressBean
                            // outer instance, as their construction here requires.
                            cityBean = new AdressBean().new CityBean();
                            cityBean.setCity(pullParser.getAttributeValue(0));
                            cityBean.setCityCode(pullParser.getAttributeValue(1));
                        }

                        if (TextUtils.equals("district", name)) {
                            countyBean = new AdressBean().new CountyBean();
                            countyBean.setCounty(pullParser.getAttributeValue(0));
                            countyBean.setCountyCode(pullParser.getAttributeValue(1));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // A district that closes outside a city, or a city outside a province,
                        // hits a null list; the catch below then discards the whole result. Tags
                        // with any other name are ignored.
                        if (TextUtils.equals("district", pullParser.getName())) {
                            countyList.add(countyBean);
                            countyBean = null;
                        } else if (TextUtils.equals("city", pullParser.getName())) {
                            cityBean.setCountyList(countyList);
                            cityList.add(cityBean);
                            cityBean = null;
                            countyList = null;
                        } else if (TextUtils.equals("province", pullParser.getName())) {
                            addressBean.setCityList(cityList);
                            adressBeanList.add(addressBean);
                            addressBean = null;
                            cityList = null;
                        }
                        break;
                }
                // The loop advances one event per pass until END_DOCUMENT, so text and other
                // events pass through the switch without any effect.
                eventType = pullParser.next();
            }
            return adressBeanList;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取应用版本名
     */
    public static String getVersionName() {
        try {
            // Reads versionName of this package from the package manager; an empty string signals
            // a lookup failure.
            PackageManager packageManager = MyApplication.getInstance().getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            return packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * App统一Toast消息
     */
    public static void showToast(String text) {
        android.widget.Toast.makeText(MyApplication.getInstance(), text, android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * double保留pattern位小数
     */
    public static String formatDecimal(int pattern, double value) {
        // Values 1 to 3 choose that many optional decimal places; any other value gives "#", which
        // rounds to an integer. Example: formatDecimal(2, 3.10) gives "3.1", because '#' drops
        // trailing zeros.
        String patternValue = "#";
        if (pattern == 1) {
            patternValue = "#.#";
        } else if (pattern == 2) {
            patternValue = "#.##";
        } else if (pattern == 3) {
            patternValue = "#.###";
        }
        // DecimalFormat rounds HALF_EVEN by default, so formatDecimal(0, 2.5) gives "2" and
        // formatDecimal(0, 3.5) gives "4".
        DecimalFormat decimalFormat = new DecimalFormat(patternValue);
        return decimalFormat.format(value);
    }

    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 获得屏幕高度
     */
    public static int getScreenHeight(Context mContext) {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }

    /**
     * Shared monitor object that makes concurrent deleteRecursively calls run one at a time.
     */
    private static final byte[] lock = new byte[0];

    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     */
    public static boolean deleteRecursively(String filePath) {
        // Recursive calls re-enter the same monitor, which Java monitors allow for the thread that
        // already holds them.
        synchronized (lock) {
            // An empty path or a path that does not exist counts as already deleted and returns
            // true.
            if (TextUtils.isEmpty(filePath)) {
                return true;
            }
            File file = new File(filePath);
            if (!file.exists()) {
                return true;
            }

            if (file.isFile()) {
                return file.delete();
            }

            if (!file.isDirectory()) {
                return false;
            }

            // Child delete results are ignored; listFiles returns null for an unreadable
            // directory, and the loop is then skipped.
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        f.delete();
                    } else if (f.isDirectory()) {
                        deleteRecursively(f.getAbsolutePath());
                    }
                }
            }

            // The overall result is just whether the directory itself was removed, which only
            // succeeds if all its children were removed first.
            return file.delete();

        }

    }

    /**
     * 时间显示格式化
     */
    public static String formatRelativeTime(String time) {
        try {
            String result;
            SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (!TextUtils.isEmpty(time)) {
                Date date = mSimpleDateFormat.parse(time);
                if (date == null) {
                    return null;
                }

                // Parses "yyyy-MM-dd HH:mm:ss" and measures the age against the current time; a
                // time in the future gives a negative diff and falls through to "刚刚". A parse
                // error returns null.
                long diff = new Date().getTime() - date.getTime();
                // The thresholds are strict: exactly 3,600,000 ms is not more than an hour, so it
                // gives "60分钟前". Older than a day, the first ten characters (the date part) are
                // returned.
                if (diff > 1000L * 60 * 60 * 24) {
                    if (time.length() > 10) {
                        result = time.substring(0, 10);
                    } else {
                        result = null;
                    }
                } else if (diff > 1000L * 60 * 60) {
                    // Integer division truncates; a diff of 150 minutes is 9,000,000 ms, and
                    // divided by 3,600,000 gives "2个小时前".
                    result = diff / (1000 * 60 * 60) + "个小时前";
                } else if (diff > 1000L * 60) {
                    result = diff / (1000 * 60) + "分钟前";
                } else {
                    result = "刚刚";
                }
            } else {
                result = null;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 格式化秒数为时分秒
     */
    public static String formatSeconds(int second) {
        String time;
        // Output is mm:ss below an hour and hh:mm:ss from 3600 on, each field zero-padded to two
        // digits. Example: 75 gives "01:15".
        if (second < 10) {
            time = "00:0" + second;
        } else if (second < 60) {
            time = "00:" + second;
        } else if (second < 3600) {
            int minute = second / 60;
            second = second - minute * 60;
            if (minute < 10) {
                if (second < 10) {
                    time = "0" + minute + ":" + "0" + second;
                } else {
                    time = "0" + minute + ":" + second;
                }
            } else {
                if (second < 10) {
                    time = minute + ":" + "0" + second;
                } else {
                    time = minute + ":" + second;
                }
            }
        } else {
            // Example: 3725 gives hour 1, shown as "01"; the remainder 125 splits into 2 minutes
            // and 5 seconds, giving "01:02:05". Hours above 99 print all their digits.
            int hour = second / 3600;
            String h;
            if (hour < 10) {
                h = "0" + hour;
            } else {
                h = hour + "";
            }
            second = second - hour * 3600;
            int minute = second / 60;
            second = second - minute * 60;
            if (minute < 10) {
                if (second < 10) {
                    time = h + ":0" + minute + ":0" + second;
                } else {
                    time = h + ":0" + minute + ":" + second;
                }
            } else {
                if (second < 10) {
                    time = h + ":" + minute + ":0" + second;
                } else {
                    time = h + ":" + minute + ":" + second;
                }
            }
        }
        return time;
    }

    /**
     * 格式化秒数为时分秒
     */
    public static String formatDurationText(long second) {
        StringBuilder durationBuilder = new StringBuilder();
        // Example: 3725 gives "1小时2分钟" with the 5 seconds dropped; 3600 gives "1小时"; 45 gives
        // "45秒"; 0 gives "0秒".
        long hour = second / 3600;
        if (hour > 0) {
            durationBuilder.append(hour + "小时");
        }

        long minute = second % 3600 / 60;
        if (minute > 0) {
            durationBuilder.append(minute + "分钟");
        }

        // 仅当没有小时和分钟信息时，显示秒数信息
        if (hour <= 0 && minute <= 0) {
            durationBuilder.append(second + "秒");
        }

        return durationBuilder.toString();
    }

    /**
     * Socket消息构造
     */
    public static MsgBean buildMsg(int type, int action, String content) {
        // Builds an outgoing socket message stamped in epoch seconds, copying the sender's id,
        // nickname, VIP flags and level from UserSession when a user is present, and otherwise
        // sending an empty MsgUser.
        MsgBean msgBean = new MsgBean();
        msgBean.setType(type);
        msgBean.setAction(action);
        msgBean.setTime(System.currentTimeMillis() / 1000);

        // 发送者信息
        MsgBean.MsgUser msgUser = new MsgBean.MsgUser();
        UserBean userBean = UserSession.getInstance().getUser();
        if (userBean != null) {
            msgUser.setId(userBean.getId());
            msgUser.setName(userBean.getNickname());
            msgUser.setS_vip(userBean.getIs_svip());
            msgUser.setVip(userBean.getIs_vip());
            UserBean.Level levelBean = userBean.getLevel();
            if (levelBean != null) {
                msgUser.setLevel(levelBean.getL());
            }
        }
        msgBean.setUser(msgUser);

        // 内容信息
        MsgBean.Content msgContent = new MsgBean.Content();
        msgContent.setText(content);

        // 内容颜色设置
        ConfigBean configBean = UserSession.getInstance().getConfig();
        // The text colour comes from the first config user_level entry whose l equals the sender's
        // level l; with no config, no user level or no match, no colour is set.
        if (configBean != null) {
            ArrayList<ConfigBean.UserLevel> msgLevels = configBean.getUser_level();
            if (msgLevels != null) {
                for (int i = 0; i < msgLevels.size(); i++) {
                    ConfigBean.UserLevel userLevel = msgLevels.get(i);
                    if (userLevel != null && userBean != null && userBean.getLevel() != null &&
                            userLevel.getL() == userBean.getLevel().getL()) {
                        msgContent.setColor(userLevel.getC());
                        break;
                    }
                }
            }
        }
        msgBean.setContent(msgContent);
        return msgBean;
    }

    /**
     * 构造聊天信息ChatSpan
     */
    public static SpannableStringBuilder buildColoredChatSpan(Context context, MsgBean msgBean, int bgColor) {
        // Layout: an optional VIP icon pair at 0..1, then a level icon pair, then the name plus a
        // full-width colon, then the content. Each icon uses two spaces, with the image span
        // covering only the first, so the second stays as a gap.
        SpannableStringBuilder chatSpan = new SpannableStringBuilder();
        if (msgBean != null) {
            final MsgBean.MsgUser group = msgBean.getUser();
            if (group != null) {
                // VIP 图标
                boolean hasVipIcon = false;
                if (group.getS_vip() == 1) {
                    chatSpan.append("  ");
                    Drawable msgVipIcon = ContextCompat.getDrawable(MyApplication.getInstance().getApplicationContext(),
                            R.drawable.icon_super_vip);
                    // The super VIP badge is drawn 58x18 dp and the plain VIP and level icons
                    // 16x16 dp; the bounds must be set or the image span has no size.
                    msgVipIcon.setBounds(0, 0, CommonUtils.dp2px(context, 58), CommonUtils.dp2px(context, 18));
                    CenteredImageSpan msgSpan = new CenteredImageSpan(msgVipIcon);
                    chatSpan.setSpan(msgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    hasVipIcon = true;
                } else if (group.getVip() == 1) {
                    chatSpan.append("  ");
                    Drawable msgVipIcon = ContextCompat.getDrawable(MyApplication.getInstance().getApplicationContext(),
                            R.drawable.icon_vip);
                    msgVipIcon.setBounds(0, 0, CommonUtils.dp2px(context, 16), CommonUtils.dp2px(context, 16));
                    CenteredImageSpan msgSpan = new CenteredImageSpan(msgVipIcon);
                    chatSpan.setSpan(msgSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    hasVipIcon = true;
                }

                // 等级图标
                int msgLevel = group.getLevel();
                // The level icon resource comes from LevelIconMap for the sender's level and is
                // added whether or not a VIP icon is present.
                Drawable msgLevelIcon = ContextCompat.getDrawable(MyApplication.getInstance().getApplicationContext(), LevelIconMap.getLiveVipIcon(msgLevel));
                msgLevelIcon.setBounds(0, 0, CommonUtils.dp2px(context, 16), CommonUtils.dp2px(context, 16));
                CenteredImageSpan levelSpan = new CenteredImageSpan(msgLevelIcon);
                // With a VIP pair in front, the level icon's first space sits at index 2,
                // otherwise at 0; any change to the VIP prefix length must keep these offsets in
                // step.
                if (hasVipIcon) {
                    chatSpan.append("  ");
                    chatSpan.setSpan(levelSpan, 2, 3,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    chatSpan.append("  ");
                    chatSpan.setSpan(levelSpan, 0, 1,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                // 用户名
                int nameStart = chatSpan.length();
                String msgName = group.getName() + "：";
                chatSpan.append(msgName);
                // bgColor is applied as a foreground colour to the name and colon, while the
                // content below always uses R.color.color_f2.
                chatSpan.setSpan(new ForegroundColorSpan(bgColor),
                        nameStart, chatSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // 内容信息
            MsgBean.Content msgContent = msgBean.getContent();
            if (msgContent != null) {
                try {
                    int contentStart = chatSpan.length();
                    String value = msgContent.getText() + "";
                    chatSpan.append(value);
                    chatSpan.setSpan(new ForegroundColorSpan(getColor2(R.color.color_f2)),
                            contentStart, chatSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return chatSpan;
    }

    /**
     * 构造聊天信息ChatSpan
     */
    public static SpannableStringBuilder buildChatSpan(Context context, MsgBean msgBean, int bgColor) {
        // Same icon layout as buildColoredChatSpan, but the name, colon and content share one run
        // coloured with bgColor, and a message with no user shows only its content.
        SpannableStringBuilder chatSpan = new SpannableStringBuilder();
        if (msgBean != null) {
            String msgName = "";
            final MsgBean.MsgUser group = msgBean.getUser();
            if (group != null) {
                int index = 0;
                // VIP 图标
                boolean hasVipIcon = false;
                if (group.getS_vip() == 1) {
                    chatSpan.append("  ");
                    Drawable msgVipIcon = ContextCompat.getDrawable(MyApplication.getInstance().getApplicationContext(),
                            R.drawable.icon_super_vip);
                    msgVipIcon.setBounds(0, 0, CommonUtils.dp2px(context, 58), CommonUtils.dp2px(context, 18));
                    CenteredImageSpan msgSpan = new CenteredImageSpan(msgVipIcon);
                    chatSpan.setSpan(msgSpan, index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    hasVipIcon = true;
                } else if (group.getVip() == 1) {
                    chatSpan.append("  ");
                    Drawable msgVipIcon = ContextCompat.getDrawable(MyApplication.getInstance().getApplicationContext(),
                            R.drawable.icon_vip);
                    msgVipIcon.setBounds(0, 0, CommonUtils.dp2px(context, 16), CommonUtils.dp2px(context, 16));
                    CenteredImageSpan msgSpan = new CenteredImageSpan(msgVipIcon);
                    chatSpan.setSpan(msgSpan, index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    hasVipIcon = true;
                }

                // 等级图标
                int msgLevel = group.getLevel();
                Drawable msgLevelIcon = ContextCompat.getDrawable(MyApplication.getInstance().getApplicationContext(), LevelIconMap.getLiveVipIcon(msgLevel));
                msgLevelIcon.setBounds(0, 0, CommonUtils.dp2px(context, 16), CommonUtils.dp2px(context, 16));
                CenteredImageSpan levelSpan = new CenteredImageSpan(msgLevelIcon);

                if (hasVipIcon) {
                    chatSpan.append("  ");
                    chatSpan.setSpan(levelSpan, 2, 3,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    chatSpan.append("  ");
                    chatSpan.setSpan(levelSpan, index, index + 1,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                // 用户名
                msgName = group.getName() + "：";
            }

            // 内容信息
            MsgBean.Content msgContent = msgBean.getContent();
            if (msgContent != null) {
                try {
                    int contentStart = chatSpan.length();
                    // msgName stays empty when the message has no user, so only the content text
                    // gets the colour.
                    String value = msgName + msgContent.getText();
                    chatSpan.append(value);
                    chatSpan.setSpan(new ForegroundColorSpan(bgColor),
                            contentStart, chatSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return chatSpan;
    }

    /**
     * 构造无背景色聊天信息ChatSpan
     */
    public static SpannableStringBuilder buildPlainChatSpan(Context context, MsgBean msgBean) {
        // Same icon layout as buildChatSpan, but the name has no colon and no colour span is
        // applied to any text.
        SpannableStringBuilder chatSpan = new SpannableStringBuilder();
        if (msgBean != null) {
            String msgName = "";
            final MsgBean.MsgUser group = msgBean.getUser();
            if (group != null) {
                int index = 0;
                // VIP 图标
                boolean hasVipIcon = false;
                if (group.getS_vip() == 1) {
                    chatSpan.append("  ");
                    Drawable msgVipIcon = ContextCompat.getDrawable(MyApplication.getInstance().getApplicationContext(),
                            R.drawable.icon_super_vip);
                    msgVipIcon.setBounds(0, 0, CommonUtils.dp2px(context, 58), CommonUtils.dp2px(context, 18));
                    CenteredImageSpan msgSpan = new CenteredImageSpan(msgVipIcon);
                    chatSpan.setSpan(msgSpan, index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    hasVipIcon = true;
                } else if (group.getVip() == 1) {
                    chatSpan.append("  ");
                    Drawable msgVipIcon = ContextCompat.getDrawable(MyApplication.getInstance().getApplicationContext(),
                            R.drawable.icon_vip);
                    msgVipIcon.setBounds(0, 0, CommonUtils.dp2px(context, 16), CommonUtils.dp2px(context, 16));
                    CenteredImageSpan msgSpan = new CenteredImageSpan(msgVipIcon);
                    chatSpan.setSpan(msgSpan, index, index + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    hasVipIcon = true;
                }

                // 等级图标
                int msgLevel = group.getLevel();
                Drawable msgLevelIcon = ContextCompat.getDrawable(MyApplication.getInstance().getApplicationContext(), LevelIconMap.getLiveVipIcon(msgLevel));
                msgLevelIcon.setBounds(0, 0, CommonUtils.dp2px(context, 16), CommonUtils.dp2px(context, 16));
                CenteredImageSpan levelSpan = new CenteredImageSpan(msgLevelIcon);

                if (hasVipIcon) {
                    chatSpan.append("  ");
                    chatSpan.setSpan(levelSpan, 2, 3,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    chatSpan.append("  ");
                    chatSpan.setSpan(levelSpan, index, index + 1,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }

                // 用户名
                msgName = group.getName();
            }

            // 内容信息
            MsgBean.Content msgContent = msgBean.getContent();
            if (msgContent != null) {
                try {
                    String value = msgName + msgContent.getText();
                    chatSpan.append(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return chatSpan;
    }

    /**
     * 显示会员等级
     */
    public static String formatVipLevel(int vipLevel) {
        // Prefixes the level number with "V"; formatMemberLevel below does the same with "M".
        return "V" + vipLevel;
    }

    /**
     * 显示会员等级
     */
    public static String formatMemberLevel(int vipLevel) {
        return "M" + vipLevel;
    }

    /**
     * 显示省市
     */
    public static String extractCityName(String cityCode, boolean isFull) {
        // Returns the part after the first underscore. Example: "A_B市" gives "B市" with isFull,
        // otherwise "B". Input without an underscore, including null, is returned unchanged, and
        // "A_" is also returned as-is because split drops the trailing empty part.
        String cityName = cityCode;

        // 判定是否存在分隔符
        if (!TextUtils.isEmpty(cityCode) && cityCode.contains("_")) {
            String[] cities = cityCode.split("_");
            if (cities != null && cities.length >= 2) {
                cityName = cities[1];
                if (!TextUtils.isEmpty(cityName) && !isFull) {
                    cityName = cityName.replace("市", "");
                }
            }
        }
        return cityName;
    }

    public static String formatCount(int count) {
        String value;
        // Values of 10000 and up show one truncated decimal of 万: 12345 gives "1.2万", 19999 gives
        // "1.9万" and 10000 gives "1.0万". Smaller and negative values are printed as they are.
        if (count >= 10000) {
            value = (count / 10000) + "." + ((count % 10000) / 1000) + "万";
        } else {
            value = count + "";
        }
        return value;
    }

    public static boolean isSameNonEmpty(String left, String right) {
        // True only when both strings are non-empty and equal, so two nulls or two empty strings
        // count as different.
        return !(TextUtils.isEmpty(left) || TextUtils.isEmpty(right)) && left.equals(right);
    }

    public static int getVersionCode(Context context) {
        // Returns 0 when the package lookup fails, which callers cannot tell apart from a real
        // version code of 0.
        int versionCode = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String formatChineseMonthDay(String rawDate) {
        String result = "";
        // Expects "YYYY-MM-DD hh:mm:ss" (at least 19 characters). Cutting after the first '-' and
        // dropping the last three characters gives "MM-DD hh:mm", which becomes "MM月DD日 hh:mm".
        // Shorter input gives an empty string.
        if (!TextUtils.isEmpty(rawDate) && rawDate.length() >= 19) {
            int start = rawDate.indexOf("-");
            int end = rawDate.length() - 3;
            result = rawDate.substring(start + 1, end);
            result = result.replaceAll("-", "月").replaceAll(" ", "日 ");
        }
        return result;
    }

    public static String formatChineseDate(String rawDate) {
        String result = "";
        if (!TextUtils.isEmpty(rawDate) && rawDate.length() >= 19) {
            // Cuts at the last ':' to get "YYYY-MM-DD hh:mm"; splitting on '-' leaves the time
            // inside the third part, so the result is "YYYY年MM月DD日 hh:mm".
            int end = rawDate.lastIndexOf(":");
            result = rawDate.substring(0, end);
            String[] temp = result.split("-");
            if (temp != null && temp.length >= 3) {
                result = temp[0] + "年" + temp[1] + "月" + temp[2];
                result = result.replaceAll(" ", "日 ");
            }
        }
        return result;
    }

    public static String formatSlashDate(String rawDate) {
        String result = "";
        if (!TextUtils.isEmpty(rawDate) && rawDate.length() >= 19) {
            // Keeps the first ten characters and swaps '-' for '/', giving "YYYY/MM/DD" from input
            // of at least 19 characters.
            result = rawDate.substring(0, 10);
            result = result.replaceAll("-", "/");
        }
        return result;
    }

    public static String trimSeconds(String rawDate) {
        String result = "";
        // Cuts at the last ':', turning "YYYY-MM-DD hh:mm:ss" into "YYYY-MM-DD hh:mm".
        if (!TextUtils.isEmpty(rawDate) && rawDate.length() >= 19) {
            int end = rawDate.lastIndexOf(":");
            result = rawDate.substring(0, end);
        }
        return result;
    }

    public static String formatShortDateTime(String rawDate) {
        String result = "";
        if (!TextUtils.isEmpty(rawDate) && rawDate.length() >= 19) {
            // Keeps the text from after the first '-' to the last ':', so "YYYY-MM-DD hh:mm:ss"
            // becomes "MM-DD hh:mm".
            int start = rawDate.indexOf("-");
            int end = rawDate.lastIndexOf(":");
            result = rawDate.substring(start + 1, end);
        }
        return result;
    }

    public static String extractMonthDay(String rawDate) {
        String result;
        // Only ten characters are required, but a space is also needed: for a bare "YYYY-MM-DD"
        // indexOf returns -1, substring throws, and the catch returns an empty string.
        if (!TextUtils.isEmpty(rawDate) && rawDate.length() >= 10) {
            try {
                int start = rawDate.indexOf("-") + 1;
                int end = rawDate.indexOf(" ");
                result = rawDate.substring(start, end);
            } catch (Exception e) {
                e.printStackTrace();
                result = "";
            }
            if (TextUtils.isEmpty(result)) {
                result = "";
            }
        } else {
            result = "";
        }
        return result;
    }

    /**
     * 获取[Min, Max]区间内的随机整数
     */
    public static int randomInt(int Min, int Max) {
        // Math.random is in [0, 1), so for non-negative bounds the truncating cast gives Min..Max
        // inclusive; for example Min 1 and Max 6 gives 1 + [0, 6), that is 1 to 6.
        return (int) (Min + (Math.random() * (Max - Min + 1)));
    }

    private static long parseTimestamp(String timestamp){
        // Epoch milliseconds of a "yyyy-MM-dd HH:mm:ss" string, or 0 when it cannot be parsed.
        long result = 0;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = formatter.parse(timestamp);
            result = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 计算总计多少分钟
     */
    public static long minutesBetween(String beginTime, String endTime) {
        long beginStamp = parseTimestamp(beginTime);
        long endStamp = parseTimestamp(endTime);
        // Whole minutes, truncated toward zero: times 90 seconds apart give 1. An unparsable time
        // counts as epoch 0, which skews the result instead of failing.
        return (endStamp - beginStamp) / (60 * 1000);
    }

    /**
     * 返回金币文字描述
     */
    public static String getCoinName() {
        String coinName = "";
        // Empty string when the config or its coin name is missing, so the result is never null.
        ConfigBean configBean = UserSession.getInstance().getConfig();
        if (configBean != null) {
            coinName = configBean.getCoin_name() == null ? "" : configBean.getCoin_name();
        }

        return coinName;
    }

    /**
     * MP3 扫描
     */
    public static ArrayList<Song> scanMp3Files(String root) {
        // Walks the whole tree under root on the calling thread; loadLocalSongs moves this walk
        // off the main thread.
        ArrayList<Song> songList = new ArrayList<>();

        File xFile = new File(root);
        collectMp3Files(songList, xFile);

        return songList;
    }

    /**
     * MP3 扫描
     */
    public static void collectMp3Files(ArrayList<Song> songList, File file) {
        // Directories recurse into every entry; listFiles returns null for an unreadable
        // directory, which is then skipped.
        if (file.isDirectory()) {
            // Recursive call for directory
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    collectMp3Files(songList, f);
                }
            }
        } else {
            // Regular file
            String name = null;
            name = file.getName();
            // The name must be longer than four characters and end in ".mp3" in any case, so
            // "a.MP3" is kept but a file named just ".mp3" is not. The song title is the full file
            // name including its extension.
            if (name.length() > 4) {
                String tail = name.substring(name.length() - 4);
                if (".mp3".equalsIgnoreCase(tail)) {
                    Song song = new Song();
                    song.singer = "";
                    song.song = name;
                    song.path = file.getAbsolutePath();
                    songList.add(song);
                }
            }
        }
    }

    /**
     * 扫描本地音乐
     */
    public static void loadLocalSongs(final String rootPath, final SongScanCallback callback) {
        // Scans on the RxJava io scheduler and delivers results on the Android main thread, so the
        // callback may update views. After a successful scan the callback receives onSuccess and
        // then onFinished.
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<ArrayList<Song>>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<ArrayList<Song>> emitter) {
                try {
                    ArrayList<Song> loadedSongs = scanMp3Files(rootPath);
                    emitter.onNext(loadedSongs);
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(null);
                } finally {
                    // The emitter is completed in finally, on both the success path and the error
                    // path.
                    emitter.onComplete();
                }
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ArrayList<Song>>() {
                    // The Disposable is not kept, so the scan cannot be cancelled from here once
                    // it has started.
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(ArrayList<Song> value) {
                        deliverSongs(value);
                    }

                    void deliverSongs(ArrayList<Song> value) {
                        if (callback != null) {
                            callback.onSuccess(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable is not passed on to onFailed.
                        if (callback != null && e != null) {
                            callback.onFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext on the main thread, so onFinished follows onSuccess.
                        if (callback != null) {
                            callback.onFinished();
                        }
                    }
                });
    }

    /**
     * Receives the scan outcome from loadLocalSongs; all three methods are called on the main
     * thread.
     */
    public interface SongScanCallback {
        void onSuccess(ArrayList<Song> songList);

        void onFailed(String message);

        void onFinished();
    }

    /***************** 判定是否今日 **************/


    private static ThreadLocal<SimpleDateFormat> dateFormatCache = new ThreadLocal<>();

    /**
     * SimpleDateFormat is not thread-safe, so each thread lazily gets and keeps its own
     * "yyyy-MM-dd" instance with Locale.CHINA.
     */
    public static SimpleDateFormat getDateFormat() {
        if (dateFormatCache.get() == null) {
            dateFormatCache.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }

        return dateFormatCache.get();
    }

    /**
     * Throws ParseException when the text does not start with a yyyy-MM-dd date, rather than
     * returning false.
     */
    public static boolean isToday(String timestamp) throws ParseException {
        Calendar today = Calendar.getInstance();
        today.setTime(new Date(System.currentTimeMillis()));

        Calendar time = Calendar.getInstance();
        // DateFormat.parse reads from the start and ignores trailing text, so a full "yyyy-MM-dd
        // HH:mm:ss" string is accepted and compared by its date part only.
        Date date = getDateFormat().parse(timestamp);
        time.setTime(date);

        // Today means the same calendar year and the same day of the year in the default time
        // zone, so the time of day is never compared.
        return time.get(Calendar.YEAR) != today.get(Calendar.YEAR) ? false :
                (time.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR)) == 0;
    }
}
