/*
 * Wraps each backend endpoint in one method that calls the matching method on the inherited
 * httpApi (cast to HttpApi), runs the request on the RxJava io scheduler and delivers callbacks on
 * the Android main thread. Every method builds a fresh HttpLibObserver and maps its three hooks
 * straight onto the caller's HttpLibResult: onResult with a body goes to success(body), onResult
 * with no argument goes to success(), and onOver goes to over(). Callers reach all methods through
 * the lazily created singleton from getInstance, so every request shares one httpApi. Beyond this
 * forwarding, openBaoXiangMethod writes the shared AppConfig.CURRENT_EVENT before its request. The
 * two task-finish reports show the task's reward text in a toast and post a RefreshTask event
 * before signalling success.
 */
package com.talrito.bbzb.http;

import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseApplication;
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
import com.talrito.bbzb.bean.evnetBus.RefreshTask;
import com.talrito.bbzb.utils.ToastUtils;
import com.solnolio.httplib.base.HttpLib;
import com.solnolio.httplib.base.HttpLibObserver;
import com.solnolio.httplib.base.HttpLibResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The class inherits httpApi from HttpLib and casts it to HttpApi in every method. If the object
 * it holds does not implement HttpApi, the first call of any method throws ClassCastException
 * before a request is built.
 */
public class Http extends HttpLib {
    /**
     * The single shared instance. It stays null until the first getInstance call, and no method in
     * this class ever resets it.
     */
    private static Http http;

    /**
     * Being static synchronized, the method locks on the Http class object. Two threads racing on
     * the first call therefore cannot both see null and build two instances. For example, if A and
     * B call together, A creates the object while B waits, and B then finds it non-null and gets
     * the same one. Every later call still takes the lock.
     */
    public synchronized static Http getInstance() {
        // Lazy creation means the object, and whatever the HttpLib constructor sets up, is built
        // only on first use and not when the class loads.
        if (http == null) {
            http = new Http();
        }
        // Every caller gets the same object, so all requests in the app go through one httpApi.
        return http;
    }

    /**
     * 开箱
     */
    public void openBaoXiangMethod(String id, final HttpLibResult<OpenBaoXiangBean> httpResult) {
        // The shared static AppConfig.CURRENT_EVENT is written on the caller's thread before
        // subscribing, so it already holds this method's label when the request starts on the io
        // scheduler. Nothing here resets it afterwards, so the value stays until other code
        // overwrites it. This is the only method in the class that writes CURRENT_EVENT.
        AppConfig.CURRENT_EVENT = "\u5f00\u5728\u7ebf\u65f6\u5e38\u5b9d\u7bb1";
        ((HttpApi) httpApi).openBaoXiangMethod(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<OpenBaoXiangBean>() {
                    // openBaoXiangMethod passes id to HttpApi unchanged but receives an
                    // OpenBaoXiangBean. openBox, openBoxReward and openBoxDouble take the same
                    // kind of id and return a RewardBean instead, so callers must not treat these
                    // box calls as interchangeable.
                    @Override
                    protected void onResult(OpenBaoXiangBean openBaoXiangBean) {
                        // Because of observeOn(AndroidSchedulers.mainThread()), this and every
                        // other hook in the class runs on the main thread, so a caller's success
                        // implementation may update views directly.
                        httpResult.success(openBaoXiangBean);
                    }

                    // The class adds no logic to choose between the two onResult forms. Whichever
                    // one HttpLibObserver invokes is mirrored exactly, so callers should implement
                    // both success variants on HttpLibResult.
                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    // over() is forwarded without extra work. Whatever order HttpLibObserver uses
                    // between onResult and onOver is the order the caller's callbacks see.
                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 获取在线宝箱时长列表
     */
    public void getUserTimeList(final HttpLibResult<OnLineBaoXiangBean> httpResult) {
        ((HttpApi) httpApi).getUserTimeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<OnLineBaoXiangBean>() {
                    // getUserTimeList sends no arguments from the caller; the request carries only
                    // what HttpApi.getUserTimeList builds itself. It returns an
                    // OnLineBaoXiangBean.
                    @Override
                    protected void onResult(OnLineBaoXiangBean onLineBaoXiangBean) {
                        httpResult.success(onLineBaoXiangBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }


    /**
     * 在线
     */
    public void onLineTime(final HttpLibResult<Object> httpResult) {
        ((HttpApi) httpApi).onLineTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<Object>() {
                    // The body type is Object, so a caller that reads it must cast it. onLineTime,
                    // dailyBenefitsTaskFinish, invalidateToken, video, click, reportWalkNum and
                    // the two finish reports all use this untyped form.
                    @Override
                    protected void onResult(Object o) {
                        httpResult.success(o);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }


    /**
     * 排行榜
     */
    public void byUserRankList(String page, final HttpLibResult<RankBean> httpResult) {
        ((HttpApi) httpApi).byUserRankList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RankBean>() {
                    // page is a String passed through as-is. This class keeps no paging state, so
                    // the caller tracks the next page and converts any number to text, for example
                    // 2 to "2", before calling.
                    @Override
                    protected void onResult(RankBean rankBean) {
                        httpResult.success(rankBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 排行榜点赞
     */
    public void praiseRank(String id, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).praiseRank(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {
                    // praiseRank returns a RewardBean, the type shared by most claim and doubling
                    // calls in this class, so callers can reuse one reward-display path for its
                    // result.
                    @Override
                    protected void onResult(RewardBean o) {
                        httpResult.success(o);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 排行榜奖励翻倍
     */
    public void rankRewardDouble(String id, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).rankRewardDouble(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {
                    // rankRewardDouble has exactly the same signature as praiseRank (String id,
                    // RewardBean). Swapping one for the other still compiles, so only the method
                    // name keeps the two rank calls apart.
                    @Override
                    protected void onResult(RewardBean o) {
                        httpResult.success(o);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }


    /**
     * 签到信息列表
     */
    public void getSignList(final HttpLibResult<QianDaoBean> httpResult) {
        ((HttpApi) httpApi).getSignList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<QianDaoBean>() {
                    // getSignList, createSignInfo and signDouble are independent requests. This
                    // class enforces no order among them, so any required sequence is the caller's
                    // job.
                    @Override
                    protected void onResult(QianDaoBean qianDaoBean) {
                        httpResult.success(qianDaoBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 领取签到奖励
     */
    public void createSignInfo(final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).createSignInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {
                    // Unlike signDouble, which takes a type string, createSignInfo takes nothing
                    // from the caller, so any identifying data for the claim is added only inside
                    // HttpApi.
                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        httpResult.success(rewardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 开宝箱奖励
     */
    public void openBoxReward(String id, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).openBoxReward(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {
                    // openBox, openBoxReward and openBoxDouble all have the signature (String id,
                    // RewardBean) and differ only in which HttpApi method they call. A mix-up
                    // between them is not caught at compile time.
                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        httpResult.success(rewardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 每日福利
     */
    public void dailyBenefits(final HttpLibResult<ArrayList<DayFuLi>> httpResult) {
        ((HttpApi) httpApi).dailyBenefits()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ArrayList<DayFuLi>>() {
                    // The generic type ArrayList<DayFuLi> fixes what HttpLibObserver hands to the
                    // typed onResult. The no-argument path delivers no list at all, so a caller
                    // must not assume a list arrives on success.
                    @Override
                    protected void onResult(ArrayList<DayFuLi> dayFuLiList) {
                        httpResult.success(dayFuLiList);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 每日任务完成
     */
    public void dailyBenefitsTaskFinish(String id, final HttpLibResult<Object> httpResult) {
        ((HttpApi) httpApi).dailyBenefitsTaskFinish(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<Object>() {
                    // The id is forwarded unchanged. Nothing in this class ties it to the DayFuLi
                    // entries from dailyBenefits, so the caller chooses which id to send.
                    @Override
                    protected void onResult(Object o) {
                        httpResult.success(o);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }


    /**
     * 获取下载任务
     */
    public void getDownloadTasks(final HttpLibResult<ArrayList<OtherDownTaskBean>> httpResult) {
        ((HttpApi) httpApi).getDownloadTasks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ArrayList<OtherDownTaskBean>>() {
                    // The elements are OtherDownTaskBean, the same type that installFinishReport
                    // and checkTaskFinishReport take as item. Those two read getId and
                    // getRewardText from the item.
                    @Override
                    protected void onResult(ArrayList<OtherDownTaskBean> otherDownTaskBeans) {
                        httpResult.success(otherDownTaskBeans);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 水王选择列表 byWaterList
     */
    public void byWaterList(final HttpLibResult<WaterListBean> httpResult) {
        ((HttpApi) httpApi).byWaterList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<WaterListBean>() {
                    // byWaterList is a plain fetch with no parameters. It returns one
                    // WaterListBean rather than a list, unlike getWaterNumber, which returns an
                    // ArrayList.
                    @Override
                    protected void onResult(WaterListBean waterListBean) {
                        httpResult.success(waterListBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 超水 createUserWater
     */
    public void createUserWater(String urgeId, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).createUserWater(urgeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {
                    // The single argument is named urgeId here and is passed through as
                    // HttpApi.createUserWater's only argument, with no check for null or empty.
                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        httpResult.success(rewardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 超水记录 getWaterNumber
     */
    public void getWaterNumber(final HttpLibResult<ArrayList<EveryDayWater>> httpResult) {
        ((HttpApi) httpApi).getWaterNumber()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ArrayList<EveryDayWater>>() {
                    // getWaterNumber delivers an ArrayList<EveryDayWater>. On the no-argument
                    // success path the caller gets no list, so that path needs its own handling.
                    @Override
                    protected void onResult(ArrayList<EveryDayWater> everyDayWaters) {
                        httpResult.success(everyDayWaters);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }


    /**
     * 奖励翻倍 rewardDouble
     */
    public void rewardDouble(String id, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).rewardDouble(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {
                    // rewardDouble is the doubling call that takes an explicit id. turntableDouble
                    // takes none, and signDouble takes a type instead, so each doubling call needs
                    // different input.
                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        httpResult.success(rewardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 转盘奖品列表 getTurntableList
     */
    public void getTurntableList(final HttpLibResult<ZhuanPanListBean> httpResult) {
        ((HttpApi) httpApi).getTurntableList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ZhuanPanListBean>() {
                    // getTurntableList returns a ZhuanPanListBean and takes no arguments.
                    // createTurntableReward, turntableShare and turntableDouble are separate
                    // requests that this class does not sequence.
                    @Override
                    protected void onResult(ZhuanPanListBean zhuanPanListBean) {
                        httpResult.success(zhuanPanListBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 转盘分享 turntableShare
     */
    public void turntableShare(final HttpLibResult<ShareBean> httpResult) {
        ((HttpApi) httpApi).turntableShare()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ShareBean>() {
                    // turntableShare sends nothing from the caller and returns a ShareBean. It is
                    // the only method here producing that type, while getInvitePoster returns the
                    // separate ShareImgBean.
                    @Override
                    protected void onResult(ShareBean shareBean) {
                        httpResult.success(shareBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }


    /**
     * 开宝箱翻倍 openBoxDouble
     */
    public void openBoxDouble(String id, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).openBoxDouble(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {
                    // openBoxDouble forwards id exactly like openBox below. The RewardBean it
                    // yields comes from a different HttpApi endpoint, so the id must match what
                    // that endpoint expects.
                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        httpResult.success(rewardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 开宝箱 openBox
     */
    public void openBox(String id, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).openBox(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {
                    // openBox shares its signature with openBoxReward and openBoxDouble. Check the
                    // HttpApi call name here before reusing this body for another box action.
                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        httpResult.success(rewardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 转盘抽奖 createTurntableReward
     */
    public void createTurntableReward(final HttpLibResult<ChouJiangBean> httpResult) {
        ((HttpApi) httpApi).createTurntableReward()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ChouJiangBean>() {
                    // createTurntableReward returns a ChouJiangBean rather than the RewardBean
                    // used by turntableDouble, so the spin result and its doubling are handled as
                    // different types.
                    @Override
                    protected void onResult(ChouJiangBean chouJiangBean) {
                        httpResult.success(chouJiangBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 我的钱包 getMyWallet
     */
    public void getMyWallet(final HttpLibResult<WalletBean> httpResult) {
        ((HttpApi) httpApi).getMyWallet()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<WalletBean>() {
                    // getMyWallet is a parameterless fetch delivering one WalletBean to
                    // success(body) on the main thread.
                    @Override
                    protected void onResult(WalletBean walletBean) {
                        httpResult.success(walletBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 实时领取金币 userCashRewardList
     */
    public void userCashRewardList(final HttpLibResult<ArrayList<NoLoginList>> httpResult) {
        ((HttpApi) httpApi).userCashRewardList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ArrayList<NoLoginList>>() {
                    // The element type is NoLoginList even though the method name is
                    // userCashRewardList. The generic parameter, not the name, decides what the
                    // callback receives.
                    @Override
                    protected void onResult(ArrayList<NoLoginList> list) {
                        httpResult.success(list);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }


    /**
     * 转盘翻倍 turntableDouble
     */
    public void turntableDouble(final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).turntableDouble()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {
                    // turntableDouble sends no id, so it cannot name which spin to double.
                    // Whatever selects the spin is outside the arguments passed here.
                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        httpResult.success(rewardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }
    /**
     * 签到翻倍 signDouble
     */
    public void signDouble(String type,final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).signDouble(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {
                    // Doubled sign-in reward for the given type.
                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        httpResult.success(rewardBean);
                    }

                    // The type string in signDouble is forwarded without validation; null or empty
                    // values reach HttpApi.signDouble unchanged.
                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }


    /**
     * 使token失效
     */
    public void invalidateToken(final HttpLibResult<Object> httpResult) {
        ((HttpApi) httpApi).invalidateToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<Object>() {
                    // invalidateToken takes nothing and returns an untyped body. This class does
                    // not clear any local token state on success, so that is left to the caller.
                    @Override
                    protected void onResult(Object o) {
                        httpResult.success(o);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 兑换列表
     */
    public void getCashList(final HttpLibResult<TiXianBean> httpResult) {
        ((HttpApi) httpApi).getCashList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<TiXianBean>() {
                    // getCashList returns a TiXianBean. The related createCashInfo takes an id and
                    // returns the different TIXianOverBean, so the two steps of cashing out use
                    // different types.
                    @Override
                    protected void onResult(TiXianBean tiXianBean) {
                        httpResult.success(tiXianBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 任务列表 getCheckTasks
     */
    public void getCheckTasks(final HttpLibResult<ArrayList<OtherDownTaskBean>> httpResult) {
        ((HttpApi) httpApi).getCheckTasks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ArrayList<OtherDownTaskBean>>() {
                    // getCheckTasks returns the same ArrayList<OtherDownTaskBean> type as
                    // getDownloadTasks. Items from either list can therefore be passed to either
                    // finish report, and only the caller keeps them matched.
                    @Override
                    protected void onResult(ArrayList<OtherDownTaskBean> otherDownTaskBeans) {
                        httpResult.success(otherDownTaskBeans);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * getHistoryNum fetches a HistoryNumBean with no arguments, using the same io subscription and
     * main-thread delivery as the rest of the class.
     */
    public void getHistoryNum(final HttpLibResult<HistoryNumBean> httpResult) {
        ((HttpApi) httpApi).getHistoryNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<HistoryNumBean>() {
                    @Override
                    protected void onResult(HistoryNumBean historyNumBean) {
                        httpResult.success(historyNumBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 生成提现
     */
    public void createCashInfo(String id, final HttpLibResult<TIXianOverBean> httpResult) {
        ((HttpApi) httpApi).createCashInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<TIXianOverBean>() {
                    // createCashInfo forwards id unchanged. Calling it twice sends two requests,
                    // since this class does not block duplicate submissions.
                    @Override
                    protected void onResult(TIXianOverBean tiXianOverBean) {
                        httpResult.success(tiXianOverBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }


    /**
     * 首页的卡片任务 byHomeCardList
     */
    public void byHomeCardList(final HttpLibResult<ArrayList<MainCardBean>> httpResult) {
        ((HttpApi) httpApi).byHomeCardList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ArrayList<MainCardBean>>() {
                    // byHomeCardList delivers an ArrayList<MainCardBean> and takes no arguments.
                    @Override
                    protected void onResult(ArrayList<MainCardBean> mainCardBean) {
                        httpResult.success(mainCardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 我的邀请好友 getInviteFriends
     */
    public void getInviteFriends(final HttpLibResult<FriendListBean> httpResult) {
        ((HttpApi) httpApi).getInviteFriends()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<FriendListBean>() {
                    // getInviteFriends returns one FriendListBean rather than a bare list, so any
                    // paging or totals are read from that bean.
                    @Override
                    protected void onResult(FriendListBean friendListBean) {
                        httpResult.success(friendListBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 邀请好友首页 inviteHome
     */
    public void inviteHome(final HttpLibResult<YaoQingBean> httpResult) {
        ((HttpApi) httpApi).inviteHome()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<YaoQingBean>() {
                    // inviteHome is a parameterless fetch returning a YaoQingBean to
                    // success(body).
                    @Override
                    protected void onResult(YaoQingBean yaoQingBean) {
                        httpResult.success(yaoQingBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }


    /**
     * 邀请好友海报 getInvitePoster
     */
    public void getInvitePoster(final HttpLibResult<ShareImgBean> httpResult) {
        ((HttpApi) httpApi).getInvitePoster()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ShareImgBean>() {
                    // getInvitePoster returns a ShareImgBean, a different type from the ShareBean
                    // returned by turntableShare.
                    @Override
                    protected void onResult(ShareImgBean shareImgBean) {
                        httpResult.success(shareImgBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 邀请码绑定上级 bindSuperior
     */
    public void bindSuperior(String inviteCode, final HttpLibResult<BindSuperiorBean> httpResult) {
        ((HttpApi) httpApi).bindSuperior(inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<BindSuperiorBean>() {
                    // Result of binding the inviter code inviteCode as superior.
                    @Override
                    protected void onResult(BindSuperiorBean bindSuperiorBean) {
                        httpResult.success(bindSuperiorBean);
                    }

                    // inviteCode is forwarded untouched. This class trims nothing and checks
                    // neither empty nor null codes before the request goes out.
                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * createUser
     */
    public void createUser(final HttpLibResult<CreateUser> httpResult) {
        ((HttpApi) httpApi).createUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<CreateUser>() {
                    // createUser sends no caller data and returns a CreateUser bean, so any device
                    // or account details are supplied inside HttpApi.
                    @Override
                    protected void onResult(CreateUser createUser) {
                        httpResult.success(createUser);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * getUserInfo
     */
    public void getUserInfo(final HttpLibResult<UserInfo> httpResult) {
        ((HttpApi) httpApi).getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<UserInfo>() {
                    // getUserInfo is a parameterless fetch returning a UserInfo bean on the main
                    // thread.
                    @Override
                    protected void onResult(UserInfo userInfo) {
                        httpResult.success(userInfo);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 新人礼包信息
     */
    public void getNewPeopleGiftData(final HttpLibResult<NewPeopleGiftData> httpResult) {
        ((HttpApi) httpApi).getNewPeopleGiftData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<NewPeopleGiftData>() {
                    // getNewPeopleGiftData fetches the gift details; receiveNewPeopleGift below
                    // claims one by id. This class does not require them to be called in that
                    // order.
                    @Override
                    protected void onResult(NewPeopleGiftData data) {
                        httpResult.success(data);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 领取新人礼包
     */
    public void receiveNewPeopleGift(String id, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).receiveNewPeopleGift(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {
                    // The id in receiveNewPeopleGift is forwarded as-is and the reward comes back
                    // as a RewardBean, like the other claim calls.
                    @Override
                    protected void onResult(RewardBean info) {
                        httpResult.success(info);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }


    /**
     * 获取浮标信息
     */
    public void getBuoyData(final HttpLibResult<BuoyData> httpResult) {
        ((HttpApi) httpApi).getBuoyData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<BuoyData>() {
                    // getBuoyData pairs with receiveBuoy in the same way as the new-user gift pair
                    // above: one fetch, then one claim by id.
                    @Override
                    protected void onResult(BuoyData data) {
                        httpResult.success(data);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 领取浮标
     */
    public void receiveBuoy(String id, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).receiveBuoy(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {
                    // receiveBuoy forwards id without checking it against any BuoyData previously
                    // fetched.
                    @Override
                    protected void onResult(RewardBean data) {
                        httpResult.success(data);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }


    /**
     * 领取常驻金
     */
    public void receiveKeepGold(String walkNum, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).receiveKeepGold(walkNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {
                    // Reward for claiming resident gold for walkNum.
                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        httpResult.success(rewardBean);
                    }

                    // walkNum is a String here, as in reportWalkNum. A step count must be
                    // converted to text by the caller, for example 8000 to "8000".
                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 金币时间加速
     */
    public void goldTimeAccelerate(String id, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).goldTimeAccelerate(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {
                    // goldTimeAccelerate forwards id and yields a RewardBean; this class keeps no
                    // timer state of its own.
                    @Override
                    protected void onResult(RewardBean rewardBean) {
                        httpResult.success(rewardBean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 上传应用包信息
     */
    public void uploadTask(String packages, final HttpLibResult<ArrayList<UploadPackages>> httpResult) {
        ((HttpApi) httpApi).uploadPackageInfo(packages)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ArrayList<UploadPackages>>() {
                    // The public name is uploadTask, but it calls uploadPackageInfo and passes
                    // packages through as its only argument.
                    @Override
                    protected void onResult(ArrayList<UploadPackages> uploadPackages) {
                        httpResult.success(uploadPackages);
                    }

                    // packages is a single String, so joining several package names into one value
                    // has to happen before uploadTask is called.
                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 微信登陆
     */
    public void weChatLogin(String code, final HttpLibResult<WeChatLogin> httpResult) {
        ((HttpApi) httpApi).weChatLogin(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<WeChatLogin>() {
                    // weChatLogin forwards code unchanged. It and refreshToken both deliver a
                    // WeChatLogin bean, so callers can handle both results the same way.
                    @Override
                    protected void onResult(WeChatLogin weChatLogin) {
                        httpResult.success(weChatLogin);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 刷新token
     */
    public void refreshToken(final HttpLibResult<WeChatLogin> httpResult) {
        ((HttpApi) httpApi).refreshToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<WeChatLogin>() {
                    // refreshToken takes no arguments from the caller, so the current token it
                    // relies on is not passed through this class.
                    @Override
                    protected void onResult(WeChatLogin weChatLogin) {
                        httpResult.success(weChatLogin);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 邀请记录
     */
    public void byCashDetails(final HttpLibResult<ArrayList<InviteMoneyBean>> httpResult) {
        ((HttpApi) httpApi).byCashDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ArrayList<InviteMoneyBean>>() {
                    // byCashDetails delivers an ArrayList<InviteMoneyBean> and takes no arguments.
                    @Override
                    protected void onResult(ArrayList<InviteMoneyBean> list) {
                        httpResult.success(list);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 红包列表
     */
    public void getRedPacketList(final HttpLibResult<RedPackBean> httpResult) {
        ((HttpApi) httpApi).getRedPacketList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RedPackBean>() {
                    // getRedPacketList returns one RedPackBean. openRedPacket below needs both a
                    // type and an id taken from the packets.
                    @Override
                    protected void onResult(RedPackBean bean) {
                        httpResult.success(bean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }


    /**
     * 拆红包
     */
    public void openRedPacket(String type, String id, final HttpLibResult<RewardBean> httpResult) {
        ((HttpApi) httpApi).openRedPacket(type, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<RewardBean>() {
                    // openRedPacket forwards type and id in that order. Both are Strings, so
                    // swapped arguments still compile and send the wrong values.
                    @Override
                    protected void onResult(RewardBean bean) {
                        httpResult.success(bean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }


    /**
     * 视频回调
     */
    public void video(final HttpLibResult<Object> httpResult) {
        ((HttpApi) httpApi).video("\u6d4b\u8bd5")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<Object>() {
                    // The argument to HttpApi.video is a fixed string literal and not caller
                    // input, so every call sends the same value.
                    @Override
                    protected void onResult(Object bean) {
                        httpResult.success(bean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * 点击统计
     */
    public void click(final HttpLibResult<Object> httpResult) {
        ((HttpApi) httpApi).click("\u6d4b\u8bd5")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<Object>() {
                    // click sends the same fixed literal as video. Only the HttpApi method called
                    // differs between the two.
                    @Override
                    protected void onResult(Object bean) {
                        httpResult.success(bean);
                    }

                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }


    /**
     * 上报步数
     */
    public void reportWalkNum(String walkNum, final HttpLibResult<Object> httpResult) {
        ((HttpApi) httpApi).reportWalkNum(walkNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<Object>() {
                    // Untyped result of reporting the step count, passed as the string walkNum.
                    @Override
                    protected void onResult(Object bean) {
                        httpResult.success(bean);
                    }

                    // reportWalkNum forwards the same kind of walkNum string as receiveKeepGold,
                    // but returns an untyped body instead of a RewardBean.
                    @Override
                    protected void onResult() {
                        httpResult.success();
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }


    /**
     * 安装完成上报
     */
    public void installFinishReport(OtherDownTaskBean item, final HttpLibResult<Object> result) {
        ((HttpApi) httpApi).installFinishReport(item.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<Object>() {
                    // item.getId() is evaluated when installFinishReport is called, before
                    // subscribing. A null item therefore throws NullPointerException on the
                    // caller's thread and no request is sent.
                    @Override
                    protected void onResult(Object bean) {
                        // On the typed-body path, installFinishReport only forwards. The toast and
                        // RefreshTask event below happen only on the no-argument path.
                        result.success(bean);
                    }

                    // item is captured by this anonymous observer, so getRewardText is read when
                    // the callback runs, not when the request is made. A change to item in between
                    // shows the new text.
                    @Override
                    protected void onResult() {
                        //提示奖励并刷新任务
                        ToastUtils.showToast(BaseApplication.context, item.getRewardText());
                        // The RefreshTask event is posted before result.success() is called, so
                        // task-list refreshing is started ahead of the caller's own success
                        // handling.
                        EventBus.getDefault().post(new RefreshTask());
                        // result.success() is called last, after the toast and the event.
                        result.success();
                    }

                    @Override
                    protected void onOver() {
                        // The over hook does nothing extra in the finish reports, so the toast
                        // appears only through the no-argument onResult.
                        result.over();
                    }
                });
    }

    /**
     * 手动点击完成任务
     */
    public void checkTaskFinishReport(OtherDownTaskBean item, final HttpLibResult<Object> result) {
        ((HttpApi) httpApi).checkTaskFinishReport(item.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<Object>() {
                    // checkTaskFinishReport also reads item.getId() eagerly, so item must be
                    // non-null when it is called. The typed-body path again only forwards to
                    // result.
                    @Override
                    protected void onResult(Object bean) {
                        result.success(bean);
                    }

                    @Override
                    protected void onResult() {
                        // BaseApplication.context is used for the toast so the message does not
                        // depend on a live screen. It shows the same reward text as in
                        // installFinishReport.
                        ToastUtils.showToast(BaseApplication.context, item.getRewardText());
                        //刷新任务
                        EventBus.getDefault().post(new RefreshTask());
                        // As in installFinishReport, success is reported only after the toast and
                        // the RefreshTask post.
                        result.success();
                    }

                    @Override
                    protected void onOver() {
                        // over() is forwarded unchanged, ending checkTaskFinishReport with the
                        // same shape as the other methods.
                        result.over();
                    }
                });
    }
}
