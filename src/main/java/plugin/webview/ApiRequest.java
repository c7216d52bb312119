package plugin.webview;

/** BaseRequestBuilder 的另一名称（socket push 的地址与 token 请求使用）。 */
public abstract class ApiRequest extends BaseRequestBuilder {
}
