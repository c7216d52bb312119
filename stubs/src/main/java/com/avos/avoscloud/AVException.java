/*
 * Stand-in for the LeanCloud (AVOS) SDK: an error of a storage call.
 */
package com.avos.avoscloud;

public class AVException extends Exception {
}
