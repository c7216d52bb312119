/*
 * Builds a key=value string joined by & in insertion order, without URL-encoding, and can
 * hex-encrypt it through AesKeyGenerator.encrypt.
 */
package com.netease.loginapi.util;

import com.netease.urs.android.http.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的参数序列化
 */
public class ParamBuilder {
    private List<String> params;
    public ParamBuilder(){
        params=new ArrayList<String>();
    }
    public ParamBuilder add(String key,Object value){
        // A null value yields "key=" and repeated keys are all kept, so add("a",1).add("b",null)
        // gives "a=1&b=".
        params.add(key+"="+(value==null?"":value.toString()));
        return this;
    }
    public String encrypt(String key){
        return AesKeyGenerator.encrypt(this.toString(),key);
    }
    @Override
    public String toString() {
        return StringUtil.join("&", params);
    }
}
