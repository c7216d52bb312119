// Stand-in for the NIM IM/AV-chat SDK: app ids/keys of the phone makers' push services (Xiaomi, Meizu).
package com.netease.nimlib.sdk.mixpush;

public class MixPushConfig {
    public String xmAppId;
    public String xmAppKey;
    public String xmCertificateName;
    public String mzAppId;
    public String mzAppKey;
    public String mzCertificateName;
}
