/*
 * Draws a share poster on the device: the template from ShareModelImages is scaled to screen width
 * and then overlaid with a QR code for the share URL, the description, the optional goods name and
 * picture, and the invite code. Every element is placed at a fixed dp offset from the poster's
 * top-left corner, so the layout assumes a template scaled to the screen width. createQrCode
 * renders a ZXing bit matrix pixel by pixel, and the private helpers convert dp, draw single-line
 * text from its top edge, and draw wrapped text.
 */
package plugin.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.netease.basiclib.app.AppConfig;
import com.netease.ldzww.R;
import com.netease.ldzww.http.model.ShareParam;

import java.util.HashMap;
import java.util.Map;

/**
 * 海报绘制工具
 * 使用二维码作为展示
 */
public class SharePosterRenderer {
    /**
     * 生成带二维码的海报
     *
     * @param context 应用上下文
     * @param param   海报参数
     * @return 海报的Bitmap
     */
    public static Bitmap createSharePoster(Context context, ShareParam param) {
        Bitmap srcBitmap = ShareModelImages.getInstance().getModelImage(param.getEntrance());
        // 海报背景
        Bitmap background = scaleRounded(StringUtils.getScreenWidth(context), srcBitmap);
        // 二维码
        Bitmap qrCode = createQrCode(param.getUrl(), dpToPx(128), dpToPx(128));
        // A Canvas needs a mutable bitmap, so drawing happens on a mutable ARGB_8888 copy rather
        // than on the scaled background.
        Bitmap bgCopy = background.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bgCopy);
        // 加上用户的二维码
        canvas.drawBitmap(qrCode, dpToPx(200), dpToPx(460), null);

        // 加上分享的描述
        drawTextLayout(canvas, param.getDesc(), dpToPx(162), dpToPx(85),
                context.getResources().getColor(R.color.color_std_pure_black), dpToPx(15), dpToPx(165));

        if (!TextUtils.isEmpty(param.getGoodsName())) {
            // 加上商品名称
            String text = StringUtils.removeSubstring(param.getGoodsName(), "-代抓");
            text = StringUtils.limitLength(text, 10);
            if (text.length() >= 11) {
                text = text.substring(0, 10) + "...";
            }
            drawText(canvas, text, dpToPx(180), dpToPx(194),
                    context.getResources().getColor(R.color.color_text_sign_item), dpToPx(15), Paint.Align.CENTER);
            if (param.getGoodsPic() != null) {
                // 商品图片居中，所以减去宽高的一半
                int leftOfImg = dpToPx(180) - param.getGoodsPic().getWidth() / 2;
                int topOfImg = dpToPx(320) - param.getGoodsPic().getHeight() / 2;
                Rect src = new Rect(leftOfImg, topOfImg, leftOfImg + param.getGoodsPic().getWidth(),
                        topOfImg + param.getGoodsPic().getHeight());
                // 加上商品图片
                canvas.drawBitmap(param.getGoodsPic(), null, src, null);
            }
        }

        // 加上邀请码
        drawText(canvas, param.getInviteCode(), dpToPx(96), dpToPx(545),
                context.getResources().getColor(R.color.color_std_black), dpToPx(21), Paint.Align.CENTER, true);

        canvas.save();
        canvas.restore();

        return bgCopy;
    }

    /**
     * 生成二维码
     *
     * @param url    需要的字符串内容
     * @param width  二维码宽度
     * @param height 二维码高度
     * @return Bitmap对象
     */
    public static Bitmap createQrCode(String url, int width, int height) {
        //配置参数
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // Medium error correction and a one-module quiet zone keep the code dense enough to fit in
        // 128dp.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M.toString());
        hints.put(EncodeHintType.MARGIN, "1");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        //创建比特矩阵(位矩阵)的QR码编码的字符串
        QRCodeWriter writer = new QRCodeWriter();
        try {
            //生成二维矩阵
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hints);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    //判断是否需要染色
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException w) {
            // On an encoding failure the bitmap comes back with its freshly created pixels instead
            // of a QR code.
            w.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 海报圆角
     *
     * @param newWidth 限定的宽度大小
     * @param raw      原始的Bitmap
     * @return 带有圆角的新Bitmamp
     */
    private static Bitmap scaleRounded(int newWidth, Bitmap raw) {
        int w = newWidth;
        // Keeps the aspect ratio: a 750x1334 template at width 1080 gives 1080 * 1.7787 = 1920.9,
        // truncated to 1920.
        int h = (int) (newWidth * ((float) raw.getHeight() / raw.getWidth()));
        raw = Bitmap.createScaledBitmap(raw, w, h, false);

        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // 圆角大小
        final float roundPx = 0f;

        RectF rectF = new RectF(0, 0, w, h);
        // The rect drawn first acts as a mask; with SRC_IN the template is then kept only where
        // that mask is opaque.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(raw, 0, 0, paint);
        // Recycles the intermediate scaled copy, which is no longer needed once it has been drawn
        // into result.
        raw.recycle();

        return result;
    }

    private static int dpToPx(int dp) {
        return StringUtils.dipToPx(AppConfig.getContext(), dp);
    }

    private static void drawText(Canvas canvas, String text, int x, int y, int color, int size, Paint.Align align) {
        drawText(canvas, text, x, y, color, size, align, false);
    }

    private static void drawText(Canvas canvas, String text, int x, int y, int color, int size, Paint.Align align, boolean typeface) {
        Paint paint = new Paint();
        paint.setTextSize(size);
        paint.setColor(color);
        paint.setFakeBoldText(typeface);
        paint.setTextAlign(align);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // fontMetrics.top is negative, so y becomes the top of the text: with top = -20 and y =
        // 100 the baseline is 120.
        canvas.drawText(text, x, y - fontMetrics.top, paint);
    }

    private static void drawTextLayout(Canvas canvas, String text, int x, int y, int color, int size, int width) {
        TextPaint paint = new TextPaint();
        paint.setTextSize(size);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.LEFT);

        // StaticLayout wraps the text to the given width and always draws at the canvas origin,
        // which is why the canvas is translated first.
        StaticLayout layout = new StaticLayout(text, paint, width,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        canvas.translate(x, y);
        layout.draw(canvas);
        // Undoes the translation so that later draws on the same canvas keep the poster's
        // coordinates.
        canvas.translate(-x, -y);
    }
}
