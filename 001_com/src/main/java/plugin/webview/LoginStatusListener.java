package plugin.webview;

public interface LoginStatusListener {
    void onStatus(int status);

}
