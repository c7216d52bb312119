package com.netease.basiclib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import plugin.webview.BasicResIds;

/**
 * A circular ImageView that can draw a border around the image.
 */
public class CircleImageView extends AppCompatImageView {

	private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;

	private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	private final RectF borderRect = new RectF();

	private final RectF viewRect = new RectF();

	private final Matrix shaderMatrix = new Matrix();

	private final Paint bitmapPaint = new Paint();

	private final Paint borderPaint = new Paint();

	private int borderColor = 0xFFFFFFFF;

	private int borderWidth = 0;

	private Bitmap bitmap;

	private BitmapShader shader;

	private int bitmapWidth;

	private int bitmapHeight;

	private float borderRadius;

	private float imageRadius;

	private boolean ready;

	private boolean pendingUpdate;

	/***
	 * Constructor for creation in code.
	 * @param context App context for creating the object.
	 */
	public CircleImageView(final Context context) {
		super(context);
		setup();
	}

	/**
	 * Constructor that allows creation in the XML layout.
	 * 
	 * @param context App context for creating the object.
	 * @param attrs Attributes for the object.
	 */
	public CircleImageView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Constructor that allows creation in the XML layout.
	 * 
	 * @param context App context for creating the object.
	 * @param attrs Attributes for the object.
	 * @param defStyle Default style for the object.
	 */
	public CircleImageView(final Context context, final AttributeSet attrs, final int defStyle) {

		super(context, attrs, defStyle);
		final TypedArray a = context.obtainStyledAttributes(attrs, BasicResIds.styleable.basicres_CircleImageView, defStyle, 0);

		borderWidth = a.getDimensionPixelSize(BasicResIds.styleable.basicres_CircleImageView_basicres_border_width, 0);
		borderColor = a.getColor(BasicResIds.styleable.basicres_CircleImageView_basicres_border_color, Color.WHITE);
		a.recycle();

		setup();
	}

	private void setup() {
		super.setScaleType(defaultScaleType);
		ready = true;

		if (pendingUpdate) {
			updateShader();
			pendingUpdate = false;
		}
	}

	public ScaleType getScaleType() {
		return defaultScaleType;
	}

	/**
	 * Only CENTER_CROP is supported; any other scale type throws.
	 * 
	 * @param scaleType The desired scaling mode.
	 */
	public void setScaleType(final ScaleType scaleType) {

		if (scaleType != defaultScaleType) {
			throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
		}
	}

	@Override
	protected void onDraw(final Canvas canvas) {

		if (getDrawable() == null) {
			return;
		}

		canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, imageRadius, bitmapPaint);
		if (borderWidth != 0) {
			canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, borderRadius, borderPaint);
		}
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateShader();
	}

	/**
	 * Gets the current color of the rendered border.
	 * 
	 * @return The current color of the border.
	 */
	public int getBorderColor() {
		return borderColor;
	}

	/**
	 * Sets the color of the border which surrounds this CircleImageView.
	 * 
	 * @param borderColor Color of the desired border.
	 */
	public void setBorderColor(final int borderColor) {

		if (borderColor == this.borderColor) {
			return;
		}

		this.borderColor = borderColor;
		borderPaint.setColor(this.borderColor);
		borderPaint.setAntiAlias(true);

		invalidate();
	}

	/**
	 * Gets the width of the current border in pixels.
	 * 
	 * @return The width of the border around this CircleImageView.
	 */
	public int getBorderWidth() {
		return borderWidth;
	}

	/**
	 * Sets the width of the border to surround this CircleImageView.
	 * 
	 * @param borderWidth Desired width for the border.
	 */
	public void setBorderWidth(final int borderWidth) {

		if (borderWidth == this.borderWidth) {
			return;
		}

		this.borderWidth = borderWidth;

		updateShader();
	}

	@Override
	public void setImageBitmap(final Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		this.bitmap = bitmap;
		updateShader();
	}

	@Override
	public void setImageDrawable(final Drawable drawable) {
		super.setImageDrawable(drawable);
		this.bitmap = toBitmap(drawable);
		updateShader();
	}

	@Override
	public void setImageResource(final int resid) {
		super.setImageResource(resid);
		this.bitmap = toBitmap(getDrawable());
		updateShader();
	}

	@Override
	public void setImageURI(final Uri uri) {
		super.setImageURI(uri);
		this.bitmap = toBitmap(getDrawable());
		updateShader();
	}

	private Bitmap toBitmap(final Drawable drawable) {

		if (drawable == null) {
			return null;
		}

		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		} else {
			try {
				Bitmap bitmap;

				if (drawable instanceof ColorDrawable) {
					bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
				} else {
					bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
				}

				final Canvas canvas = new Canvas(bitmap);
				drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				drawable.draw(canvas);
				return bitmap;
			} catch (final OutOfMemoryError e) {
				return null;
			} catch (final IllegalArgumentException e) {
				return null;
			}
		}
	}

	private void updateShader() {

		if (!ready) {
			pendingUpdate = true;
			return;
		}

		if (bitmap == null) {
			return;
		}

		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setShader(shader);

		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);

		bitmapHeight = bitmap.getHeight();
		bitmapWidth = bitmap.getWidth();

		this.viewRect.set(0, 0, getWidth(), getHeight());
		borderRadius = Math.min((viewRect.height() - borderWidth * 2) / 2.0f, (viewRect.width() - borderWidth * 2) / 2.0f);

		borderRect.set(borderWidth / 2.0f, borderWidth / 2.0f, viewRect.width() - borderWidth / 2.0f, viewRect.height() - borderWidth / 2.0f);
		imageRadius = Math.min((borderRect.height() - borderWidth) / 2.0f, (borderRect.width() - borderWidth) / 2.0f);

		updateShaderMatrix();
		invalidate();
	}

	private void updateShaderMatrix() {

		float scale;
		float dx = 0;
		float dy = 0;

		shaderMatrix.set(null);

		if (bitmapWidth * borderRect.height() > borderRect.width() * bitmapHeight) {
			scale = borderRect.height() / (float) bitmapHeight;
			dx = (borderRect.width() - bitmapWidth * scale) * 0.5f;
		} else {
			scale = borderRect.width() / (float) bitmapWidth;
			dy = (borderRect.height() - bitmapHeight * scale) * 0.5f;
		}

		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate((int) (dx + 0.5f) + borderRect.left, (int) (dy + 0.5f) + borderRect.top);
		shader.setLocalMatrix(shaderMatrix);
	}
}
