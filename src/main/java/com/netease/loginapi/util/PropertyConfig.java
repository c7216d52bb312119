/*
 * Loads a properties file as UTF-8 once, at construction, and serves string, int and float lookups
 * that fall back to a default supplied by the caller.
 */
package com.netease.loginapi.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 属性信息 
 */
public class PropertyConfig {
    private Properties properties;
    public PropertyConfig(File f) throws IOException{
        if(f==null){
            throw new FileNotFoundException("No property file found");
        }
        properties=new Properties();
        InputStreamReader isr=new InputStreamReader(new FileInputStream(f),"utf-8");
        properties.load(isr);
    }
    public float getFloat(String key,float defaultValue){
        try{
            // The default goes in as text, so a missing key parses it straight back; an unparsable
            // value such as "abc" leaves the default.
            defaultValue=Float.valueOf(getString(key, defaultValue+""));
        }catch(Exception e){
        }
        return defaultValue;
    }
    public int getInt(String key,int defaultValue){
        try{
            // A value such as "1.5" fails integer parsing, so the default is returned.
            defaultValue=Integer.valueOf(getString(key, defaultValue+""));
        }catch(Exception e){
        }
        return defaultValue;
    }
    public String getString(String key,String defaultValue){
        return properties.getProperty(key,defaultValue);
    }
}
