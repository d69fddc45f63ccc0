/*
 * Maps numeric levels and types to drawable or mipmap resource ids through six static
 * SparseIntArray tables, filled once when the class loads. The medal and anchor tables cover
 * levels 0 to 10, the two VIP tables 0 to 20, hearts 0 to 5 and types 0 to 3. Every level table
 * gives level 0 the same icon as level 1. The getters are plain lookups, so a key outside a table
 * returns SparseIntArray's default of 0, which is not a valid resource id. Only getTypeIcon
 * range-checks its input.
 */
package com.telderex.phonelive.utils;

import android.util.SparseIntArray;

import com.telderex.phonelive.R;

public class LevelIconMap {

    /**
     * Initialized at its declaration, which Java runs before the static block below because static
     * initializers execute in textual order. Moving this initializer after the block would make
     * the first put throw NullPointerException.
     */
    private static SparseIntArray typeIcons = new SparseIntArray();

    private static SparseIntArray anchorIcons;
    private static SparseIntArray vipIcons;
    private static SparseIntArray liveVipIcons;
    private static SparseIntArray heartIcons;
    private static SparseIntArray typeIcons2;

    static {
        typeIcons.put(0, R.mipmap.icon_m1);
        typeIcons.put(1, R.mipmap.icon_m1);
        typeIcons.put(2, R.mipmap.icon_m2);
        typeIcons.put(3, R.mipmap.icon_m3);
        typeIcons.put(4, R.mipmap.icon_m4);
        typeIcons.put(5, R.mipmap.icon_m5);
        typeIcons.put(6, R.mipmap.icon_m6);
        typeIcons.put(7, R.mipmap.icon_m7);
        typeIcons.put(8, R.mipmap.icon_m8);
        typeIcons.put(9, R.mipmap.icon_m9);
        typeIcons.put(10, R.mipmap.icon_m10);

        anchorIcons = new SparseIntArray();

        anchorIcons.put(0, R.mipmap.icon_anchor_1);
        anchorIcons.put(1, R.mipmap.icon_anchor_1);
        anchorIcons.put(2, R.mipmap.icon_anchor_2);
        anchorIcons.put(3, R.mipmap.icon_anchor_3);
        anchorIcons.put(4, R.mipmap.icon_anchor_4);
        anchorIcons.put(5, R.mipmap.icon_anchor_5);
        anchorIcons.put(6, R.mipmap.icon_anchor_6);
        anchorIcons.put(7, R.mipmap.icon_anchor_7);
        anchorIcons.put(8, R.mipmap.icon_anchor_8);
        anchorIcons.put(9, R.mipmap.icon_anchor_9);
        anchorIcons.put(10, R.mipmap.icon_anchor_10);


        vipIcons = new SparseIntArray();
        vipIcons.put(0, R.mipmap.icon_v1);
        vipIcons.put(1, R.mipmap.icon_v1);
        vipIcons.put(2, R.mipmap.icon_v2);
        vipIcons.put(3, R.mipmap.icon_v3);
        vipIcons.put(4, R.mipmap.icon_v4);
        vipIcons.put(5, R.mipmap.icon_v5);
        vipIcons.put(6, R.mipmap.icon_v6);
        vipIcons.put(7, R.mipmap.icon_v7);
        vipIcons.put(8, R.mipmap.icon_v8);
        vipIcons.put(9, R.mipmap.icon_v9);
        vipIcons.put(10, R.mipmap.icon_v10);
        vipIcons.put(11, R.mipmap.icon_v11);
        vipIcons.put(12, R.mipmap.icon_v12);
        vipIcons.put(13, R.mipmap.icon_v13);
        vipIcons.put(14, R.mipmap.icon_v14);
        vipIcons.put(15, R.mipmap.icon_v15);
        vipIcons.put(16, R.mipmap.icon_v16);
        vipIcons.put(17, R.mipmap.icon_v17);
        vipIcons.put(18, R.mipmap.icon_v18);
        vipIcons.put(19, R.mipmap.icon_v19);
        vipIcons.put(20, R.mipmap.icon_v20);

        liveVipIcons = new SparseIntArray();
        liveVipIcons.put(0, R.drawable.icon_live_v1);
        liveVipIcons.put(1, R.drawable.icon_live_v1);
        liveVipIcons.put(2, R.drawable.icon_live_v2);
        liveVipIcons.put(3, R.drawable.icon_live_v3);
        liveVipIcons.put(4, R.drawable.icon_live_v4);
        liveVipIcons.put(5, R.drawable.icon_live_v5);
        liveVipIcons.put(6, R.drawable.icon_live_v6);
        liveVipIcons.put(7, R.drawable.icon_live_v7);
        liveVipIcons.put(8, R.drawable.icon_live_v8);
        liveVipIcons.put(9, R.drawable.icon_live_v9);
        liveVipIcons.put(10, R.drawable.icon_live_v10);
        liveVipIcons.put(11, R.drawable.icon_live_v11);
        liveVipIcons.put(12, R.drawable.icon_live_v12);
        liveVipIcons.put(13, R.drawable.icon_live_v13);
        liveVipIcons.put(14, R.drawable.icon_live_v14);
        liveVipIcons.put(15, R.drawable.icon_live_v15);
        liveVipIcons.put(16, R.drawable.icon_live_v16);
        liveVipIcons.put(17, R.drawable.icon_live_v17);
        liveVipIcons.put(18, R.drawable.icon_live_v18);
        liveVipIcons.put(19, R.drawable.icon_live_v19);
        liveVipIcons.put(20, R.drawable.icon_live_v20);


        heartIcons = new SparseIntArray();

        // Heart colours repeat: keys 0, 1 and 5 all map to cyan, so six keys share four distinct
        // icons.
        heartIcons.put(0, R.drawable.icon_heart_cyan);
        heartIcons.put(1, R.drawable.icon_heart_cyan);
        heartIcons.put(2, R.drawable.icon_heart_pink);
        heartIcons.put(3, R.drawable.icon_heart_red);
        heartIcons.put(4, R.drawable.icon_heart_yellow);
        heartIcons.put(5, R.drawable.icon_heart_cyan);


        typeIcons2 = new SparseIntArray();
        // Key 0 is the normal type icon, which getTypeIcon also returns for any out-of-range type.
        typeIcons2.put(0, R.mipmap.icon_type_nomal);
        typeIcons2.put(1, R.mipmap.icon_type_password);
        typeIcons2.put(2, R.mipmap.icon_type_ticket);
        typeIcons2.put(3, R.mipmap.icon_type_time);
    }

    public static int getTypeIcon(int level) {
        // Range-checks before the lookup, so for example -1 or 4 fall back to icon_type_nomal
        // instead of 0.
        return level >= 0 && level <= 3 ? typeIcons2.get(level) : R.mipmap.icon_type_nomal;
    }

    public static int getMedalIcon(int level) {
        // No range check here or in the getters below: getMedalIcon(11), getVipIcon(21) or
        // getHeartIcon(6) all return 0.
        return typeIcons.get(level);
    }

    public static int getAnchorIcon(int level) {
        return anchorIcons.get(level);
    }

    public static int getVipIcon(int level) {
        return vipIcons.get(level);
    }

    public static int getLiveVipIcon(int level) {
        return liveVipIcons.get(level);
    }

    public static int getHeartIcon(int level) {
        return heartIcons.get(level);
    }
}
