package com.sydator.patch_common;

final class attr {
    //资源文件属性名称 引用
}
