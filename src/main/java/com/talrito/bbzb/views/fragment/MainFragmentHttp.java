/*
 * Drives the home fragment's network-backed widgets. It fetches the new-user gift list and the
 * gold-coin float data through Http and writes the results straight into the fragment's public
 * views. Two CountDownTimers run the gift expiry and the gold unlock countdown. buoyData holds the
 * latest float response, which receiveBuoy reads to choose between claiming and opening the
 * speed-up dialog; claims, dialog callbacks and timer ends call getBuoyData again to refresh.
 * iconListBeans and iconListBeansIndex track which entry of the rotating third float is shown, and
 * refreshLeftBoxInfo opens that entry and then advances.
 */
package com.talrito.bbzb.views.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.Constance;
import com.talrito.bbzb.base.Super;
import com.talrito.bbzb.bean.BuoyData;
import com.talrito.bbzb.bean.NewPeopleGiftData;
import com.talrito.bbzb.bean.RewardBean;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.listAdapter.NewPeopleGiftAdapter;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.utils.ToastUtils;
import com.talrito.bbzb.views.activity.ActiveWebView;
import com.talrito.bbzb.views.activity.DrinkWaterActivity;
import com.talrito.bbzb.views.activity.MyFriendActivity;
import com.talrito.bbzb.views.activity.ZhuanPanActivity;
import com.talrito.bbzb.views.dialog.GoldTimeAccelerateDialog;
import com.talrito.bbzb.views.dialog.ReceiveGoldOverDialog;
import com.solnolio.httplib.base.HttpLibResult;

import java.util.List;

/**
 * Keeps each timer in a field so that creating a new countdown can cancel the one already running.
 */
public class MainFragmentHttp {
	
	//首页数据
	public BuoyData buoyData;
	private MainFragment mainFragment;
	
	//新人礼包定时器
	private CountDownTimer newPeopleTimer;
	//领金币定时器
	private CountDownTimer buoyTimer;
	
	//  左侧三个按钮的list
	private List<BuoyData.IconListBean> iconListBeans;
	//   下标---》  左侧三个按钮-》切换时的小标
	public int iconListBeansIndex = 0;

	
	public MainFragmentHttp(MainFragment mainFragment) {
		this.mainFragment = mainFragment;
	}

	/**
	 * 获取新人礼包数据
	 */
	public void updateNewPeopleGiftData() {
		// A null body in success(data) and the no-argument success() both hide the gift block;
		// otherwise the block is shown and the list is filled.
		Http.getInstance().getNewPeopleGiftData(new HttpLibResult<NewPeopleGiftData>() {
			@Override
			public void success(NewPeopleGiftData data) {
				if(data == null){
					mainFragment.main_new_user_layout.setVisibility(View.GONE);
					return;
				}

				mainFragment.main_new_user_layout.setVisibility(View.VISIBLE);
				
				//计时器
				if(newPeopleTimer == null){
					// The timer is created only on the first response, and later refreshes leave
					// the running countdown alone. end_time is read as whole seconds remaining, so
					// "90" gives a 90 000 ms countdown.
					createNewPeopleGiftTimer(Integer.parseInt(data.getEnd_time()));
				}

				// The adapter, the 3-column grid and the click listener are wired once; later
				// calls only swap the list data.
				if(mainFragment.newPeopleGiftAdapter == null){
					mainFragment.newPeopleGiftAdapter = new NewPeopleGiftAdapter(R.layout.item_new_people_gift);
					mainFragment.new_people_gift_list.setAdapter(mainFragment.newPeopleGiftAdapter);
					mainFragment.new_people_gift_list.setLayoutManager(new GridLayoutManager(mainFragment.getContext(),3));
					mainFragment.createNewPeopleGiftAdapterListener();
				}

				mainFragment.newPeopleGiftAdapter.setNewData(data.getList());
			}
			@Override
			public void success() {
				mainFragment.main_new_user_layout.setVisibility(View.GONE);
			}

			@Override
			public void over() {

			}
		});
	}

	/**
	 * 领取新人礼包
	 * @param commissionId 金币礼包id
	 */
	public void receiveNewPeopleGift(String commissionId) {
		Http.getInstance().receiveNewPeopleGift(commissionId, new HttpLibResult<RewardBean>() {
			@Override
			public void success(RewardBean bean) {
				// After a claim, the gift list is reloaded so the claimed item's state comes from
				// the server, and then the reward value is toasted.
				updateNewPeopleGiftData();
				ToastUtils.showToast(mainFragment.getContext(),bean.getReward()+"");
			}

			@Override
			public void success() {

			}

			@Override
			public void over() {

			}
		});
	}


	/**
	 * 新人礼包定时器
	 * @param time 单位秒
	 */
	private void createNewPeopleGiftTimer(int time){
		if(newPeopleTimer != null){
			newPeopleTimer.cancel();
			newPeopleTimer = null;
		}

		// Ticks once per second, and CountDownTimer fires the first tick right after start, so the
		// text appears immediately.
		newPeopleTimer = new CountDownTimer(time * 1000,1000) {
			@SuppressLint("SetTextI18n")
			@Override
			public void onTick(long millisUntilFinished) {
				// Example: 3 725 000 ms left gives 3725 s, then 62 min, which is 1 h and 2 min,
				// plus 5 s, shown as "（01:02:05后消失）".
				long totalSeconds = millisUntilFinished / 1000;
				long minutes = totalSeconds / 60;
				long hours = minutes / 60;
				minutes = minutes % 60;
				long seconds = totalSeconds % 60;

				if (mainFragment !=null) {
					mainFragment.new_people_gift_time_text.setText("（" + (hours < 10 ? "0" + hours : hours) + ":" + (minutes < 10 ? "0" + minutes : minutes) + ":" + (seconds < 10 ? "0" + seconds : seconds) + "后消失）");
				}
			}
			@Override
			public void onFinish() {
				// When the countdown runs out, the whole gift block is hidden until a later fetch
				// shows it again.
				if(mainFragment !=null){
					 mainFragment.main_new_user_layout.setVisibility(View.GONE);
				}
			}
		}.start();
	}

	/**
	 * 获取领金币列表信息
	 */
	public void getBuoyData() {
		Http.getInstance().getBuoyData(new HttpLibResult<BuoyData>() {
			@SuppressLint("SetTextI18n")
			@Override
			public void success(BuoyData buoyData) {

					// The response is stored before the views are updated, so receiveBuoy always
					// works from the latest response.
					MainFragmentHttp.this.buoyData = buoyData;

					//先看是否两个都可以点
					if (buoyData.getLeft() == null && buoyData.getRight() == null) {
						mainFragment.main_float_gold_1.setVisibility(View.VISIBLE);
						mainFragment.main_float_gold_1.setEnabled(true);
						mainFragment.main_float_gold_1_gold.setText("?");

						mainFragment.main_float_gold_2.setVisibility(View.VISIBLE);
						mainFragment.main_float_gold_2.setEnabled(true);
						mainFragment.main_float_gold_2_gold.setText("?");
					} else if (buoyData.getLeft() != null && buoyData.getRight() != null) {
						mainFragment.main_float_gold_1.setVisibility(View.VISIBLE);
						mainFragment.main_float_gold_2.setVisibility(View.VISIBLE);

						mainFragment.main_float_gold_1.setEnabled(true);
						mainFragment.main_float_gold_2.setEnabled(true);

						// Only the left slot's end_time decides whether both floats are locked,
						// and "0" means unlocked. Any other value is passed to createGoldTime,
						// which treats it as a Unix time in seconds.
						if (!buoyData.getLeft().getEnd_time().equals("0")) {
							//锁定状态->启动定时器的状态
							mainFragment.main_float_gold_1_gold.setText(" ? ");
							mainFragment.main_float_gold_2_gold.setText(" ? ");
							//启动定时器
							createGoldTime(Integer.parseInt(buoyData.getLeft().getEnd_time()));
						} else {
							//两个都开始了 点亮状态 上面是领金币
							mainFragment.main_float_gold_1_gold.setText(" " + buoyData.getLeft().getAmount() + " ");
							mainFragment.main_float_gold_1_title.setText("领取金币");
							mainFragment.main_float_gold_2_gold.setText(" " + buoyData.getRight().getAmount() + " ");
							mainFragment.main_float_gold_2_title.setText("领取金币");
							// Cancels any countdown still running, so its ticks cannot overwrite
							// the "领取金币" titles.
							if (buoyTimer != null) {
								buoyTimer.cancel();
								buoyTimer = null;
							}
						}

					} else if (buoyData.getRight() != null) {
						//第一个不可以点，第二个可以点
						mainFragment.main_float_gold_1.setVisibility(View.INVISIBLE);
						mainFragment.main_float_gold_1.setEnabled(false);

						mainFragment.main_float_gold_2.setVisibility(View.VISIBLE);
						mainFragment.main_float_gold_2.setEnabled(true);
						mainFragment.main_float_gold_2_gold.setText(" " + buoyData.getRight().getAmount() + " ");
					} else {
						//第一个可以点 第二个不可以点
						mainFragment.main_float_gold_1.setVisibility(View.VISIBLE);
						mainFragment.main_float_gold_1.setEnabled(true);

						mainFragment.main_float_gold_2.setVisibility(View.INVISIBLE);
						mainFragment.main_float_gold_2.setEnabled(false);
						mainFragment.main_float_gold_1_gold.setText(" " + buoyData.getLeft().getAmount() + " ");
					}


					// An empty icon list hides the third float; initLeftBoxInfo also returns early
					// in that case.
					if (buoyData.getIcon_list().size() == 0) {
						//没有数据 隐藏
						mainFragment.main_float_gold_3.setVisibility(View.GONE);
					}

					// The first response fills the list. Later responses replace it only when the
					// size changes, and they keep the current index while it is inside the new list.
					if (iconListBeans == null) {
						iconListBeans = buoyData.getIcon_list();
						initLeftBoxInfo();
					} else {
						// The list is compared only by size, so a same-size list with different
						// entries keeps the old one.
						if (iconListBeans.size() != buoyData.getIcon_list().size()) {
							iconListBeans = buoyData.getIcon_list();
							if (iconListBeansIndex >= iconListBeans.size()) iconListBeansIndex = 0;
							initLeftBoxInfo();
						}
					}


					buoyData.getIs_sign().equals("0");
			}

			@Override
			public void success() {

			}

			@Override
			public void over() {

			}


		});
	}

	/**
	 * 领取金币 两个悬浮窗
	 * @param isLeft 是左侧按钮
	 */
	public void receiveBuoy(boolean isLeft) {
		// With no data yet, a tap only starts a fetch, and the user has to tap again after it
		// arrives.
		if(buoyData == null){
			getBuoyData();
			return;
		}

		// Both slots null is treated as the daily limit being reached, so a toast is shown and no
		// request is sent.
		if(buoyData.getRight() == null && buoyData.getLeft() == null){
			Toast.makeText(mainFragment.getContext(),"今日已达上限",Toast.LENGTH_SHORT).show();
			return;
		}
		
		String id = "";
		// A slot whose end_time is not "0" is still counting down, so it opens the speed-up dialog
		// instead of being claimed.
		if(isLeft){
			if(!buoyData.getLeft().getEnd_time().equals("0")){
				showGoldTimeAccelerateDialog(buoyData.getLeft().getId(), Integer.parseInt(buoyData.getLeft().getEnd_time()));
				return;
			}
			id = buoyData.getLeft().getId();
		}else {
			if(!buoyData.getRight().getEnd_time().equals("0")){
				showGoldTimeAccelerateDialog(buoyData.getRight().getId(), Integer.parseInt(buoyData.getRight().getEnd_time()));
				return;
			}
			id = buoyData.getRight().getId();
		}

		// Both success forms refresh the float data, but only the one carrying a bean shows the
		// reward dialog first.
		Http.getInstance().receiveBuoy(id, new HttpLibResult<RewardBean>() {

			@Override
			public void success(RewardBean bean) {
				new ReceiveGoldOverDialog(mainFragment.getContext(),bean.getReward()).show();
				
				getBuoyData();
			}

			@Override
			public void success() {
				getBuoyData();
			}

			@Override
			public void over() {

			}
		});

	}


	/**
	 * 初始化 悬浮窗3 数据（ 左下角 ）
	 */
	public void initLeftBoxInfo(){
		//是否为空？为空-》返回
		if (iconListBeans.size() == 0) {
			return;
		}
		// Reads the entry at iconListBeansIndex, which getBuoyData resets to 0 whenever a new,
		// shorter list would leave it out of range.
		mainFragment.main_float_gold_3.setVisibility(View.VISIBLE);
		mainFragment.main_float_gold_3_title.setText(iconListBeans.get(iconListBeansIndex).getName());
		Glide.with(mainFragment).load(iconListBeans.get(iconListBeansIndex).getIcon_url())
				.into(mainFragment.main_float_gold_3_icon);
	}

	/**
	 * 领取喝水 步数金币
	 * @param keepNumber 步数（单位 步）
	 */
	public void receiveKeepGold(final String keepNumber) {
		// An empty string stops before any request. Any other value is parsed as an int in the
		// success handler.
		if (keepNumber.equals("")) return;

		Http.getInstance().receiveKeepGold(keepNumber, new HttpLibResult<RewardBean>() {
			@Override
			public void success(RewardBean bean) {
				ToastUtils.makeToast(mainFragment.getContext(), "领了" + bean.getReward() + "金币");


				int waitReceiveStepNumber = Integer.parseInt(keepNumber);
				// Rounds the claimed steps down to a multiple of keepToGoldMultiple. For example,
				// with 1234 steps and a multiple of 100, 1234 - 34 = 1200 is saved as today's
				// received count, so the 34 leftover steps can still count later.
				waitReceiveStepNumber = waitReceiveStepNumber - waitReceiveStepNumber % Integer.parseInt(Constance.buildConfig.keepToGoldMultiple);

				//领过之后 把当前领取的步数 减去被积分除不尽的步数余数
				SPUtil.put("spSaveUserTodayKeepReceiveNumber", "" + (waitReceiveStepNumber));


				//隐藏
				mainFragment.main_float_gold_4_title.setText("");
				mainFragment.main_float_gold_4_gold.setText("");
				mainFragment.main_float_gold_4.setVisibility(View.GONE);
			}

			@Override
			public void over() {

			}

			@Override
			public void success() {

			}
		});
	}

	/**
	 * 刷新悬浮窗3图标
	 */
	public void refreshLeftBoxInfo(){
		// First acts on the entry currently shown. An "activity:" URL opens a local screen chosen
		// by keyword, with ":games" and ":watch" matching but starting nothing. An http or https
		// URL opens ActiveWebView with the url and title, and any other URL shows an error toast.
		if(iconListBeans!=null){
			if(iconListBeans.size()>iconListBeansIndex){
				if(iconListBeans.get(iconListBeansIndex).getUrl().startsWith("activity:")){
					if(mainFragment.getActivity()!=null){
						if(iconListBeans.get(iconListBeansIndex).getUrl().contains(":water")){
							mainFragment.getActivity().startActivity(new Intent(mainFragment.getActivity(), DrinkWaterActivity.class));
						}else if (iconListBeans.get(iconListBeansIndex).getUrl().contains(":share")) {
							mainFragment.getActivity().startActivity(new Intent(mainFragment.getActivity(), MyFriendActivity.class));
						}else if (iconListBeans.get(iconListBeansIndex).getUrl().contains(":turntable")) {
							mainFragment.getActivity().startActivity(new Intent(mainFragment.getActivity(), ZhuanPanActivity.class));
						}else if (iconListBeans.get(iconListBeansIndex).getUrl().contains(":games")) {
						}else if (iconListBeans.get(iconListBeansIndex).getUrl().contains(":watch")) {
						}
					}
				}else if(iconListBeans.get(iconListBeansIndex).getUrl().startsWith("http:") ||
						iconListBeans.get(iconListBeansIndex).getUrl().startsWith("https:")){
					//网页链接使用内置浏览器打开
					if(mainFragment.getActivity()!=null){
						mainFragment.startActivity(new Intent(mainFragment.getActivity(), ActiveWebView.class)
								.putExtra("url",iconListBeans.get(iconListBeansIndex).getUrl())
								.putExtra("title",iconListBeans.get(iconListBeansIndex).getName()));
					}
				}else {
					ToastUtils.makeToast(Super.getContext(),"好像出了一点小问题～");
				}
			}
		}

		// Then advances to the next entry. With 3 entries, index 2 becomes 3, which equals the
		// size and wraps to 0.
		iconListBeansIndex++;

		if(iconListBeans!=null){
			// With an empty list the index keeps growing past the size, and nothing is shown.
			if(iconListBeans.size() >= iconListBeansIndex){
				if(iconListBeansIndex == iconListBeans.size()){
					iconListBeansIndex = 0;
				}

				mainFragment.main_float_gold_3.setVisibility(View.VISIBLE);
				mainFragment.main_float_gold_3_title.setText(iconListBeans.get(iconListBeansIndex).getName());
				Glide.with(mainFragment).load(iconListBeans.get(iconListBeansIndex).getIcon_url())
						.into(mainFragment.main_float_gold_3_icon);
			}
		}
	}

	/**
	 * 加时弹窗
	 * @param buoyId       领金币typeID
	 * @param end_time     启动时间
	 */
	private void showGoldTimeAccelerateDialog(String buoyId,int end_time) {
		// The dialog's callback ignores its argument and reloads the float data so the updated
		// end_time is displayed.
		new GoldTimeAccelerateDialog(mainFragment.getContext(), buoyId,end_time, bean -> {
			//倒计时数据
			getBuoyData();
		}).show();
	}


	/**
	 * 金币倒计时
	 */
	public void createGoldTime(int maxTime) {
		if (buoyTimer != null) {
			buoyTimer.cancel();
			buoyTimer = null;
		}
		// maxTime is an absolute Unix time in seconds, and the duration is what remains from now.
		// A maxTime 1000 s ahead gives a 1 000 000 ms countdown.
		buoyTimer = new CountDownTimer((maxTime - System.currentTimeMillis() / 1000) * 1000, 1000) {
			@SuppressLint("SetTextI18n")
			@Override
			public void onTick(long millisUntilFinished) {
				// Remaining time is recomputed from the clock on each tick rather than from
				// millisUntilFinished, and the hours part is dropped while it is zero. For
				// example, 125 s shows "02:05" and 3725 s shows "01:02:05".
				long nowTime = System.currentTimeMillis() / 1000;
				long hh = (maxTime - nowTime) / 60 / 60 ;
				long minute = (maxTime - nowTime) / 60 % 60;
				long second = (maxTime - nowTime) % 60;
				String showTime;
				if(hh<=0){
					showTime = (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second) ;
				}else {
					showTime = (hh < 10 ? "0" + hh : hh) + ":" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second) ;
				}
				mainFragment.main_float_gold_1_title.setText(showTime);
				mainFragment.main_float_gold_2_title.setText(showTime);
			}
			@Override
			public void onFinish() {
				//完成了 再次 上方两个 领取金币
				mainFragment.main_float_gold_1_title.setText("金币奖励");
				mainFragment.main_float_gold_2_title.setText("金币奖励");

				//倒计时结束之后重新设置数据
				getBuoyData();
			}
		}.start();
	}





}
