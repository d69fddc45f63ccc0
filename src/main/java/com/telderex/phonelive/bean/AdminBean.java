/*
 * Wraps a list of Iteam entries, each with id, avatar, nickname and an int sex code. getList
 * returns the stored list itself, so changes made through it change this bean.
 */
package com.telderex.phonelive.bean;

import java.util.ArrayList;

/**
 * <p>
 * Des:房间管理员列表
 * </>
 */

public class AdminBean {

    private ArrayList<Iteam> list;

    public ArrayList<Iteam> getList() {
        return list;
    }

    public static class Iteam {
        private String id;
        private String avatar;
        private String nickname;
        private int sex;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getSex() {
            return sex;
        }
    }
}
