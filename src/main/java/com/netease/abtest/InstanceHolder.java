/*
 * Holds the single instance, created when this class is first initialized.
 */
package com.netease.abtest;

//单例
class InstanceHolder {
    static final ABTestAndroid instance = new ABTestAndroid();
}
