/*
 * Switches status bar icons and text between dark and light, choosing a method by the ROM type
 * from RomUtils.getRomType. Type 3 uses the stock Android 6 flags, type 1 sets MIUI's extra window
 * flag by reflection, type 2 sets Flyme's hidden LayoutParams field by reflection, and any other
 * type leaves the bar unchanged. setLightStatusBar goes ahead only on API 23 and above, so the
 * KITKAT check in applyStatusBarStyle matters only when it is called directly.
 */
package com.telderex.phonelive.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    /**
     * 设置状态栏字体黑白
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            applyStatusBarStyle(activity, dark);
        }

    }


    /**
     * 设置状态栏字体黑白的具体逻辑
     */
    public static void applyStatusBarStyle(final Activity activity, boolean isDarkIcon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int romType = RomUtils.getRomType();
            switch (romType) {
                // Android 6 以上原生的设置状态栏文字颜色的API
                case 3:
                    setDefaultLightStatusBar(activity, isDarkIcon);
                    break;
                // miui状态栏字体颜色设置
                case 1:
                    setMiuiLightStatusBar(activity, isDarkIcon);
                    break;
                // 魅族状态栏字体颜色设置
                case 2:
                    setMeizuLightStatusBar(activity, isDarkIcon);
                    break;
                // 其他类型
                default:
                    break;

            }


        }
    }

    /**
     * Android 6 以上原生API
     */
    private static void setDefaultLightStatusBar(Activity activity, boolean isDarkIcon) {
        View decorview = activity.getWindow().getDecorView();
        if (isDarkIcon) {
            // setSystemUiVisibility replaces all earlier flags. Both branches keep
            // LAYOUT_FULLSCREEN, so content lies under the status bar either way; dark adds
            // LIGHT_STATUS_BAR for dark icons, and light swaps it for LAYOUT_STABLE.
            decorview.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            decorview.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 小米MIUI 状态栏字体颜色设置
     *
     * @param dark 设置状态栏文字颜色及图标，为true则为黑色
     */
    public static boolean setMiuiLightStatusBar(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                // The MIUI flag value is read at runtime; where this class or field is absent, the
                // lookup throws and the method returns false.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes a value and a mask: passing the flag as both sets it, while
                // 0 with the flag as mask clears it.
                if (dark) {
                    //状态栏透明且黑色字体
                    extraFlagField.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(activity.getWindow(), 0, darkModeFlag);
                }
            } catch (Exception e) {
                return false;
            }
            try {
                // On newer MIUI at API 23 and above, the stock flags are applied too, as in
                // setDefaultLightStatusBar. Once the MIUI flag is set, the result is true even if
                // this step throws.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && RomUtils.isNewMiui()) {
                    if (dark) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
                return true;
            } catch (Exception e) {
                return true;
            }
        }
        // False only when the activity has no window.
        return false;

    }

    /**
     * 魅族flyme 设置状态栏字体颜色
     *
     * @param dark 设置状态栏文字颜色及图标，为true则为黑色
     */
    private static boolean setMeizuLightStatusBar(Activity activity, boolean dark) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                // Both Flyme fields are looked up by reflection; where either is missing, the
                // exception is swallowed and false is returned.
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field flags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");

                meizuFlags.setAccessible(true);
                flags.setAccessible(true);

                // The dark-icon bit is a static constant, read with a null receiver; the current
                // flags are read from this window's params.
                int darkFlag = meizuFlags.getInt(null);
                int old = flags.getInt(params);
                if (dark) {
                    // OR sets only the dark bit and AND NOT clears only that bit, leaving the
                    // other Meizu flags as they were.
                    flags.setInt(params, old | darkFlag);
                } else {
                    flags.setInt(params, old & ~darkFlag);
                }
                // The edited params must be set back on the window before the change takes effect.
                activity.getWindow().setAttributes(params);
                result = true;
            } catch (Exception ignored) {
            }
        }
        return result;
    }
}
