/*
 * Turns URIs into screen launches. openUri takes a string or Uri and returns false for http and
 * https, leaving them to the caller. Every other URI goes through handleUri to dispatchUri, using
 * the application context from AppServices. dispatchUri sends the ldzww scheme to one opener per
 * host; each opener builds an explicit Intent from the caller's Bundle plus values read from the
 * URI query. Any other scheme goes to the system as a browsable Intent. Every method first checks
 * the shared static hook, which may take over the call and supply its result.
 */
package plugin.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.ldzww.context.AppServices;
import com.netease.ldzww.login.activity.LoginEntryActivity;
import com.netease.ldzww.main.activity.MainActivity;
import com.netease.ldzww.main.activity.OneAheadActivity;
import com.netease.ldzww.playroom.activity.PlayRoomActivity;
import com.netease.ldzww.playroom.activity.SpeedRechargeActivity;
import com.netease.ldzww.share.activity.ShareActivity;
import com.netease.ldzww.sign.activity.SignActivity;
import com.netease.ldzww.usercenter.activity.CouponActivity;
import com.netease.ldzww.usercenter.activity.EnterInviteCodeActivity;
import com.netease.ldzww.usercenter.activity.FeedBackActivity;
import com.netease.ldzww.usercenter.activity.GoodsListActivity;
import com.netease.ldzww.usercenter.activity.InviteActivity;
import com.netease.ldzww.usercenter.activity.MineActivity;
import com.netease.ldzww.usercenter.activity.MineCoinsActivity;
import com.netease.ldzww.usercenter.activity.OrderDetailActivity;
import com.netease.ldzww.usercenter.activity.OrderListActivity;
import com.netease.ldzww.usercenter.activity.PackageDetailActivity;
import com.netease.ldzww.usercenter.activity.QuickRechargeActivity;
import com.netease.ldzww.usercenter.activity.RechargeActivity;
import com.netease.ldzww.usercenter.activity.RedeemCodeActivity;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.nteszww.publicservice.UIRouter;

import java.util.HashMap;

public class SchemeRouter implements UIRouter {
    /**
     * Static hook shared by every method here. When it is non-null and isNeedPatch returns true
     * for a method's numeric id and arguments, accessDispatch runs instead of the body. For
     * methods that return a value, its boxed result is unboxed and returned.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private static final String[] hosts = new String[]{"ldzww", "open", "usercenter", "feedback", "oneAhead", "login_entry", "home", "playRoom", "coupons", "goodslist", "share", "inviteFriend", "inviteCode", "mineCoins", "redeemCode", "fastRecharge", "sign", "orderList", "orderDetail", "packageDetail"};

    @Override
    public boolean openUri(String uriString, Bundle bundle) {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 877973029, new Object[]{uriString, bundle}) ? ((Boolean)$ledeIncementalChange.accessDispatch(this, 877973029, new Object[]{uriString, bundle})).booleanValue() : !TextUtils.isEmpty(uriString) && this.openUri(Uri.parse(uriString), bundle);
    }

    @Override
    public boolean openUri(Uri uri, Bundle bundle) {
        boolean handled = false;
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2007880186, new Object[]{uri, bundle})) {
            handled = ((Boolean)$ledeIncementalChange.accessDispatch(this, 2007880186, new Object[]{uri, bundle})).booleanValue();
        } else {
            // A URI without a scheme, such as a bare path, gives null here. It fails both
            // comparisons, so it is routed and reported as handled.
            String scheme = uri.getScheme();
            // web links are left to the caller
            if(!"http".equals(scheme) && !"https".equals(scheme)) {
                // The context is the one AppServices supplies rather than a calling Activity,
                // which is why every launch below sets FLAG_ACTIVITY_NEW_TASK.
                handleUri(uri, AppServices.getInstance().getContext(), bundle);
                // True means routing was attempted, not that a screen opened: an unknown ldzww
                // host or a failed system launch still returns true.
                handled = true;
            } else {
                handled = false;
            }
        }

        return handled;
    }

    @Override
    public boolean verifyUri(Uri uri) {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 793245521, new Object[]{uri}) ? ((Boolean)$ledeIncementalChange.accessDispatch(this, 793245521, new Object[]{uri})).booleanValue() : uri != null && uri.getScheme() != null;
    }

    public static void dispatchUri(Uri uri, Context context, String s, Bundle bundle) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 2019631567, new Object[]{uri, context, s, bundle})) {
            $ledeIncementalChange.accessDispatch(null, 2019631567, new Object[]{uri, context, s, bundle});
        } else if(uri != null) {
            // Only a scheme that isAppScheme accepts takes the in-app branch; every other scheme,
            // including null, goes to the system launch below.
            if(isAppScheme(uri.getScheme())) {
                String host = uri.getHost();
                // The query map is built before the host is tested and is passed to the openers
                // that read parameters. Those openers index it without a null check, so they
                // depend on it being non-null.
                HashMap<String, String> paramMap = StringUtils.parseQueryParams(uri);
                if("usercenter".equals(host)) {
                    openUserCenter(context);
                } else if("feedback".equals(host)) {
                    openFeedback(context, paramMap, bundle);
                } else if("oneAhead".equals(host)) {
                    openOneAhead(context, bundle);
                } else if("login_entry".equals(host)) {
                    openLoginEntry(context, bundle);
                } else if("recharge".equals(host)) {
                    openRecharge(context, paramMap, bundle);
                } else if("quickRecharge".equals(host)) {
                    openQuickRecharge(context, paramMap, bundle);
                } else if("home".equals(host)) {
                    openHome(context, bundle, paramMap);
                } else if("playRoom".equals(host)) {
                    openPlayRoom(context, paramMap);
                } else if("coupons".equals(host)) {
                    openCoupons(context, bundle);
                } else if("goodslist".equals(host)) {
                    openGoodsList(context, bundle, paramMap);
                } else if("share".equals(host)) {
                    openShare(context, paramMap, bundle);
                } else if("inviteFriend".equals(host)) {
                    openInviteFriend(context, bundle);
                } else if("inviteCode".equals(host)) {
                    openInviteCode(context, bundle);
                } else if("mineCoins".equals(host)) {
                    openMineCoins(context, bundle);
                } else if("redeemCode".equals(host)) {
                    openRedeemCode(context, bundle);
                } else if("fastRecharge".equals(host)) {
                    openSpeedRecharge(context, paramMap, bundle);
                } else if("sign".equals(host)) {
                    openSign(context, bundle);
                } else if("orderList".equals(host)) {
                    openOrderList(context, bundle);
                } else if("orderDetail".equals(host)) {
                    openOrderDetail(context, paramMap, bundle);
                } else if("packageDetail".equals(host)) {
                    openPackageDetail(context, paramMap, bundle);
                }
            } else {
                // other schemes are handed to the system
                try {
                    // The Intent carries only data, the BROWSABLE category and a flag, with no
                    // action or target class. The system resolves it among activities that declare
                    // BROWSABLE for this URI.
                    Intent intent = new Intent();
                    intent.setData(uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // setFlags replaces any earlier flags. NEW_TASK lets the launch start from a
                    // context that is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Entry point used by openUri. It ignores a null uri and passes null as dispatchUri's third
     * argument.
     */
    public static void handleUri(Uri uri, Context context, Bundle bundle) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -18420967, new Object[]{uri, context, bundle})) {
            $ledeIncementalChange.accessDispatch(null, -18420967, new Object[]{uri, context, bundle});
        } else if(uri != null) {
            dispatchUri(uri, context, null, bundle);
        }

    }

    public static boolean isAppScheme(String scheme) {
        // Exact equals against ldzww; a null scheme returns false.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1986244080, new Object[]{scheme})?((Boolean)$ledeIncementalChange.accessDispatch(null, -1986244080, new Object[]{scheme})).booleanValue():"ldzww".equals(scheme);
    }

    private static void openUserCenter(Context context) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -321529532, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(null, -321529532, new Object[]{context});
        } else {
            // Passes a null Bundle, so caller extras never reach this screen.
            launchActivity(context, null, MineActivity.class);
        }
    }

    private static void openFeedback(Context context, HashMap<String, String> paramMap, Bundle bundle) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1428879770, new Object[]{context, paramMap, bundle})) {
            $ledeIncementalChange.accessDispatch(null, 1428879770, new Object[]{context, paramMap, bundle});
        } else {
            Intent intent = new Intent();
            if(bundle != null) {
                intent.putExtras(bundle);
            }

            intent.setClass(context, FeedBackActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Caller extras are copied first, so the entrance value from the query overrides a
            // same-named Bundle key. When the query lacks entrance, HashMap.get gives null, and
            // that null extra still replaces the Bundle's value.
            intent.putExtra("entrance", paramMap.get("entrance"));
            context.startActivity(intent);
        }
    }

    private static void openOneAhead(Context context, Bundle bundle) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1455131360, new Object[]{context, bundle})) {
            $ledeIncementalChange.accessDispatch(null, 1455131360, new Object[]{context, bundle});
        } else {
            launchActivity(context, bundle, OneAheadActivity.class);
        }
    }

    private static void openLoginEntry(Context context, Bundle bundle) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1263671378, new Object[]{context, bundle})) {
            $ledeIncementalChange.accessDispatch(null, -1263671378, new Object[]{context, bundle});
        } else {
            // The caller's Bundle is ignored here.
            Intent intent = new Intent();
            // CLEAR_TASK together with NEW_TASK clears the target task, so the login screen starts
            // as its root.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(context, LoginEntryActivity.class);
            context.startActivity(intent);
        }
    }

    private static void openRecharge(Context context, HashMap<String, String> paramMap, Bundle bundle) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 882508681, new Object[]{context, paramMap, bundle})) {
            $ledeIncementalChange.accessDispatch(null, 882508681, new Object[]{context, paramMap, bundle});
        } else {
            Intent intent = new Intent();
            if(bundle != null) {
                intent.putExtras(bundle);
            }

            intent.setClass(context, RechargeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // rechargeId is written unconditionally after the Bundle copy. A missing query key
            // stores null and hides any rechargeId the Bundle carried.
            intent.putExtra("rechargeId", paramMap.get("rechargeId"));
            context.startActivity(intent);
        }
    }

    private static void openQuickRecharge(Context context, HashMap<String, String> paramMap, Bundle bundle) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1581244290, new Object[]{context, paramMap, bundle})) {
            $ledeIncementalChange.accessDispatch(null, 1581244290, new Object[]{context, paramMap, bundle});
        } else {
            Intent intent = new Intent();
            if(bundle != null) {
                intent.putExtras(bundle);
            }

            intent.setClass(context, QuickRechargeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Same override rule as rechargeId: entryScene from the query wins, and it is null
            // when absent.
            intent.putExtra("entryScene", paramMap.get("entryScene"));
            context.startActivity(intent);
        }
    }

    private static void openHome(Context context, Bundle bundle, HashMap<String, String> paramMap) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1042853845, new Object[]{context, bundle, paramMap})) {
            $ledeIncementalChange.accessDispatch(null, 1042853845, new Object[]{context, bundle, paramMap});
        } else {
            // A null paramMap skips this step and launches with the caller's Bundle unchanged,
            // which may be null.
            if(paramMap != null) {
                if(bundle == null) {
                    // A Bundle supplied by the caller is written into directly, so its owner sees
                    // categoryId added afterwards.
                    bundle = new Bundle();
                }

                // Copied only when non-empty. ?categoryId=7 adds "7", while ?categoryId= leaves
                // any categoryId already in the Bundle untouched.
                if(paramMap.containsKey("categoryId") && !TextUtils.isEmpty(paramMap.get("categoryId"))) {
                    bundle.putString("categoryId", paramMap.get("categoryId"));
                }
            }

            launchActivity(context, bundle, MainActivity.class);
        }
    }

    private static void openGoodsList(Context context, Bundle bundle, HashMap<String, String> paramMap) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1583305664, new Object[]{context, bundle, paramMap})) {
            $ledeIncementalChange.accessDispatch(null, 1583305664, new Object[]{context, bundle, paramMap});
        } else {
            if(paramMap != null) {
                if(bundle == null) {
                    bundle = new Bundle();
                }

                // Same rule as categoryId in openHome: an empty tab value keeps whatever the
                // Bundle already holds.
                if(paramMap.containsKey("tab") && !TextUtils.isEmpty(paramMap.get("tab"))) {
                    bundle.putString("tab", paramMap.get("tab"));
                }
            }

            launchActivity(context, bundle, GoodsListActivity.class);
        }
    }

    private static void openPlayRoom(Context context, HashMap<String, String> paramMap) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1430902029, new Object[]{context, paramMap})) {
            $ledeIncementalChange.accessDispatch(null, -1430902029, new Object[]{context, paramMap});
        } else {
            // This opener ignores the caller's Bundle; only goodsId and goodsName from the query
            // are sent.
            String goodsid = paramMap.get("goodsId");
            String goodsname = paramMap.get("goodsName");
            // Without a non-empty goodsId nothing is launched. With goodsId 12 and goodsName Bear,
            // the room opens with both extras; a missing goodsName is sent as null.
            if(!TextUtils.isEmpty(goodsid)) {
                Intent intent = new Intent();
                intent.setClass(context, PlayRoomActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("goodsId", goodsid);
                intent.putExtra("goodsName", goodsname);
                context.startActivity(intent);
            }
        }
    }

    private static void openCoupons(Context context, Bundle bundle) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1217011532, new Object[]{context, bundle})) {
            $ledeIncementalChange.accessDispatch(null, 1217011532, new Object[]{context, bundle});
        } else {
            launchActivity(context, bundle, CouponActivity.class);
        }
    }

    private static void openInviteFriend(Context context, Bundle bundle) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1155809644, new Object[]{context, bundle})) {
            $ledeIncementalChange.accessDispatch(null, 1155809644, new Object[]{context, bundle});
        } else {
            launchActivity(context, bundle, InviteActivity.class);
        }
    }

    private static void openInviteCode(Context context, Bundle bundle) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1568775867, new Object[]{context, bundle})) {
            $ledeIncementalChange.accessDispatch(null, 1568775867, new Object[]{context, bundle});
        } else {
            launchActivity(context, bundle, EnterInviteCodeActivity.class);
        }
    }

    private static void openMineCoins(Context context, Bundle bundle) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 395813998, new Object[]{context, bundle})) {
            $ledeIncementalChange.accessDispatch(null, 395813998, new Object[]{context, bundle});
        } else {
            launchActivity(context, bundle, MineCoinsActivity.class);
        }
    }

    private static void openRedeemCode(Context context, Bundle bundle) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -798600498, new Object[]{context, bundle})) {
            $ledeIncementalChange.accessDispatch(null, -798600498, new Object[]{context, bundle});
        } else {
            launchActivity(context, bundle, RedeemCodeActivity.class);
        }
    }

    /**
     * Shared launcher for openers that need no query values. It copies the caller's Bundle when
     * present, targets activityCls explicitly and starts it in a new task.
     */
    private static void launchActivity(Context context, Bundle bundle, Class<? extends Activity> activityCls) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -811599336, new Object[]{context, bundle, activityCls})) {
            $ledeIncementalChange.accessDispatch(null, -811599336, new Object[]{context, bundle, activityCls});
        } else {
            Intent intent = new Intent();
            if(bundle != null) {
                intent.putExtras(bundle);
            }

            intent.setClass(context, activityCls);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static void openShare(Context context, HashMap<String, String> paramMap, Bundle bundle) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1280914057, new Object[]{context, paramMap, bundle})) {
            $ledeIncementalChange.accessDispatch(null, -1280914057, new Object[]{context, paramMap, bundle});
        } else {
            Intent intent = new Intent();
            if(bundle != null) {
                intent.putExtras(bundle);
            }

            intent.setClass(context, ShareActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // All five share extras are written unconditionally after the Bundle copy. Each one
            // absent from the query becomes null and hides a same-named Bundle value.
            intent.putExtra("shareTitle", paramMap.get("shareTitle"));
            intent.putExtra("content", paramMap.get("content"));
            intent.putExtra("url", paramMap.get("url"));
            intent.putExtra("imageUrl", paramMap.get("imageUrl"));
            intent.putExtra("entrance", paramMap.get("entrance"));
            context.startActivity(intent);
        }
    }

    private static void openSpeedRecharge(Context context, HashMap<String, String> paramMap, Bundle bundle) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1537929960, new Object[]{context, paramMap, bundle})) {
            $ledeIncementalChange.accessDispatch(null, 1537929960, new Object[]{context, paramMap, bundle});
        } else {
            Intent intent = new Intent();
            if(bundle != null) {
                intent.putExtras(bundle);
            }

            intent.setClass(context, SpeedRechargeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("rechargeId", paramMap.get("rechargeId"));
            // hideTip is passed as the raw query string; it is not converted to a boolean.
            intent.putExtra("hideTip", paramMap.get("hideTip"));
            context.startActivity(intent);
        }
    }

    private static void openSign(Context context, Bundle bundle) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1887675102, new Object[]{context, bundle})) {
            $ledeIncementalChange.accessDispatch(null, -1887675102, new Object[]{context, bundle});
        } else {
            launchActivity(context, bundle, SignActivity.class);
        }
    }

    private static void openOrderList(Context context, Bundle bundle) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -265440501, new Object[]{context, bundle})) {
            $ledeIncementalChange.accessDispatch(null, -265440501, new Object[]{context, bundle});
        } else {
            launchActivity(context, bundle, OrderListActivity.class);
        }
    }

    private static void openOrderDetail(Context context, HashMap<String, String> paramMap, Bundle bundle) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -261512745, new Object[]{context, paramMap, bundle})) {
            $ledeIncementalChange.accessDispatch(null, -261512745, new Object[]{context, paramMap, bundle});
        } else {
            Intent intent = new Intent();
            if(bundle != null) {
                intent.putExtras(bundle);
            }

            intent.setClass(context, OrderDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Unlike the other openers, morderId is written only when the query has that key. A
            // morderId from the caller's Bundle therefore survives when the URI omits it, though a
            // present but empty query value still overrides it.
            if (paramMap.containsKey("morderId")) intent.putExtra("morderId", paramMap.get("morderId"));
            context.startActivity(intent);
        }
    }

    private static void openPackageDetail(Context context, HashMap<String, String> paramMap, Bundle bundle) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1254651679, new Object[]{context, paramMap, bundle})) {
            $ledeIncementalChange.accessDispatch(null, 1254651679, new Object[]{context, paramMap, bundle});
        } else {
            Intent intent = new Intent();
            if(bundle != null) {
                intent.putExtras(bundle);
            }

            intent.setClass(context, PackageDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // orderId and orderType are strings taken straight from the query, null when absent.
            intent.putExtra("orderId", paramMap.get("orderId"));
            intent.putExtra("orderType", paramMap.get("orderType"));
            context.startActivity(intent);
        }
    }
}
