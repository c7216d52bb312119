/*
 * Stand-in for the URS login SDK (NetEase sign-in service): a named add-on that URSdk creates on first
 * request and sets up with the SDK's environment.
 */
package com.netease.loginapi;

public interface URSdkCapability {
    void setup(URSdkEnv env);

    Object get();

    String getName();

    String[] requirePermissions();

    void release();
}
