package plugin.webview;

/** BaseRequestBuilder 的另一名称（AESEncryptRequestBuilder 的父类）。 */
public abstract class RequestBuilder extends BaseRequestBuilder {
}
