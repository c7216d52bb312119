package plugin.webview;

/**
 * A third-party sign-in platform. Its type's id is the platform's URS channel: the request code of
 * its sign-in and the channel its token is exchanged on (WeChat tokens go on channel 13, as in
 * WxLoginHelper).
 */
public interface AuthPlatform {

    PlatformType getType();

    enum PlatformType {
        WEIXIN(13);

        public final int id;

        PlatformType(int id) {
            this.id = id;
        }
    }
}
