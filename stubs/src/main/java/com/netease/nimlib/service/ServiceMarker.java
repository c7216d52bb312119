// Stand-in for the NIM IM/AV-chat SDK: marks an interface that NIMClient.getService hands out.
package com.netease.nimlib.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceMarker {
}
