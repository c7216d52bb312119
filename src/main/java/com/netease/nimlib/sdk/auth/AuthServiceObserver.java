package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.apt.annotation.NIMService;
import com.netease.nimlib.service.ServiceMarker;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import java.util.List;

/**
 * 用户认证服务观察者
 */
@ServiceMarker
@NIMService("用户认证服务观察者")
public interface AuthServiceObserver {

    /**
     * 登录信息同步状态变化通知
     *
     * @param observer 状态通知观察者
     * @param register true为注册，false为注销
     */
    void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register);

    /**
     * 用户在线客户端变化通知观察者
     *
     * @param observer 观察者
     * @param register true为注册，false为注销
     */
    void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register);

    /**
     * 用户在线状态变化通知观察者
     *
     * @param observer 状态变化通知观察者
     * @param register true为注册，false为注销
     */
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}
