package plugin.webview;

/**
 * A third-party sign-in handler of the OAuth capability; it lets go of its platform SDK on release.
 */
public interface AuthHandler {

    void release();
}
