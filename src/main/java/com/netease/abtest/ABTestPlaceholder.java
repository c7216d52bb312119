/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.netease.abtest;

class ABTestPlaceholder {
}
