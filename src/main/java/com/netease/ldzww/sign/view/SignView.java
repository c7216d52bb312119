/*
 * Lays out seven SignItemView cells, a time text, a notice text, a sign button and a close button,
 * and turns a SignInfo into their states. setSignInfo marks the days before hasChecked as taken.
 * When today's status is 0, it also marks the next day as today and keeps that cell in rewardItem.
 * showRewardAnimation plays the shine on that cell, disables the button and sends a refresh
 * broadcast, then marks the cell taken when the animation ends. beginSign sets the signing flag,
 * and showRewardAnimation or endSign clears it. Every method first checks the static
 * $ledeIncementalChange hook.
 */
package com.netease.ldzww.sign.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.SignInfo;
import com.netease.ldzww.http.model.SignItemInfo;
import com.netease.ldzww.http.model.SignReward;
import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.ArrayList;
import java.util.List;

public class SignView extends RelativeLayout {
    static LedeIncementalChange $ledeIncementalChange;

	private Context mContext;

	private SignItemView sign1DayItem;
	private SignItemView sign2DayItem;
	private SignItemView sign3DayItem;
	private SignItemView sign4DayItem;
	private SignItemView sign5DayItem;
	private SignItemView sign6DayItem;
	private SignItemView sign7DayItem;

	private TextView timeText;
	private TextView noticeText;
	private Button signButton;
	private ImageView closeButton;


	/**
	 * Holds the seven cells in day order, so index i of the SignInfo cycle maps to
	 * itemViews.get(i).
	 */
	private List<SignItemView> itemViews = new ArrayList<>();

	//标记未领取签到（处于领取动画状态）
	private boolean signing = false;
	public boolean isSigning() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 431113640, new Object[0])) {
			return ((Boolean) $ledeIncementalChange.accessDispatch(this, 431113640, new Object[0])).booleanValue();
		}
		return signing;
	}
	public void beginSign() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1446870734, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -1446870734, new Object[0]);
			return;
		}
		this.signing = true;
	}

	/**
	 * The cell for the day to be signed today. It is null when today is not pending, and then
	 * showRewardAnimation does nothing.
	 */
	private SignItemView rewardItem;

	public SignView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initViews();
	}

	public SignView(Context context) {
		this(context, null);
	}

	public SignView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


	private void initViews() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -833446436, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -833446436, new Object[0]);
			return;
		}
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater == null) {
			return;
		}

		inflater.inflate(R.layout.layout_sign_view, this);

		sign1DayItem = (SignItemView) findViewById(R.id.sign_1_day);
		sign2DayItem = (SignItemView) findViewById(R.id.sign_2_day);
		sign3DayItem = (SignItemView) findViewById(R.id.sign_3_day);
		sign4DayItem = (SignItemView) findViewById(R.id.sign_4_day);
		sign5DayItem = (SignItemView) findViewById(R.id.sign_5_day);
		sign6DayItem = (SignItemView) findViewById(R.id.sign_6_day);
		sign7DayItem = (SignItemView) findViewById(R.id.sign_7_day);

		timeText = (TextView) findViewById(R.id.tv_sign_time);
		noticeText = (TextView) findViewById(R.id.tv_sign_notice);
		signButton = (Button) findViewById(R.id.btn_sign);
		closeButton = (ImageView) findViewById(R.id.iv_close);

		// setSignInfo relies on the cells being added in this day order to map cycle entries to
		// cells.
		itemViews.add(sign1DayItem);
		itemViews.add(sign2DayItem);
		itemViews.add(sign3DayItem);
		itemViews.add(sign4DayItem);
		itemViews.add(sign5DayItem);
		itemViews.add(sign6DayItem);
		itemViews.add(sign7DayItem);
	}



	public void setSignInfo(SignInfo signInfo) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1591780052, new Object[]{signInfo})) {
			$ledeIncementalChange.accessDispatch(this, 1591780052, new Object[]{signInfo});
			return;
		}
		if (signInfo == null) {
			return;
		}

		// Cleared on every call, so a cell from an earlier SignInfo is never animated.
		rewardItem = null;
		signButton.setVisibility(VISIBLE);

		// Status 0 enables the button. Status 1 and every other value disable it, but only status
		// 1 switches the text to the signed text; the others keep the same text as status 0.
		if (signInfo.getTodayStatus() == 0) { //今天未签到
			signButton.setEnabled(true);
			signButton.setText("签到领取");
		} else if (signInfo.getTodayStatus() == 1) {	//今天已领取
			signButton.setClickable(false);
			signButton.setEnabled(false);
			signButton.setText("已签到");
		} else {
			signButton.setClickable(false);
			signButton.setEnabled(false);
			signButton.setText("签到领取");
		}

		// An empty or null remark or activity time leaves the previous text in place.
		if (!TextUtils.isEmpty(signInfo.getRemark())) {
			noticeText.setText(signInfo.getRemark());
		}

		if (!TextUtils.isEmpty(signInfo.getActivityTime())) {
			timeText.setText("活动时间：" + signInfo.getActivityTime());
		}


		// Example: hasChecked 2 with today status 0 marks cells 0 and 1 taken (status 1), makes
		// cell 2 today with status 0 and stores it in rewardItem, and sets cells 3 to 6 to status
		// 0. With today status 1, the cell at hasChecked keeps the status it arrived with and
		// rewardItem stays null. A cycle that is null or not exactly seven long leaves every cell
		// unchanged.
		int hasChecked = signInfo.getHasChecked();
		List<SignItemInfo> cycle = signInfo.getCycle();
		if (cycle != null && cycle.size() == 7) {
			for (int i = 0; i < cycle.size(); i++) {
				SignItemInfo info = cycle.get(i);
				if (i < hasChecked) { //已签到
					info.setTodayStatus(1);
				} else if (i == hasChecked) { //今天待签
					if (signInfo.getTodayStatus() == 0) {
						info.setTodayStatus(0);
						info.setToday(true);
						rewardItem = itemViews.get(i);
					}
				} else { //未签到
					info.setTodayStatus(0);
				}

				// The SignItemInfo objects in the given cycle are changed in place. Each gets the
				// same resource image, and each cell crops its own slice by the item's index.
				info.setUrl(signInfo.getResourceImage());
				itemViews.get(i).setData(cycle.get(i));
			}
		}

	}

	public void setBtnSignListener(View.OnClickListener listener) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1180031655, new Object[]{listener})) {
			$ledeIncementalChange.accessDispatch(this, 1180031655, new Object[]{listener});
			return;
		}
		signButton.setOnClickListener(listener);
	}

	public void setCloseListener(View.OnClickListener listener) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -732529272, new Object[]{listener})) {
			$ledeIncementalChange.accessDispatch(this, -732529272, new Object[]{listener});
			return;
		}
		closeButton.setOnClickListener(listener);
	}

	public void showRewardAnimation(SignReward reward) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 261655210, new Object[]{reward})) {
			$ledeIncementalChange.accessDispatch(this, 261655210, new Object[]{reward});
			return;
		}
		// The flag is cleared at once, before the animation has run, and even when rewardItem is
		// null.
		this.signing = false;

		if (rewardItem != null) {
			rewardItem.playShineAnimation(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -221165884, new Object[]{animation})) {
						$ledeIncementalChange.accessDispatch(this, -221165884, new Object[]{animation});
						return;
					}
					// The listener is removed and the button disabled as soon as the shine starts,
					// so the button cannot be tapped again during or after the animation.
					signButton.setOnClickListener(null);
					signButton.setClickable(false);
					signButton.setEnabled(false);
					signButton.setText("已签到");

					// The broadcast is sent through the context from AppServices and carries only
					// the action string, with no extras.
					Intent intent = new Intent();
					intent.setAction("action_sign_refresh_coin");
					Context context = AppServices.getInstance().getContext();
					context.sendBroadcast(intent);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 119849789, new Object[]{animation})) {
						$ledeIncementalChange.accessDispatch(this, 119849789, new Object[]{animation});
						return;
					}
					// Runs once the animation ends, replacing the light with the taken mark and
					// the dark cover.
					rewardItem.showTakenState();
					rewardItem.hideLight();
				}
			});
		}
	}

	public void endSign() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -285001134, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -285001134, new Object[0]);
			return;
		}
		// Clears the flag without touching any cell or the button.
		this.signing =  false;
	}
}
