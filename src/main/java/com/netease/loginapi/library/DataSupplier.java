/*
 * Single-method source of a value of any type, returned by get.
 */
package com.netease.loginapi.library;

public interface DataSupplier {
    Object get();
}
