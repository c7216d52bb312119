package com.netease.nimlib.sdk.nos;

import com.netease.nimlib.apt.annotation.NIMService;
import com.netease.nimlib.h.d;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.nos.model.NosTransferInfo;
import com.netease.nimlib.sdk.nos.model.NosTransferProgress;

/**
 * 对于NOS上传下载的监听
 */
@d
@NIMService(
        value = "网易云存储服务观察者"
)
public interface NosServiceObserve {
    /**
     * 观察nos的上传下载进度
     * @param observer 进度回调
     * @param register true为注册
     */
    void observeNosTransferProgress(Observer<NosTransferProgress> observer, boolean register);

    /**
     * 观察上传下载的成功与失败接口
     * @param observer 传输结果回调
     * @param register true为注册
     */
    void observeNosTransferStatus(Observer<NosTransferInfo> observer, boolean register);
}
