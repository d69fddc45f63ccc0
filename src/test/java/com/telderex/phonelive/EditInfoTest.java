/*
 * Drives EditInfoActivity's pickers the way a user would and then reads the profile back from the
 * server. pickImage answers the album chooser with a file through Robolectric's activity-result
 * hook. pick finds the wheels of the latest picker dialog and turns them. Saves happen
 * asynchronously, so the test polls the server before comparing the avatar and background bytes,
 * sex, birthday and city, and the 我的 tab's sex icon.
 */
package com.telderex.phonelive;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.telderex.phonelive.activity.EditInfoActivity;
import com.telderex.phonelive.activity.MainActivity;
import com.telderex.phonelive.bean.UserBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 44: avatar and background through the picker and the upload, sex, birthday and city; saved on the server. */
public class EditInfoTest extends MeTestBase {

    /**
     * A fixed byte array that is written as the picked file and must come back unchanged from the
     * URLs the server stores.
     */
    private static final byte[] IMAGE = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3};

    /**
     * Collects every NumberPicker depth-first in child order, so that wheel indexes in pick follow
     * the layout order.
     */
    private static void pickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Turns the latest picker dialog's wheels to these indexes, as a user would, and confirms. */
    private static void pick(int... values) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(root, wheels);
        // values[i] goes to the i-th wheel found; passing more values than there are wheels
        // throws.
        for (int i = 0; i < values.length; i++) {
            NumberPicker p = wheels.get(i);
            int old = p.getValue();
            // NumberPicker.setValue does not notify the change listener, so the listener is called
            // by hand with the old and new value, as a scroll would.
            p.setValue(values[i]);
            NumberPicker.OnValueChangeListener l = shadowOf(p).getOnValueChangeListener();
            if (l != null) l.onValueChange(p, old, values[i]);
        }
        // Confirming reads the wheels' current state, so this must come after all values are set.
        find(root, "确定").performClick();
    }

    /** Taps the layout, chooses 相册 and answers the picker with the file (or cancels it). */
    private void pickImage(Activity edit, int layout, File file) throws Exception {
        view(edit, layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_album).performClick();
        app.run(300);
        Intent get = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        shadowOf(edit).receiveResult(get, file == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                file == null ? null : new Intent().setData(Uri.fromFile(file)));
        app.run(2000);
    }

    private Activity openEdit() throws Exception {
        openMine().findViewById(R.id.edit).performClick();
        return app.runUntil(EditInfoActivity.class, 8000);
    }

    /**
     * A single read of up to 64 bytes, enough for the 11-byte image, trimmed to the count actually
     * read.
     */
    private static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            byte[] b = new byte[64];
            int n = in.read(b);
            return Arrays.copyOf(b, n);
        }
    }

    @Test
    public void eachFieldIsSavedOnTheServer() throws Exception {
        String[] user = startLoggedIn();
        Activity edit = openEdit();
        File img = new File(edit.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            out.write(IMAGE);
        }
        pickImage(edit, R.id.head_layout, img);
        pickImage(edit, R.id.back_layout, img);
        view(edit, R.id.sex_layout).performClick();
        // Wheel indexes, not values: the assertions below expect index 0 to give sex 2 and the
        // blue boy icon.
        pick(0);
        app.run(1000);
        view(edit, R.id.birthday_layout).performClick();
        // The assertion expects indexes 100, 4 and 19 to give 2000-05-20.
        pick(100, 4, 19);
        app.run(1000);
        view(edit, R.id.palce_layout).performClick();
        // Province index 2 and city index 1 are expected to give 广东省_深圳市 on the server and just
        // 深圳市 on screen.
        pick(2, 1);
        app.run(1000);

        UserBean u = serverUser(user[1]);
        // Polls the server every 200 ms for up to 8 s until the background and the city, both
        // saved after the avatar, are non-empty.
        for (long end = System.currentTimeMillis() + 8000; (u.getUser_bg() == null || u.getCity() == null || u.getUser_bg().isEmpty()
                || u.getCity().isEmpty()) && System.currentTimeMillis() < end; u = serverUser(user[1])) app.run(200);
        assertArrayEquals(IMAGE, served(u.getAvatar()));
        assertArrayEquals(IMAGE, served(u.getUser_bg()));
        assertEquals(2, u.getSex());
        assertEquals("2000-05-20", u.getBirthday());
        assertEquals("广东省_深圳市", u.getCity());
        assertEquals("深圳市", ((android.widget.TextView) view(edit, R.id.place)).getText().toString());
        edit.finish();
        Activity main = app.runUntil(MainActivity.class, 8000);
        app.run(1500);
        ImageView sex = openMine().findViewById(R.id.sex);
        assertEquals(R.drawable.icon_boy_blue, shadowOf(sex.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aCancelledPickerChangesNothing() throws Exception {
        String[] user = startLoggedIn();
        Activity edit = openEdit();
        String before = serverUser(user[1]).getAvatar();
        // A null file cancels the picker, so the server's avatar must stay what it was before.
        pickImage(edit, R.id.head_layout, null);
        assertEquals(before, serverUser(user[1]).getAvatar());
    }
}
