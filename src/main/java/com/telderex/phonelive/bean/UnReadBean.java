/*
 * Holds two groups of the same four counters: official, collect, follow and server. msg carries
 * them as ints and time carries them as strings. Both have plain getters and setters, and nothing
 * converts between the two groups.
 */
package com.telderex.phonelive.bean;

public class UnReadBean {

    private Item msg;
    private Time time;


    public Item getMsg() {
        return msg;
    }

    public void setMsg(Item msg) {
        this.msg = msg;
    }

    public Time getTime() {
        return time;
    }

    public void setTime(Time time) {
        this.time = time;
    }

    /**
     * Declared as a non-static inner class, so an instance can only be created through an
     * enclosing UnReadBean instance; every field is a String and reads as null until set.
     */
    public class Time {

        private String official;
        private String collect;
        private String follow;

        private String server;

        public String getOfficial() {
            return official;
        }

        public void setOfficial(String official) {
            this.official = official;
        }

        public String getCollect() {
            return collect;
        }

        public void setCollect(String collect) {
            this.collect = collect;
        }

        public String getFollow() {
            return follow;
        }

        public void setFollow(String follow) {
            this.follow = follow;
        }

        public String getServer() {
            return server;
        }

        public void setServer(String server) {
            this.server = server;
        }
    }

    /**
     * Same four keys as Time but as ints, so an unset counter reads as 0 rather than null; also a
     * non-static inner class tied to an enclosing UnReadBean.
     */
    public class Item {

        private int official;
        private int collect;
        private int follow;

        private int server;

        public int getOfficial() {
            return official;
        }

        public void setOfficial(int official) {
            this.official = official;
        }

        public int getCollect() {
            return collect;
        }

        public void setCollect(int collect) {
            this.collect = collect;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public int getServer() {
            return server;
        }

        public void setServer(int server) {
            this.server = server;
        }
    }


}
