/*
 * Declares an empty class with no fields or methods.
 */
package com.netease.tech.analysis.instrument;

public class OkioInstrumentation {
}
