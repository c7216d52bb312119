/*
 * A centred dialog that announces how many coins a new user has been awarded and plays two
 * animations while it is visible. The constructor builds the view at once. show() fills in the
 * award text and starts a rotating shine on one image and the frame animation of another, and
 * dismiss() stops both before closing. Tapping the result area, tapping outside or pressing back
 * closes it. Each method runs its own body only when the static $ledeIncementalChange hook is
 * absent or its isNeedPatch returns false.
 */
package com.netease.ldzww.main.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.ldzww.R;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;

import plugin.webview.ColorTextBuilder;

public class NewUserAwardDialog extends Dialog {
    static LedeIncementalChange $ledeIncementalChange;

    private ImageView pigLightImage;
    private ImageView starImage;
    private TextView descText;

    private Animation shineAnimation;
    /**
     * Taken from the star image in show(); it stays null if that image has no drawable, which
     * dismiss() checks before stopping it.
     */
    private AnimationDrawable starDrawable;

    private Context context;
    /**
     * The coin count given to the constructor, written into the text on each show().
     */
    private int award;

    public NewUserAwardDialog(@NonNull Context context, int award) {
        super(context, R.style.basicres_CustomDialog);
        this.context = context;
        this.award = award;
        initView();
    }

    private void initView() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
        } else {
            // Inflated without a parent, so the window's centre gravity set just below decides the
            // placement.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_new_user_award, null);
            setContentView(view);

            if (getWindow() != null) {
                getWindow().setGravity(Gravity.CENTER);
            }
            // When Monitor.onViewClick returns true, only Monitor.onViewClickEnd runs; otherwise
            // the dialog is closed through Monitor.dismissDialog first.
            findViewById(R.id.layout_result).setOnClickListener(new View.OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    if ($ledeIncementalChange != null
                            && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                        $ledeIncementalChange.accessDispatch(this, -1912803358, v);
                    } else if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                    } else {
                        Monitor.dismissDialog(NewUserAwardDialog.this);
                        Monitor.onViewClickEnd(null);
                    }
                }
            });

            pigLightImage = (ImageView) view.findViewById(R.id.image_pig_light);
            starImage = (ImageView) view.findViewById(R.id.image_star);
            descText = (TextView) view.findViewById(R.id.tv_desc);

            setCancelable(true);
            setCanceledOnTouchOutside(true);

            shineAnimation = AnimationUtils.loadAnimation(context, R.anim.success_shine_rotate);
        }
    }

    @Override
    public void show() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -340027132, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -340027132);
        } else {
            // The window is shown first, and only then are the text set and both animations
            // started.
            super.show();
            setAwardText(descText, award);
            pigLightImage.startAnimation(shineAnimation);
            // The cast needs the image's drawable to be an AnimationDrawable; a missing drawable
            // gives null and start() is skipped.
            starDrawable = (AnimationDrawable) starImage.getDrawable();
            if (starDrawable != null) {
                starDrawable.start();
            }
        }
    }

    private void setAwardText(TextView textView, int award) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1115184495, new Object[]{textView, new Integer(award)})) {
            $ledeIncementalChange.accessDispatch(this, 1115184495, textView, new Integer(award));
        } else {
            // Builds three coloured spans: the prefix in white at size 14, the award number in
            // yellow at size 20, and the suffix in white at size 14. For an award of 50 the middle
            // span is "50".
            ColorTextBuilder colorTextBuilder = new ColorTextBuilder();
            colorTextBuilder.append("恭喜你，获得", context.getResources().getColor(R.color.basicres_color_std_white), 14);
            colorTextBuilder.append("" + award, context.getResources().getColor(R.color.basicres_color_std_yellow), 20);
            colorTextBuilder.append("娃娃币!", context.getResources().getColor(R.color.basicres_color_std_white), 14);
            textView.setText(colorTextBuilder);
        }
    }

    @Override
    public void dismiss() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1373052399, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1373052399);
        } else {
            try {
                // Animations are stopped before super.dismiss(). Because all three steps share the
                // try, a failure at any step ends the call quietly and skips the steps after it.
                pigLightImage.clearAnimation();
                if (starDrawable != null) {
                    starDrawable.stop();
                }
                super.dismiss();
            } catch (Exception e) {
                // errors while dismissing are ignored
            }
        }
    }

    // lets patches call the superclass implementations
    public Object _access$super(Object o, int i, Object[] os) {
        if (i == -340027132) {
            super.show();
        } else if (i == -1373052399) {
            super.dismiss();
        }
        return null;
    }
}
