/*
 * Maps a login failure status and its description to a Chinese user-facing message. Statuses 412
 * and 460 are refined by substrings of the description, and any status not listed yields an empty
 * string.
 */
package plugin.webview;

import com.netease.lede.patchbase.LedeIncementalChange;

public class LoginErrorMessages {
    static LedeIncementalChange $ledeIncementalChange;

    public static String getLoginErrorMessage(int status, String description) {
        // When the patch hook is set and reports a patch for this call, the result comes from
        // accessDispatch and the mapping below is skipped.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, 989264683, new Object[]{new Integer(status), description})) {
            return (String) $ledeIncementalChange.accessDispatch(null, 989264683, new Integer(status), description);
        }
        String message = "";
        switch (status) {
            case 401:
            case 427:
            case 433:
                message = "登录失败，请重新尝试";
                break;
            case 412:
                //检查是否包含414或415
                if (description != null && (description.contains("414") || description.contains("415"))) {
                    message = "登录失败次数过多，请明天再试";
                } else {
                    message = "登录失败次数过多，请稍后再试";
                }
                break;
            case 460:
                // The 416–418 check runs first, so a description containing both 417 and 419 gets
                // the try-tomorrow message. Status 460 with "419" gives the too-frequent message,
                // and a null description gives the wrong-password message.
                if (description != null && (description.contains("416") || description.contains("417") || description.contains("418"))) {
                    message = "登录失败次数过多，请明天再试";
                } else if (description != null && description.contains("419")) {
                    message = "登录操作过于频繁，请稍后再试";
                } else {
                    message = "密码错误";
                }

                break;
            case 422:
                message = "该账号已被锁定，请解锁后再试";
                break;
            case 423:
                message = "该账号冻结中，请续费后再试";
                break;
            case 420:
                message = "该用户不存在，请确认后再试";
                break;
            case 500:
            case 503:
                message = "网络错误，请稍后再试";
                break;

        }
        return message;
    }
}
