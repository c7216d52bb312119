package com.netease.oauth;

import com.netease.loginapi.expose.Reserved;

/**
 * Oauth模块
 */
public interface OauthReserved extends Reserved {
}
