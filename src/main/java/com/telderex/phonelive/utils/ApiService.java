/*
 * Declares the app's HTTP endpoints for Retrofit. Each method maps to one server path, and
 * Retrofit builds the implementation that turns a call into a request and parses the JSON reply
 * into a JsonBean wrapping the bean named in its return type. Callers pass request headers and
 * parameters as TreeMaps. GET methods send the map as URL query parameters, while POST methods
 * carry @FormUrlEncoded so the map goes as a form body. Methods without a header map (register,
 * login, wxLogin, findPassword, getQiniuToken, getVersion, getRandomCode, getConfig) send no
 * per-call headers. downloadFile takes a full URL and returns the raw streamed body instead of
 * parsed JSON.
 */
package com.telderex.phonelive.utils;

import com.telderex.phonelive.bean.ActionBBean;
import com.telderex.phonelive.bean.ActionBBean2;
import com.telderex.phonelive.bean.AdminBean;
import com.telderex.phonelive.bean.BeanNo;
import com.telderex.phonelive.bean.CoinDetailBean;
import com.telderex.phonelive.bean.ConfigBean;
import com.telderex.phonelive.bean.CreatLiveBean;
import com.telderex.phonelive.bean.DongTaiBean;
import com.telderex.phonelive.bean.FansBean;
import com.telderex.phonelive.bean.GaunZhuBean;
import com.telderex.phonelive.bean.GiftSendBean;
import com.telderex.phonelive.bean.HotSearchBean;
import com.telderex.phonelive.bean.ImLoginBean;
import com.telderex.phonelive.bean.JsonBean;
import com.telderex.phonelive.bean.LiveOtherInfo;
import com.telderex.phonelive.bean.LivePkBean;
import com.telderex.phonelive.bean.LoginOutBean;
import com.telderex.phonelive.bean.LookLiveBean;
import com.telderex.phonelive.bean.MesageBean;
import com.telderex.phonelive.bean.MyLiveBean;
import com.telderex.phonelive.bean.OtherUserInfo;
import com.telderex.phonelive.bean.PingLunBean;
import com.telderex.phonelive.bean.PkLiveBean;
import com.telderex.phonelive.bean.QINiuBean;
import com.telderex.phonelive.bean.RandomCodeBean;
import com.telderex.phonelive.bean.SearchLiveBean;
import com.telderex.phonelive.bean.SearchUserBean;
import com.telderex.phonelive.bean.SetShareBean;
import com.telderex.phonelive.bean.StopPushBean;
import com.telderex.phonelive.bean.ToPingLunBean;
import com.telderex.phonelive.bean.UnReadBean;
import com.telderex.phonelive.bean.UserBean;
import com.telderex.phonelive.bean.VersionBean;
import com.telderex.phonelive.bean.VideoBean;
import com.telderex.phonelive.bean.WxPayBean;
import com.telderex.phonelive.bean.ZfbBean;

import java.util.TreeMap;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Relative paths resolve against the base URL of the Retrofit instance that creates this
 * interface. The io.reactivex.Observable return type needs an RxJava 2 call adapter on that
 * instance; with it, nothing is sent until subscription, and each subscription sends a new
 * request. Retrofit throws IllegalArgumentException for a null key or value in any header, query
 * or field map. Some paths are bound more than once with different result types: userShow for
 * getOtherUserInfo and getLiveUserInfo, and Search/index for the four search methods. For these,
 * the method chosen decides only how the reply is parsed, not what is asked.
 */
public interface ApiService {

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("index/v1.User/updatePass")
    io.reactivex.Observable<JsonBean<BeanNo>> updatePassword(@HeaderMap TreeMap<String, String> header, @FieldMap TreeMap<String, String> map);


    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("index/v1.login/register")
    io.reactivex.Observable<JsonBean<BeanNo>> register(@FieldMap TreeMap<String, String> map);

    /**
     * 修改个人信息
     */
    @FormUrlEncoded
    @POST("index/v1.User/update")
    io.reactivex.Observable<JsonBean<BeanNo>> updateUser(@HeaderMap TreeMap<String, String> header, @FieldMap TreeMap<String, String> map);

    /**
     * 获取个人信息
     */
    @GET("index/v1.User/index")
    io.reactivex.Observable<JsonBean<UserBean>> getUserInfo(@HeaderMap TreeMap<String, String> header, @QueryMap TreeMap<String, String> map);

    /**
     * 登录
     *
     */
    @FormUrlEncoded
    @POST("index/v1.login/login")
    io.reactivex.Observable<JsonBean<LoginOutBean>> login(@FieldMap TreeMap<String, String> map);


    /**
     * 获取粉丝列表
     */
    @GET("index/v1.Fans/index")
    io.reactivex.Observable<JsonBean<FansBean>> getFansList(@HeaderMap TreeMap<String, String> header, @QueryMap TreeMap<String, String> map);


    /**
     * 关注
     */
    @GET("index/v2.Fans/follow")
    io.reactivex.Observable<JsonBean<GaunZhuBean>> getFollowList(@HeaderMap TreeMap<String, String> header, @QueryMap TreeMap<String, String> map);

    /**
     * 动态
     */
    @GET("index/v2.Fans/show")
    io.reactivex.Observable<JsonBean<DongTaiBean>> getDynamics(@HeaderMap TreeMap<String, String> header, @QueryMap TreeMap<String, String> map);


    /**
     * 获取七牛token
     */
    @GET("index/v1.init/qnToken")
    io.reactivex.Observable<JsonBean<QINiuBean>> getQiniuToken(@QueryMap TreeMap<String, String> map);


    /**
     * 关注
     */
    @FormUrlEncoded
    @POST("index/v1.Fans/set")
    io.reactivex.Observable<JsonBean<BeanNo>> setFansState(@HeaderMap TreeMap<String, String> header, @FieldMap TreeMap<String, String> map);


    /**
     * 获取版本信息
     */
    @GET("index/v1.Init/version")
    io.reactivex.Observable<JsonBean<VersionBean>> getVersion(@QueryMap TreeMap<String, String> map);


    /**
     * 拉黑
     */
    @FormUrlEncoded
    @POST("index/v1.Fans/block")
    io.reactivex.Observable<JsonBean<BeanNo>> blockFan(@HeaderMap TreeMap<String, String> header, @FieldMap TreeMap<String, String> map);

    /**
     * 创建直播
     */
    @FormUrlEncoded
    @POST("index/v1.Live/create")
    io.reactivex.Observable<JsonBean<CreatLiveBean>> createLive(@HeaderMap TreeMap<String, String> header, @FieldMap TreeMap<String, String> map);



    /**
     * 获取IM签名
     */
    @GET("index/v1.Im/getSign")
    io.reactivex.Observable<JsonBean<ImLoginBean>> getImSign(@HeaderMap TreeMap<String, String> header, @QueryMap TreeMap<String, String> map);


    /**
     * 微信登陆
     *
     */
    @GET("index/v1.Login/wxLogin")
    io.reactivex.Observable<JsonBean<LoginOutBean>> wxLogin(@QueryMap TreeMap<String, String> map);

    /**
     * 找回密码
     */
    @FormUrlEncoded
    @POST("index/v1.login/findPass")
    io.reactivex.Observable<JsonBean<BeanNo>> findPassword(@FieldMap TreeMap<String, String> map);


    /**
     * 获取他人的资料
     */
    @GET("index/v1.User/userShow")
    io.reactivex.Observable<JsonBean<OtherUserInfo>> getOtherUserInfo(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);

    /**
     * 消息未读
     */
    @GET("index/v1.News/unRead")
    io.reactivex.Observable<JsonBean<UnReadBean>> getUnRead(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);

    /**
     * 消息列表
     */
    @GET("index/v1.News/index")
    io.reactivex.Observable<JsonBean<MesageBean>> getMessages(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);

    /**
     * 忽略消息
     */
    @FormUrlEncoded
    @POST("index/v1.News/ignore")
    io.reactivex.Observable<JsonBean<BeanNo>> ignoreMessages(@HeaderMap TreeMap<String, String> headers, @FieldMap TreeMap<String, String> map);

    /**
     * 添加视频
     *
     */
    @FormUrlEncoded
    @POST("index/v1.Video/add")
    io.reactivex.Observable<JsonBean<BeanNo>> addVideo(@HeaderMap TreeMap<String, String> headers, @FieldMap TreeMap<String, String> map);


    /**
     * 获取视频列表
     *
     */
    @GET("index/v1.Video/index")
    io.reactivex.Observable<JsonBean<VideoBean>> getVideos(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);

    /**
     * 点赞视频
     */
    @GET("index/v1.Video/setLike")
    io.reactivex.Observable<JsonBean<BeanNo>> likeVideo(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);

    /**
     * 收藏视频
     */
    @GET("index/v1.Video/setCollect")
    io.reactivex.Observable<JsonBean<BeanNo>> collectVideo(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);

    /**
     * 添加评论
     *
     */
    @FormUrlEncoded
    @POST("index/v1.Discuss/add")
    io.reactivex.Observable<JsonBean<ToPingLunBean>> addComment(@HeaderMap TreeMap<String, String> headers, @FieldMap TreeMap<String, String> map);

    /**
     * 获取评论列表
     *
     */
    @GET("index/v1.Discuss/list")
    io.reactivex.Observable<JsonBean<PingLunBean>> getComments(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);

    /**
     * 点赞评论
     */
    @GET("index/v1.Discuss/setLike")
    io.reactivex.Observable<JsonBean<BeanNo>> likeComment(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);

    /**
     * 获取自己视频列表
     */
    @GET("index/v1.Video/selfList")
    io.reactivex.Observable<JsonBean<VideoBean>> getSelfVideos(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);

    /**
     * 获取收藏视频列表
     *
     */
    @GET("index/v1.Video/collectList")
    io.reactivex.Observable<JsonBean<VideoBean>> getCollectedVideos(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);

    /**
     * 获取推荐视频
     *
     */
    @GET("index/v1.Video/recommend")
    io.reactivex.Observable<JsonBean<VideoBean>> getRecommendVideos(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);

    /**
     * 获取附近的视频
     *
     */
    @GET("index/v1.Video/near")
    io.reactivex.Observable<JsonBean<VideoBean>> getNearbyVideos(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);

    /**
     * 停止推流
     *
     */
    @GET("index/v1.Live/stopLive")
    io.reactivex.Observable<JsonBean<StopPushBean>> stopLive(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);

    /**
     * 更新直播数据
     */
    @FormUrlEncoded
    @POST("index/v1.Live/update")
    io.reactivex.Observable<JsonBean<BeanNo>> updateLive(@HeaderMap TreeMap<String, String> headers, @FieldMap TreeMap<String, String> map);


    /**
     * 获取系统配置信息
     */
    @GET("json/config")
    io.reactivex.Observable<JsonBean<ConfigBean>> getConfig();

    /**
     * 下载文件
     */
    @Streaming
    @GET
    io.reactivex.Observable<ResponseBody> downloadFile(@Url String url);


    /**
     * 设置视频分享
     */
    @GET("index/v1.Video/setShare")
    io.reactivex.Observable<JsonBean<SetShareBean>> setVideoShare(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);

    /**
     * 获取直播记录
     */
    @GET("index/v1.Live/log")
    io.reactivex.Observable<JsonBean<MyLiveBean>> getLiveLog(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);

    /**
     * 设置发言权限
     */
    @GET("index/v1.live/setMsgAllow")
    io.reactivex.Observable<JsonBean<BeanNo>> setMsgAllow(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);

    /**
     * 设置/取消 房管
     */
    @GET("index/v1.live/setRoomAdmin")
    io.reactivex.Observable<JsonBean<BeanNo>> setRoomAdmin(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);

    /**
     * 房管列表
     */
    @GET("index/v1.live/roomAdminList")
    io.reactivex.Observable<JsonBean<AdminBean>> getRoomAdmins(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);

    /**
     * 踢人
     */
    @GET("index/v1.live/kick")
    io.reactivex.Observable<JsonBean<BeanNo>> kickUser(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);

    /**
     * 创建微信支付订单
     */
    @GET("index/v1.Order/createWx")
    io.reactivex.Observable<JsonBean<WxPayBean>> createWxPay(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);

    /**
     * 创建支付宝支付订单
     */
    @GET("index/v1.Order/createAli")
    io.reactivex.Observable<JsonBean<ZfbBean>> createAliPay(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);

    /**
     * 获取余额明细
     */
    @GET("index/v1.Coin/log")
    io.reactivex.Observable<JsonBean<CoinDetailBean>> getCoinLog(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);


    /**
     * 获取直播播放信息
     */
    @FormUrlEncoded
    @POST("index/v1.Live/getPlay")
    io.reactivex.Observable<JsonBean<LookLiveBean>> joinLive(@HeaderMap TreeMap<String, String> headers, @FieldMap TreeMap<String, String> map);


    /**
     * 查看直播用户
     */
    @GET("index/v1.User/userShow")
    io.reactivex.Observable<JsonBean<LiveOtherInfo>> getLiveUserInfo(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);


    /**
     * 赠送礼物
     */
    @GET("index/v1.Live/sendGift")
    io.reactivex.Observable<JsonBean<GiftSendBean>> sendGift(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);


    /**
     * 获取直播信息
     */
    @GET("index/v1.Live/index")
    io.reactivex.Observable<JsonBean<PkLiveBean>> getPkLive(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);


    /**
     * 获取随机验证码
     */
    @GET("index/v1.Init/code")
    io.reactivex.Observable<JsonBean<RandomCodeBean>> getRandomCode( @QueryMap TreeMap<String, String> map);

    /**
     * 离开直播间
     */
    @GET("index/v1.live/leave")
    io.reactivex.Observable<JsonBean<BeanNo>> leaveLive(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);


    /**
     * 发送IM消息
     */
    @GET("index/v1.Im/send")
    io.reactivex.Observable<JsonBean<BeanNo>> sendIm(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);

    /**
     * 搜索
     */
    @GET("index/v1.Search/index")
    io.reactivex.Observable<JsonBean<SearchLiveBean>> searchLive(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);


    /**
     * 搜索
     */
    @GET("index/v1.Search/index")
    io.reactivex.Observable<JsonBean<VideoBean>> searchVideo(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);


    /**
     * 搜索
     */
    @GET("index/v1.Search/index")
    io.reactivex.Observable<JsonBean<SearchUserBean>> searchUser(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);


    /**
     * 搜索pk
     */
    @GET("index/v1.Search/index")
    io.reactivex.Observable<JsonBean<LivePkBean>> searchPk(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);


    /**
     * Sends a GET to index/v1.action/actionBStart with the caller's headers and appends the query
     * map as URL parameters, and parses the reply into JsonBean<ActionBBean>. A TreeMap iterates
     * its keys in ascending order, so keys uid, page and token are sent as page, token, uid.
     */
    @GET("index/v1.action/actionBStart")
    io.reactivex.Observable<JsonBean<ActionBBean>> startActionB(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);


    @GET("index/v1.action/actionB")
    io.reactivex.Observable<JsonBean<ActionBBean2>> getActionB(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);


    /**
     * 热门搜索
     */
    @GET("index/v1.Search/hot")
    io.reactivex.Observable<JsonBean<HotSearchBean>> getHotSearch(@HeaderMap TreeMap<String, String> headers, @QueryMap TreeMap<String, String> map);



}
