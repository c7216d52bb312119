/*
 * Shows one day's cell in the sign grid. setData loads a coin image through Glide and cuts out
 * this day's slice with SegmentCropTransformation. It then fills the title and reward texts and
 * sets the light, the taken mark and the dark cover from the item's today status. SignView drives
 * the reward sequence: playShineAnimation first, then showTakenState and hideLight once the
 * animation ends. Every method first checks the static $ledeIncementalChange hook and passes the
 * call to accessDispatch when that hook asks for a patch.
 */
package com.netease.ldzww.sign.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.netease.basiclib.app.AppConfig;
import com.netease.ldzww.R;
import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.http.model.SignItemInfo;
import com.netease.ldzww.utils.update.Md5Utils;
import com.netease.lede.patchbase.LedeIncementalChange;

public class SignItemView extends RelativeLayout {
    static LedeIncementalChange $ledeIncementalChange;

	private Context mContext;
	private SignItemInfo signItemInfo;

	private TextView tvSignTitle;
	private TextView tvReward;
	private ImageView ivCoin;
	private ImageView ivLight;
	private ImageView ivRewardTaken;
	private ImageView ivBlackCover;


	public SignItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public SignItemView(Context context) {
		this(context, null);
	}

	public SignItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


	/**
	 * When no LayoutInflater is available, nothing is inflated and all the child view fields stay
	 * null.
	 */
	private void initViews(Context context) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -212206228, new Object[]{context})) {
			$ledeIncementalChange.accessDispatch(this, -212206228, new Object[]{context});
			return;
		}
		mContext = context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater == null) {
			return;
		}


		// Inflating with this view as root attaches the layout's children directly to this
		// RelativeLayout, which is why findViewById on this view finds them.
		inflater.inflate(R.layout.layout_sign_item, this);
		ivBlackCover = (ImageView) findViewById(R.id.black_cover);
		tvSignTitle = (TextView) findViewById(R.id.tv_sign_title);
		tvReward = (TextView) findViewById(R.id.tv_reward);
		ivCoin = (ImageView) findViewById(R.id.iv_coin);
		ivRewardTaken = (ImageView) findViewById(R.id.iv_reward_taken);

		ivLight = (ImageView) findViewById(R.id.iv_light);


	}

	public void playShineAnimation(Animation.AnimationListener animationListener) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 713380466, new Object[]{animationListener})) {
			$ledeIncementalChange.accessDispatch(this, 713380466, new Object[]{animationListener});
			return;
		}
		ivLight.setVisibility(View.VISIBLE);
		ivLight.startAnimation(createShineAnimation(animationListener));
	}

	public void hideLight() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -234572422, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -234572422, new Object[0]);
			return;
		}
		ivLight.setVisibility(View.GONE);
	}

	public void showTakenState() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -581901132, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -581901132, new Object[0]);
			return;
		}
		ivRewardTaken.setVisibility(View.VISIBLE);
		ivBlackCover.setVisibility(View.VISIBLE);

	}

	private Animation createShineAnimation(Animation.AnimationListener animationListener) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -398197676, new Object[]{animationListener})) {
			return (Animation) $ledeIncementalChange.accessDispatch(this, -398197676, new Object[]{animationListener});
		}
		// The animation is loaded with the context from AppConfig rather than this view's own
		// context. The given listener receives the events of this one animation instance.
		Context context = AppConfig.getContext();
		Animation animation = AnimationUtils.loadAnimation(context, R.anim.sign_shine_rotate);
		animation.setAnimationListener(animationListener);
		return animation;
	}



	public void setData(SignItemInfo signItemInfo) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1200160574, new Object[]{signItemInfo})) {
			$ledeIncementalChange.accessDispatch(this, -1200160574, new Object[]{signItemInfo});
			return;
		}
		// Null input leaves the cell unchanged, including the stored signItemInfo.
		if (signItemInfo == null) {
			return;
		}

		this.signItemInfo = signItemInfo;

		// The transformation id combines an MD5 of the URL with the day index, so Glide caches
		// each day's slice of the same image separately.
		Glide.with(AppServices.getInstance().getContext())
				.load(signItemInfo.getUrl())
				.transform(new SegmentCropTransformation(AppConfig.getContext(), Md5Utils.md5OfString(signItemInfo.getUrl()), signItemInfo.getIndex()))
				.dontAnimate()
				.into(ivCoin);

		tvSignTitle.setText(signItemInfo.getTitle());
		tvReward.setText(signItemInfo.getText());

		ivCoin.setVisibility(View.VISIBLE);

		// Status -1 clears the light, the taken mark and the cover. Status 0 clears the mark and
		// the cover and turns the light on only for today's item; otherwise the light is left as
		// it was. Status 1 shows the mark and the cover and hides the light. Any other value
		// leaves all three as they were, though the coin above is still shown.
		switch (this.signItemInfo.getTodayStatus()) {
			case -1:
				ivLight.setVisibility(View.GONE);
				ivRewardTaken.setVisibility(View.GONE);
				ivBlackCover.setVisibility(View.GONE);

				break;
			case 0:
				if (this.signItemInfo.isToday()) {
					ivLight.setVisibility(View.VISIBLE);
				}

				ivRewardTaken.setVisibility(View.GONE);
				ivBlackCover.setVisibility(View.GONE);

				break;
			case 1:
                ivLight.setVisibility(View.GONE);
                ivRewardTaken.setVisibility(View.VISIBLE);
                ivBlackCover.setVisibility(View.VISIBLE);
                break;
            default:
                //do nothing;
                break;
		}

        invalidate();
	}


	/**
	 * Crops one of seven equal segments from a strip image, with the segments laid along its
	 * longer side. index counts from 1, so it must be between 1 and 7; otherwise
	 * Bitmap.createBitmap is asked for a region outside the source and throws.
	 */
	public static class SegmentCropTransformation extends BitmapTransformation {
		static LedeIncementalChange $ledeIncementalChange;

		private String url;
		private int index;

		public SegmentCropTransformation(Context context, String url, int index) {
			super(context);
			this.index = index;
			this.url = url;
		}


		@Override
		protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -128747458, new Object[]{pool, toTransform, Integer.valueOf(outWidth), Integer.valueOf(outHeight)})) {
				return (Bitmap) $ledeIncementalChange.accessDispatch(this, -128747458, new Object[]{pool, toTransform, Integer.valueOf(outWidth), Integer.valueOf(outHeight)});
			}


			int width = toTransform.getWidth();
			int height = toTransform.getHeight();

			boolean isHorizontal = width > height;

			// the image holds 7 segments side by side; cut out the one for this index
			int startX = 0;
			int startY = 0;
			// Example: a 700x100 image is horizontal, so each segment is 100 wide and index 3
			// starts at x=200. A 100x700 image gives segments 100 high, and index 3 starts at
			// y=200. A square image counts as vertical. Integer division drops any remainder, so a
			// 705-wide image yields segments 100 wide, and its last 5 columns are never used.
			if (isHorizontal) {
				width = width / 7;
				startX = (index - 1) * width;
			} else {
				height = height / 7;
				startY = (index - 1) * height;
			}

			Bitmap newBitmap = pool.get(width, height, Bitmap.Config.RGB_565);

			return Bitmap.createBitmap(toTransform, startX, startY, width, height);
		}

		@Override
		public String getId() {
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2116003704, new Object[0])) {
				return (String) $ledeIncementalChange.accessDispatch(this, -2116003704, new Object[0]);
			}
			// Glide tells transformations apart by this id. The url field holds whatever the
			// caller passed in; setData passes an MD5 of the image URL.
			return url + ":" + index;
		}
	}
}
