/*
 * Models a page of coin records. Each Iteam has a type code, a coin amount, a creation time string
 * and two nested objects: Gift (name and count) and UserInfo (nickname). The nested references
 * have no default, so callers must check getGift and getUserInfo for null before reading them.
 */
package com.telderex.phonelive.bean;

import java.util.ArrayList;

/**
 * <p>
 * Des:金币明细
 * </>
 */

public class CoinDetailBean {

    private ArrayList<Iteam> list;

    public ArrayList<Iteam> getList() {
        return list;
    }

    public static class Iteam {
        private int type;//1 收入
        private int coin;
        private String create_time;
        private Gift gift;
        private UserInfo userInfo;

        public int getType() {
            return type;
        }

        public int getCoin() {
            return coin;
        }

        public String getCreate_time() {
            return create_time;
        }

        public Gift getGift() {
            return gift;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }

    public static class Gift {
        private String name;
        private int num;

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }
    }

    public static class UserInfo {
        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
