/*
 * Mirrors the global configuration: scalars such as server time and currency name, groups for Im,
 * Wx, login, ranking pages, activity A and PK timing, and lists of banners, video and live
 * categories, user levels, gifts and coin packages. Server values have only getters. The few
 * setters cover values the app marks locally: VideoType selcet and tag, LiveType valueStr, and
 * GiftIteam checked, page and position. Only BannerBean and VideoType are Parcelable, so only they
 * can go into a Bundle or Intent directly.
 */
package com.telderex.phonelive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * <p>
 * Des:全局配置（json/config）
 * </>
 */

public class ConfigBean {

    /**
     * Being in seconds, it must be multiplied by 1000 before comparing with millisecond clocks;
     * for example, 90 becomes 90000 ms.
     */
    private long time;//服务器时间（秒）
    private String coin_name;//货币名称
    private Im im;
    private Wx wx;
    private Login login;
    private Ranking ranking;
    private ActionA action_a;
    private PkIteam pk;
    private String music_list;//音乐库H5地址
    /**
     * banner and live_banner share the BannerBean type but are separate lists, and either can be
     * null if never set.
     */
    private ArrayList<BannerBean> banner;
    private ArrayList<BannerBean> live_banner;
    private ArrayList<VideoType> video_type;
    private ArrayList<LiveType> live_type;
    private ArrayList<UserLevel> user_level;
    /**
     * Gift entries here also hold local selection state, so the same objects are reused and marked
     * by the gift UI code rather than copied.
     */
    private ArrayList<GiftIteam> gift;
    private Coin coin;

    public long getTime() {
        return time;
    }

    public String getCoin_name() {
        return coin_name;
    }

    public Im getIm() {
        return im;
    }

    public Wx getWx() {
        return wx;
    }

    public Login getLogin() {
        return login;
    }

    public Ranking getRanking() {
        return ranking;
    }

    public ActionA getAction_a() {
        return action_a;
    }

    public PkIteam getPk() {
        return pk;
    }

    public String getMusic_list() {
        return music_list;
    }

    public ArrayList<BannerBean> getBanner() {
        return banner;
    }

    public ArrayList<BannerBean> getLive_banner() {
        return live_banner;
    }

    public ArrayList<VideoType> getVideo_type() {
        return video_type;
    }

    public ArrayList<LiveType> getLive_type() {
        return live_type;
    }

    public ArrayList<UserLevel> getUser_level() {
        return user_level;
    }

    public ArrayList<GiftIteam> getGift() {
        return gift;
    }

    public Coin getCoin() {
        return coin;
    }

    /**
     * IM：admin 为发系统消息的账号，group 为群组前缀（房间群组 = group + 主播id）
     */
    public static class Im {
        private String admin;
        /**
         * A prefix, not a full group id; for example, prefix "room_" and anchor id 1001 give the
         * room group "room_1001".
         */
        private String group;

        public String getAdmin() {
            return admin;
        }

        public String getGroup() {
            return group;
        }
    }

    public static class Wx {
        private String app_appid;
        private String share_video;//视频分享H5地址
        private String share_live;//直播分享H5地址

        public String getApp_appid() {
            return app_appid;
        }

        public String getShare_video() {
            return share_video;
        }

        public String getShare_live() {
            return share_live;
        }
    }

    public static class Login {
        /**
         * An int, not a boolean. It starts at 0 unless set, and only the value 1 matches the
         * note's show rule.
         */
        private int wx;//1 显示微信登录

        public int getWx() {
            return wx;
        }
    }

    public static class Ranking {
        private String url;
        private String m_url;
        private String room_url;
        private String room_m_url;

        public String getUrl() {
            return url;
        }

        public String getM_url() {
            return m_url;
        }

        public String getRoom_url() {
            return room_url;
        }

        public String getRoom_m_url() {
            return room_m_url;
        }
    }

    public static class ActionA {
        private String url;
        private String name;
        private String detail_url;
        private String detail_name;

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public String getDetail_name() {
            return detail_name;
        }
    }

    /**
     * PK时长和惩罚时长（秒）
     */
    public static class PkIteam {
        /**
         * Both are plain seconds; for example, time 300 is a five-minute PK and penalty_time 60 a
         * one-minute penalty.
         */
        private int time;
        private int penalty_time;

        public int getTime() {
            return time;
        }

        public int getPenalty_time() {
            return penalty_time;
        }
    }

    public static class BannerBean implements Parcelable {
        private String img_url;
        private String href;

        /**
         * The only constructor, used by CREATOR. It reads img_url then href, the same order
         * writeToParcel writes them.
         */
        protected BannerBean(Parcel in) {
            img_url = in.readString();
            href = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Keep this order in step with the constructor above; swapping the two writes would
            // put href into img_url on the receiving side without any error.
            dest.writeString(img_url);
            dest.writeString(href);
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written into the Parcel.
            return 0;
        }

        /**
         * Parcel looks this field up by the exact name CREATOR, so it must stay public, static and
         * named this way; VideoType also uses it to rebuild its banner list.
         */
        public static final Creator<BannerBean> CREATOR = new Creator<BannerBean>() {
            @Override
            public BannerBean createFromParcel(Parcel in) {
                return new BannerBean(in);
            }

            @Override
            public BannerBean[] newArray(int size) {
                return new BannerBean[size];
            }
        };

        public String getImg_url() {
            return img_url;
        }

        public String getHref() {
            return href;
        }
    }

    /**
     * 视频分类；selcet 只在本地标记选中
     */
    public static class VideoType implements Parcelable {
        private int tag;
        private String title;
        private String ico;
        private String color;
        private ArrayList<BannerBean> banner;
        private boolean selcet;

        /**
         * A public no-argument constructor, so instances can be made without a Parcel; fields then
         * start at 0, null and false.
         */
        public VideoType() {
        }

        protected VideoType(Parcel in) {
            tag = in.readInt();
            title = in.readString();
            ico = in.readString();
            color = in.readString();
            // Pairs with writeTypedList below, rebuilding each element through BannerBean.CREATOR;
            // a banner list written as null comes back as null.
            banner = in.createTypedArrayList(BannerBean.CREATOR);
            // The boolean travels as one byte. writeToParcel sends 1 or 0, and any nonzero byte
            // reads back as true.
            selcet = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is tag, title, ico, color, banner, selcet. The Parcel constructor reads
            // in exactly this order, so any change must be made in both places.
            dest.writeInt(tag);
            dest.writeString(title);
            dest.writeString(ico);
            dest.writeString(color);
            // Each element is written by BannerBean.writeToParcel, so BannerBean's field order
            // matters here too.
            dest.writeTypedList(banner);
            dest.writeByte((byte) (selcet ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<VideoType> CREATOR = new Creator<VideoType>() {
            @Override
            public VideoType createFromParcel(Parcel in) {
                return new VideoType(in);
            }

            @Override
            public VideoType[] newArray(int size) {
                return new VideoType[size];
            }
        };

        public int getTag() {
            return tag;
        }

        /**
         * tag is the one server value with a setter, so local code can change a category's tag
         * after it is loaded.
         */
        public void setTag(int tag) {
            this.tag = tag;
        }

        public String getTitle() {
            return title;
        }

        public String getIco() {
            return ico;
        }

        public String getColor() {
            return color;
        }

        public ArrayList<BannerBean> getBanner() {
            return banner;
        }

        public boolean isSelcet() {
            return selcet;
        }

        public void setSelcet(boolean selcet) {
            this.selcet = selcet;
        }
    }

    /**
     * 直播类型 normal/password/ticket/coin；lock 为 1 可用；valueStr 只在本地保存输入值
     */
    public static class LiveType {
        private String type;
        private String name;
        /**
         * Only the value 1 matches the note's usable rule; the 0 it starts with and any other
         * value do not.
         */
        private int lock;
        /**
         * Never filled from server data. It is null until setValueStr stores what the user entered
         * for this type.
         */
        private String valueStr;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getLock() {
            return lock;
        }

        public String getValueStr() {
            return valueStr;
        }

        public void setValueStr(String valueStr) {
            this.valueStr = valueStr;
        }
    }

    /**
     * 用户等级 l 对应的聊天颜色 c
     */
    public static class UserLevel {
        /**
         * Looked up by level number l to pick chat color c; a level missing from the list has no
         * color here, so the caller needs a default.
         */
        private int l;
        private String c;

        public int getL() {
            return l;
        }

        public String getC() {
            return c;
        }
    }

    /**
     * 礼物；type 为 1 可连送；checked/page/position 只在本地使用
     */
    public static class GiftIteam {
        private String id;
        private String name;
        private String ico;
        private int coin;
        private String swf;//动画地址
        /**
         * Only 1 marks a gift that can be sent repeatedly; other values, including the starting 0,
         * do not.
         */
        private int type;
        private String tag;
        private boolean isShow;
        /**
         * checked, page and position change only through their setters, and start as false, 0 and
         * 0 on every gift.
         */
        private boolean checked;
        private int page;
        private int position;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIco() {
            return ico;
        }

        public int getCoin() {
            return coin;
        }

        public String getSwf() {
            return swf;
        }

        public int getType() {
            return type;
        }

        public String getTag() {
            return tag;
        }

        public boolean isShow() {
            return isShow;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Groups the recharge packages (list), the payment switches (pay) and the coin detail filter
     * tags (action).
     */
    public static class Coin {
        private ArrayList<CoinBean> list;
        private Pay pay;
        private ArrayList<Action> action;

        public ArrayList<CoinBean> getList() {
            return list;
        }

        public Pay getPay() {
            return pay;
        }

        public ArrayList<Action> getAction() {
            return action;
        }
    }

    /**
     * 充值档位：coin 为数量（"自定义" 为自定义），money 单位为分
     */
    public static class CoinBean {
        /**
         * This is a String, not a number, because one package holds the custom marker instead of a
         * count, so check for that value before parsing.
         */
        private String coin;
        /**
         * In fen, so 600 means 6.00 yuan; divide by 100 before display.
         */
        private float money;

        public String getCoin() {
            return coin;
        }

        public float getMoney() {
            return money;
        }
    }

    public static class Pay {
        /**
         * Both start false, so a payment option stays off unless the data sets it true.
         */
        private boolean ali_pay;
        private boolean wx_pay;

        public boolean isAli_pay() {
            return ali_pay;
        }

        public boolean isWx_pay() {
            return wx_pay;
        }
    }

    /**
     * 金币明细的分类标签
     */
    public static class Action {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
