/*
 * Subclasses give the response class, which is passed through to ResponseCallback.
 */
package plugin.webview;

/** ResponseCallback 的另一名称。 */
public abstract class HttpCallback<T> extends ResponseCallback<T> {

    public HttpCallback(Class<T> clazz) {
        super(clazz);
    }
}
