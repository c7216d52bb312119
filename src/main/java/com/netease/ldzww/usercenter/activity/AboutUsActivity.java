/*
 * Runs the About Us screen: on creation it inflates the layout, binds the version label and logo,
 * attaches click handlers, then shows the app's version and wires two corner views. Tapping the
 * logo shows a checking message and starts an UpdateChecker version check. Taps on the two corner
 * views build a digit sequence in mSb, and completing the alternating pattern opens
 * DebugInfoActivity. Every method first consults the static $ledeIncementalChange hook; when it is
 * set and isNeedPatch returns true, the body is skipped and accessDispatch receives the instance,
 * a numeric key and the arguments instead.
 */
package com.netease.ldzww.usercenter.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.basiclib.app.ZwwBaseActivity;
import com.netease.ldzww.R;
import com.netease.ldzww.usercenter.debug.DebugInfoActivity;
import com.netease.ldzww.utils.PluginUtils;
import com.netease.ldzww.utils.ToastHelper;
import com.netease.ldzww.utils.update.UpdateChecker;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.nteszww.publicservice.NPMLogService;

public class AboutUsActivity extends ZwwBaseActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by all instances; while it is null, every guarded method runs its
     * own body.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private TextView tvVersionName;
    private ImageView ivLogo;
    /**
     * Holds the corner taps so far, "1" per top-left tap and "2" per top-right tap; onClick and
     * checkControlCondition keep it a prefix of "121212", reset it to "1", or empty it.
     */
    private StringBuilder mSb = new StringBuilder();
    private View mViewTopLeft;
    private View mViewTopRight;

    protected void onCreate(Bundle savedInstanceState) {
        // When the hook is null or declines this key, the normal body runs; the same guard shape
        // repeats in every method below.
        if (AboutUsActivity.$ledeIncementalChange == null || !AboutUsActivity.$ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_about_us);
            setStatusbarResource(R.color.color_std_white);
            // Order matters: setListener dereferences ivLogo and tvVersionName, so bindViews must
            // run first, and init also writes to tvVersionName.
            bindViews();
            setListener();
            init();
        } else {
            AboutUsActivity.$ledeIncementalChange.accessDispatch(this, -641568046, new Object[]{savedInstanceState});
        }
    }

    protected void bindViews() {
        if (AboutUsActivity.$ledeIncementalChange == null || !AboutUsActivity.$ledeIncementalChange.isNeedPatch(this, -140302280, new Object[0])) {
            initToolbar(R.string.about_us);
            tvVersionName = (TextView) findViewById(R.id.tv_version_name);
            ivLogo = (ImageView) findViewById(R.id.iv_logo);
        } else {
            AboutUsActivity.$ledeIncementalChange.accessDispatch(this, -140302280, new Object[0]);
        }
    }

    protected void setListener() {
        if (AboutUsActivity.$ledeIncementalChange == null || !AboutUsActivity.$ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0])) {
            ivLogo.setOnClickListener(new View.OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;
                @TransformedDCSDK
                public void onClick(View v) {
                    if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                        // When Monitor.onViewClick returns true, the tap ends without a version
                        // check; both exits call Monitor.onViewClickEnd(null).
                        if (Monitor.onViewClick(v)) {
                            Monitor.onViewClickEnd(null);
                            return;
                        }
                        ToastHelper.showToast(AboutUsActivity.this, AboutUsActivity.this.getString(R.string.checking_ver));
                        new UpdateChecker(AboutUsActivity.this).checkVersion(true, false);
                        Monitor.onViewClickEnd(null);
                    } else {
                        $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
                    }
                }
            });
            tvVersionName.setOnClickListener(new View.OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;
                @TransformedDCSDK
                public void onClick(View v) {
                    if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                        if (Monitor.onViewClick(v)) {
                            Monitor.onViewClickEnd(null);
                        } else {
                            Monitor.onViewClickEnd(null);
                        }
                    } else {
                        $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
                    }
                }
            });
        } else {
            AboutUsActivity.$ledeIncementalChange.accessDispatch(this, 1031036093, new Object[0]);
        }
    }

    private void doUploadLogFile() {
        if (AboutUsActivity.$ledeIncementalChange == null || !AboutUsActivity.$ledeIncementalChange.isNeedPatch(this, -503129765, new Object[0])) {
            NPMLogService service = (NPMLogService) PluginUtils.getService(NPMLogService.class.getName());
            if (service != null) {
                for (int i = 0; i < 1000; i++) {
                    service.i("test", "用户点击版本号：" + i);
                }
                service.uploadFile();
            }
        } else {
            AboutUsActivity.$ledeIncementalChange.accessDispatch(this, -503129765, new Object[0]);
        }
    }

    protected void init() {
        if (AboutUsActivity.$ledeIncementalChange == null || !AboutUsActivity.$ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            String pkName = getPackageName();
            // Looks up this app's own package; on NameNotFoundException the stack trace is printed
            // and the label keeps its layout text, but initUploadView still runs.
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(pkName, PackageManager.GET_META_DATA);
                // For a versionName of 2.3.0, the label reads 版本V2.3.0.
                tvVersionName.setText("版本V" + packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            initUploadView();
        } else {
            AboutUsActivity.$ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
        }
    }

    private void initUploadView() {
        if (AboutUsActivity.$ledeIncementalChange == null || !AboutUsActivity.$ledeIncementalChange.isNeedPatch(this, 1891883773, new Object[0])) {
            mViewTopLeft = findViewById(R.id.view_top_left);
            mViewTopRight = findViewById(R.id.view_top_right);
            // Both corner views route to this activity's own onClick, which tells them apart by
            // view id.
            mViewTopLeft.setOnClickListener(this);
            mViewTopRight.setOnClickListener(this);
        } else {
            AboutUsActivity.$ledeIncementalChange.accessDispatch(this, 1891883773, new Object[0]);
        }
    }

    @TransformedDCSDK
    public void onClick(View v) {
        if (AboutUsActivity.$ledeIncementalChange == null || !AboutUsActivity.$ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            if (Monitor.onViewClick(v)) {
                Monitor.onViewClickEnd(null);
                return;
            }
            // Any other id falls through the switch and only ends the monitored click.
            switch (v.getId()) {
                case R.id.view_top_left:
                    mSb.append("1");
                    // A left tap that breaks the pattern restarts it at "1" rather than clearing
                    // it, so that tap can begin a new sequence. For example, "1" followed by
                    // another left tap gives "11", which is not a prefix, so mSb becomes "1".
                    if (!"121212".startsWith(mSb.toString())) {
                        mSb.setLength(0);
                        mSb.append("1");
                    }
                    break;
                case R.id.view_top_right:
                    mSb.append("2");
                    // Only right taps are checked here, so a full match can only happen on a right
                    // tap, whose "2" is the sixth character.
                    checkControlCondition();
                    break;
            }
            Monitor.onViewClickEnd(null);
        } else {
            AboutUsActivity.$ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
        }
    }

    // Alternating taps on the top-left and top-right corners open the debug screen.
    private void checkControlCondition() {
        if (AboutUsActivity.$ledeIncementalChange == null || !AboutUsActivity.$ledeIncementalChange.isNeedPatch(this, 309287661, new Object[0])) {
            // After five alternating taps mSb is "12121"; a right tap makes "121212", which
            // matches, so the buffer is cleared before DebugInfoActivity starts and the next visit
            // needs a fresh sequence.
            if ("121212".equals(mSb.toString())) {
                mSb.setLength(0);
                startActivity(DebugInfoActivity.class);
            } else if (!"121212".startsWith(mSb.toString())) {
                mSb.setLength(0);
            }
        } else {
            AboutUsActivity.$ledeIncementalChange.accessDispatch(this, 309287661, new Object[0]);
        }
    }

    /**
     * Lets the hook reach the parent's onCreate: when i equals the key that onCreate passes to the
     * hook, super.onCreate runs with os[0] as the Bundle. Any other key does nothing, and null is
     * always returned.
     */
    public Object _access$super(Object o, int i, Object[] os) {
        if (i == -641568046) {
            super.onCreate((Bundle) os[0]);
        }
        return null;
    }
}
