/*
 * Declares a deprecated, empty subtype of Reserved that adds no members.
 */
package com.netease.oauth;

import com.netease.loginapi.expose.Reserved;

@Deprecated
public interface LegacyOauthReserved extends Reserved {
}
