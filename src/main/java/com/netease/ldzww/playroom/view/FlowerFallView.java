/*
 * Animates a group of bitmaps falling down the view. On construction it builds twenty flowers,
 * each with a randomly chosen and scaled image and a vertical Path from a point above the top edge
 * down to twice the display height. startAnimation drives phase3 from 0 to 1; each update copies
 * the phase into every flower's value and invalidates, and onDraw places each bitmap at distance
 * screenHeight × value along its own path. All flowers share one phase but start at different
 * heights, so they enter the screen at staggered times.
 */
package com.netease.ldzww.playroom.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import com.netease.basiclib.view.pulltorefreshview.OnAnimEndListener;
import com.netease.ldzww.R;

import java.util.ArrayList;
import java.util.List;

import plugin.webview.StringUtils;

public class FlowerFallView extends View implements ValueAnimator.AnimatorUpdateListener {
	ObjectAnimator animator;
	private OnAnimEndListener onAnimEndListener;
	/**
	 * ObjectAnimator writes this property through setPhase3 by the name "phase3", so renaming the
	 * accessors breaks the animation.
	 */
	private float phase3 = 0f;
	private List<Flower> flowers = new ArrayList<Flower>();
	private String tag = getClass().getSimpleName();
	int[] goldFrameIds = { R.drawable.gold_0,
			R.drawable.gold_1,
			R.drawable.gold_2
	};

	private int screenWidth = 0;
	private int screenHeight = 0;
	
	public FlowerFallView(Context context) {
		super(context);
		init(context);
	}
	
	private Paint paint;// 执行画笔
	private PathMeasure pathMeasure = null;// 路径管理器
	
	private void init(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight() * 2;//保证花落到目标点之后一直在屏幕外面
		
		//画笔
		paint = new Paint();
		paint.setAntiAlias(true);// 设置抗锯齿
		// 初始化路径管理器
		pathMeasure = new PathMeasure();
		// 创建花
		createFlowers(20, flowers);
	}

	// 构造花
	private void createFlowers(int size, List<Flower> flowers) {
		for (int i = 0; i < size; i++) {
			int imgid = goldFrameIds[StringUtils.randomInt(0, 2)];
			Bitmap flowerbitmap = BitmapFactory.decodeResource(getResources(), imgid);
			// --------------------随机缩小图片
			Matrix matrix = new Matrix();
			int ratio = StringUtils.randomInt(50, 100);
			// 随机缩放到50%~100%
			float scale = ratio / 100.0f;
			matrix.postScale(scale, scale);
			// --------------------------------------

			int w = flowerbitmap.getWidth();
			// w and h are the unscaled size, and the start offsets and right-edge bound below use
			// them rather than the scaled bitmap's size.
			int h = flowerbitmap.getHeight();

			Path path = new Path();
			// 初始坐标点
			PathPoint p0 = null;
			int x0 = 0;// 随机横坐标，按序号分布在屏幕宽度的五个区间内
			
			// i % 5 deals flowers into five columns: with screenWidth 1080, i = 7 gives i % 5 = 2,
			// so x0 is drawn between 432 and 648.
			if(i % 5 == 0){
				x0 = StringUtils.randomInt(0, screenWidth / 5);
			}else if(i % 5 == 1){
				x0 = StringUtils.randomInt(screenWidth / 5, screenWidth * 2 / 5);
			}else if(i % 5 == 2){
				x0 = StringUtils.randomInt(screenWidth * 2 / 5, screenWidth * 3 / 5);
			}else if(i % 5 == 3){
				x0 = StringUtils.randomInt(screenWidth * 3 / 5, screenWidth * 4 / 5);
			}else {
				// The last column's upper bound is screenWidth - w so the left edge leaves room
				// for the bitmap's width; if that bound falls below the column start, the range
				// from 0 up to screenWidth - w is used instead.
				if(screenWidth * 4 / 5 < screenWidth - w){
					x0 = StringUtils.randomInt(screenWidth * 4 / 5, screenWidth - w);
				}else{
					x0 = StringUtils.randomInt(0, screenWidth - w);
				}
			}

			
			// Each run of size/5 indices starts higher above the top: with size 20, i 0–3 start h
			// to h+100 above it and i 16–19 start h+600 to h+700, so later groups reach the screen
			// later. Every offset is at least h, so at phase 0 each bitmap lies fully above the
			// view.
			if(i < size/5){// 随机纵坐标，控制开始时间
				int y0 = StringUtils.randomInt(h, h+100); 
				p0 = new PathPoint(x0, 0 - y0);// 起始点
			}else if(i >= size/5 && i < size*2/5){
				int y0 = StringUtils.randomInt(h+150, h+250); 
				p0 = new PathPoint(x0, 0 - y0);// 起始点
			}else if(i >= size*2/5 && i < size*3/5){
				int y0 = StringUtils.randomInt(h+300, h+400); 
				p0 = new PathPoint(x0, 0 - y0);// 起始点
			}else if(i >= size*3/5 && i < size*4/5){
				int y0 = StringUtils.randomInt(h+450, h+550); 
				p0 = new PathPoint(x0, 0 - y0);// 起始点
			}else {
				int y0 = StringUtils.randomInt(h+600, h+700); 
				p0 = new PathPoint(x0, 0 - y0);// 起始点
			}

			// 形成路径
			buildPath(path, createPathPoints(p0));

			Flower flower = new Flower();
			flower.setPath(path);
			flower.setBitmap(Bitmap.createBitmap(flowerbitmap, 0, 0, w, h, matrix,
					true));

			flowers.add(flower);
		}
	}

	// 使用Path描述路径
	private void buildPath(Path path, List<PathPoint> points) {
		// A single point would leave the path empty, but createPathPoints always supplies two, so
		// each path is one vertical line.
		if (points.size() > 1) {
			for (int i = 0; i < points.size(); i++) {
				PathPoint p = points.get(i);
				if (i == 0) {
					path.moveTo(p.x, p.y);
				} else {
					path.lineTo(p.x, p.y);
				}
			}
		}
	}

	private class PathPoint {
		public float x = 0;// 横坐标
		public float y = 0;// 纵坐标
		public float scale = 0;// 缩放
		public float delay = 0;// 延时

		public PathPoint(float x, float y) {
			this.x = x;
			this.y = y;
		}
	}

	private List<PathPoint> createPathPoints(PathPoint point) {
		List<PathPoint> pathPoints = new ArrayList<PathPoint>();

		pathPoints.add(point);

		PathPoint point2=new PathPoint(0, 0);
		point2.x = point.x;
		// Keeping x unchanged makes the fall straight down.
		point2.y = screenHeight;// 终点
		pathPoints.add(point2);

		return pathPoints;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		drawFlowers(canvas,flowers);
	}

	private void drawFlowers(Canvas canvas,List<Flower> flowers) {
		for (Flower flower : flowers) {
			float[] pos = new float[2];
			// One PathMeasure is shared, so it is reset to each flower's path before measuring.
			pathMeasure.setPath(flower.getPath(), false);
			
			float yVal = flower.getValue();
			// With display height 1920 (screenHeight 3840) and a start 500 above the top, value 1
			// gives distance 3840 and puts the bitmap's top-left at y 3340, below the screen. The
			// path is 4340 long, so the distance stays on the path.
			pathMeasure.getPosTan(screenHeight * yVal, pos, null);
			canvas.drawBitmap(flower.getBitmap(), pos[0],pos[1], null);
		}
	}

	public void startAnimation() {
		// Cancelling first leaves only one animator driving phase3.
		if (animator != null && animator.isRunning()) {
			animator.cancel();
		}
		animator = ObjectAnimator.ofFloat(this, "phase3", 0f, 1f);
		animator.setDuration(1500L);
		animator.addUpdateListener(this);
		animator.setStartDelay(500L);
		animator.start();
		// With factor 1.0, time t maps to t², so the flowers speed up as they fall.
		animator.setInterpolator(new AccelerateInterpolator(1.0f));
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				Log.i(tag, "AnimatorListenerAdapter 3---" + getPhase3());
				if (onAnimEndListener != null) {
					onAnimEndListener.onAnimEnd();
				}
			};
		});
	}

	private void updateFlowers(float nowPhase, List<Flower> flowers) {
		for (Flower flower : flowers) {
			flower.setValue(nowPhase);
		}
	}

	@Override
	public void onAnimationUpdate(ValueAnimator mAnimator) {
		// invalidate schedules onDraw, which reads the values just set.
		updateFlowers(getPhase3(), flowers);
		Log.i(tag, "3---" + getPhase3());
		invalidate();
	}

	public float getPhase3() {
		return phase3;
	}

	public void setPhase3(float phase3) {
		this.phase3 = phase3;
	}

	public void setOnAnimEndListener(OnAnimEndListener l) {
		this.onAnimEndListener = l;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// This stops updates to a detached view. ValueAnimator.cancel also calls onAnimationEnd,
		// so the end listener fires here too.
		if (animator != null) {
			animator.cancel();
		}
	}
	
}
