/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, each one a GET on a path
 * resolved against the Retrofit base URL. Every method returns an RxJava Observable of
 * HttpLibResultModel wrapping the typed payload, and each @Query argument is appended to the URL
 * as a query parameter. With Retrofit's RxJava adapter, a request is sent only when the Observable
 * is subscribed, and again on each new subscription. The endpoints cover login and token refresh,
 * user info, event reports, home rewards, steps, red packets, invitations, cash-out, turntable,
 * sign-in, ranking, water, online boxes and task checks.
 */
package com.talrito.bbzb.http;

import com.talrito.bbzb.bean.BindSuperiorBean;
import com.talrito.bbzb.bean.BuoyData;
import com.talrito.bbzb.bean.ChouJiangBean;
import com.talrito.bbzb.bean.CreateUser;
import com.talrito.bbzb.bean.DayFuLi;
import com.talrito.bbzb.bean.EveryDayWater;
import com.talrito.bbzb.bean.FriendListBean;
import com.talrito.bbzb.bean.HistoryNumBean;
import com.talrito.bbzb.bean.InviteMoneyBean;
import com.talrito.bbzb.bean.MainCardBean;
import com.talrito.bbzb.bean.NewPeopleGiftData;
import com.talrito.bbzb.bean.NoLoginList;
import com.talrito.bbzb.bean.OnLineBaoXiangBean;
import com.talrito.bbzb.bean.OpenBaoXiangBean;
import com.talrito.bbzb.bean.OtherDownTaskBean;
import com.talrito.bbzb.bean.QianDaoBean;
import com.talrito.bbzb.bean.RankBean;
import com.talrito.bbzb.bean.RedPackBean;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.bean.ShareBean;
import com.talrito.bbzb.bean.ShareImgBean;
import com.talrito.bbzb.bean.TIXianOverBean;
import com.talrito.bbzb.bean.TiXianBean;
import com.talrito.bbzb.bean.UploadPackages;
import com.talrito.bbzb.bean.UserInfo;
import com.talrito.bbzb.bean.WalletBean;
import com.talrito.bbzb.bean.WaterListBean;
import com.talrito.bbzb.bean.WeChatLogin;
import com.talrito.bbzb.bean.YaoQingBean;
import com.talrito.bbzb.bean.ZhuanPanListBean;
import com.solnolio.httplib.base.HttpLibResultModel;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit.create builds the implementation from these annotations; the methods hold no state, and
 * order between them is decided only by callers.
 */
public interface HttpApi {

    /**
     * The login code goes out as the "code" query parameter; the same WeChatLogin payload type is
     * returned by refreshToken.
     */
    @GET("api/login/WxSignIn")
    Observable<HttpLibResultModel<WeChatLogin>> weChatLogin(@Query("code") String code);

    /**
     * Takes no arguments, so the request URL carries nothing that identifies the user.
     */
    @GET("api/login/refreshToken")
    Observable<HttpLibResultModel<WeChatLogin>> refreshToken();




    /**
     * Takes no arguments and returns the UserInfo payload directly.
     */
    @GET("api/user/getUserInfo")
    Observable<HttpLibResultModel<UserInfo>> getUserInfo();


    /**
     * The server reply is typed as Object, so no payload shape is expected; only the
     * HttpLibResultModel wrapper is read by type.
     */
    @GET("api/event/video")
    Observable<HttpLibResultModel<Object>> video(@Query("event_name") String eventname);

    /**
     * Same shape as video: one event_name parameter and an untyped reply.
     */
    @GET("api/event/click")
    Observable<HttpLibResultModel<Object>> click(@Query("event_name") String eventname);

    //==================悬浮球

    @GET("api/home/byUserGoldInfo")
    Observable<HttpLibResultModel<BuoyData>> getBuoyData();



    /**
     * The payload is a list of cards rather than a single object.
     */
    @GET("api/home/byHomeCardList")
    Observable<HttpLibResultModel<ArrayList<MainCardBean>>> byHomeCardList();




    //-----------------计步
    @GET("api/rank/reportWalkNum")
    Observable<HttpLibResultModel<Object>> reportWalkNum(@Query("walk_num") String walk_num);

    @GET("api/home/walkReward")
    Observable<HttpLibResultModel<RewardBean>> receiveKeepGold(@Query("walk_num") String walk_num);


    //--------------------悬浮球

    @GET("api/home/createGoldReward")
    Observable<HttpLibResultModel<RewardBean>> receiveBuoy(@Query("id") String id);
    //-------加速
    @GET("api/home/goldQuicken")
    Observable<HttpLibResultModel<RewardBean>> goldTimeAccelerate(@Query("id") String id);

    //提现明细
    @GET("api/cash/byCashDetails")
    Observable<HttpLibResultModel<ArrayList<InviteMoneyBean>>> byCashDetails();
    //-------------运动

    @GET("api/task/dailyBenefits")
    Observable<HttpLibResultModel<ArrayList<DayFuLi>>> dailyBenefits();
    //运动领奖
    @GET("api/task/dailyBenefitsTaskFinish")
    Observable<HttpLibResultModel<Object>> dailyBenefitsTaskFinish(@Query("id") String id);


    //--------------鉴权

    @GET("api/login/invalidateToken")
    Observable<HttpLibResultModel<Object>> invalidateToken();

    //-------------红包
    @GET("api/video/openRedPacket")
    Observable<HttpLibResultModel<RewardBean>> openRedPacket(@Query("type") String type,@Query("id") String packet_id);

    /**
     * Takes no arguments and returns one RedPackBean rather than a list, although the path names a
     * list.
     */
    @GET("api/video/getRedPacketList")
    Observable<HttpLibResultModel<RedPackBean>> getRedPacketList();
    //----------------邀请

    @GET("api/invite/bindSuperior")
    Observable<HttpLibResultModel<BindSuperiorBean>> bindSuperior(@Query("inviteCode") String invite_code);

    /**
     * Returns the friends data as one FriendListBean object.
     */
    @GET("api/invite/getInviteFriends")
    Observable<HttpLibResultModel<FriendListBean>> getInviteFriends();

    /**
     * Takes no arguments; the poster data comes back as a ShareImgBean.
     */
    @GET("api/invite/getInvitePoster")
    Observable<HttpLibResultModel<ShareImgBean>> getInvitePoster();
    //提现中心
    @GET("api/cash/getCashCenterList")
    Observable<HttpLibResultModel<InviteMoneyBean>> getCashCenterList();

    /**
     * Takes no arguments; the invite page data comes back as a YaoQingBean.
     */
    @GET("api/invite/home")
    Observable<HttpLibResultModel<YaoQingBean>> inviteHome();
    //----------------零钱
    @GET("api/user/getMyWallet")
    Observable<HttpLibResultModel<WalletBean>> getMyWallet();

    /**
     * The cash options returned here supply the id that createCashInfo sends as its "id"
     * parameter.
     */
    @GET("api/cash/getCashList")
    Observable<HttpLibResultModel<TiXianBean>> getCashList();
    //---提现完成
    @GET("api/cash/createCashInfo")
    Observable<HttpLibResultModel<TIXianOverBean>> createCashInfo(@Query("id") String cash_id);

    //-----------------转盘
    @GET("api/turntable/getTurntableList")
    Observable<HttpLibResultModel<ZhuanPanListBean>> getTurntableList();

    /**
     * Takes no arguments, so the server alone picks the turntable result.
     */
    @GET("api/turntable/createTurntableReward")
    Observable<HttpLibResultModel<ChouJiangBean>> createTurntableReward();

    /**
     * Takes no arguments, so which reward is doubled is not sent in the request.
     */
    @GET("api/turntable/turntableDouble")
    Observable<HttpLibResultModel<RewardBean>> turntableDouble();

    /**
     * Returns a ShareBean, not the RewardBean used by the other turntable calls.
     */
    @GET("api/turntable/turntableShare")
    Observable<HttpLibResultModel<ShareBean>> turntableShare();

    /**
     * Uses the same box_id key as openBox but a separate path.
     */
    @GET("api/turntable/openBoxDouble")
    Observable<HttpLibResultModel<RewardBean>> openBoxDouble(@Query("box_id") String box_id);


    /**
     * Same parameter key and payload type as openBoxDouble.
     */
    @GET("api/turntable/openBox")
    Observable<HttpLibResultModel<RewardBean>> openBox(@Query("box_id") String box_id);

    //--------------新人红包

    @GET("api/reward/byNoviceList")
    Observable<HttpLibResultModel<NewPeopleGiftData>> getNewPeopleGiftData();
    //    领新人红包
    @GET("api/reward/noviceReward")
    Observable<HttpLibResultModel<RewardBean>> receiveNewPeopleGift(@Query("id") String id);

    //---------------签到

    @GET("api/sign/getSignList")
    Observable<HttpLibResultModel<QianDaoBean>> getSignList();

    /**
     * Takes no arguments, so the sign-in day is not sent in the request.
     */
    @GET("api/sign/createSignInfo")
    Observable<HttpLibResultModel<RewardBean>> createSignInfo();

    //  签到 宝箱
    @GET("api/sign/openBoxReward")
    Observable<HttpLibResultModel<RewardBean>> openBoxReward(@Query("id") String id);

    //  签到  续签
    @GET("api/sign/signDouble")
    Observable<HttpLibResultModel<RewardBean>> signDouble(@Query("type") String type);
    //   排行榜
    @GET("api/rank/byUserRankList")
    Observable<HttpLibResultModel<RankBean>> byUserRankList(@Query("page") String page);

    /**
     * Takes no arguments and returns a HistoryNumBean.
     */
    @GET("api/rank/getHistoryNum")
    Observable<HttpLibResultModel<HistoryNumBean>> getHistoryNum();

    /**
     * The rank entry goes out as the "id" query parameter.
     */
    @GET("api/rank/praiseRank")
    Observable<HttpLibResultModel<RewardBean>> praiseRank(@Query("id") String id);

    /**
     * Both this and rewardDouble take one String, so their Java names must differ even though both
     * paths end in rewardDouble.
     */
    @GET("api/rank/rewardDouble")
    Observable<HttpLibResultModel<RewardBean>> rankRewardDouble(@Query("id") String id);
    //==========喝水
    @GET("api/water/createUserWater")
    Observable<HttpLibResultModel<RewardBean>> createUserWater(@Query("id") String id);

    /**
     * Takes no arguments and returns one WaterListBean.
     */
    @GET("api/water/byWaterList")
    Observable<HttpLibResultModel<WaterListBean>> byWaterList();

    /**
     * Sends "id" to the water group's rewardDouble path, not the rank group's.
     */
    @GET("api/water/rewardDouble")
    Observable<HttpLibResultModel<RewardBean>> rewardDouble(@Query("id") String id);

    /**
     * The payload is a list of EveryDayWater entries.
     */
    @GET("api/water/getWaterNumber")
    Observable<HttpLibResultModel<ArrayList<EveryDayWater>>> getWaterNumber();
    //==========宝箱
    @GET("api/line/onLineTime")
    Observable<HttpLibResultModel<Object>> onLineTime();
    //--宝箱在线情况
    @GET("api/line/getUserTimeList")
    Observable<HttpLibResultModel<OnLineBaoXiangBean>> getUserTimeList();
    //--开宝箱
    @GET("api/line/openTimeBox")
    Observable<HttpLibResultModel<OpenBaoXiangBean>> openBaoXiangMethod(@Query("box_id") String box_id);

    //----------------------免费金币
    @GET("api/task/getCheckTasks")
    Observable<HttpLibResultModel<ArrayList<OtherDownTaskBean>>> getCheckTasks();

    /**
     * Returns the same element type as getCheckTasks, so both task lists can be handled by the
     * same code.
     */
    @GET("api/task/getDownloadTasks")
    Observable<HttpLibResultModel<ArrayList<OtherDownTaskBean>>> getDownloadTasks();

    /**
     * The reply is untyped, so only the wrapper's result can be checked.
     */
    @GET("api/task/checkTaskFinishReport")
    Observable<HttpLibResultModel<Object>> checkTaskFinishReport(@Query("id") String id);

    /**
     * The whole packages value is one query parameter that Retrofit URL-encodes, so long values
     * make long URLs.
     */
    @GET("api/task/checkTaskUpload")
    Observable<HttpLibResultModel<ArrayList<UploadPackages>>> uploadPackageInfo(@Query("packages") String packages);

    /**
     * Shares the untyped reply and the single "id" parameter with checkTaskFinishReport.
     */
    @GET("api/task/installFinishReport")
    Observable<HttpLibResultModel<Object>> installFinishReport(@Query("id") String id);

    /**
     * Takes no arguments; the payload is a list of NoLoginList entries.
     */
    @GET("api/reward/userCashRewardList")
    Observable<HttpLibResultModel<ArrayList<NoLoginList>>> userCashRewardList();

    /**
     * Sends a GET to "api/change/types" and reads a CreateUser payload; no parameters are passed.
     */
    @GET("api/change/types")
    Observable<HttpLibResultModel<CreateUser>> createUser();


}
