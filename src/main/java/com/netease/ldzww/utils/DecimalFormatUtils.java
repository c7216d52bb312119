/*
 * Removes a trailing zero fraction from decimal strings that have one or two digits after the
 * point; trimZeros takes any string, and formatDouble applies the same rules to Double.toString
 * output.
 */
package com.netease.ldzww.utils;

public class DecimalFormatUtils {
    /**
     * 保留一位小数点或者不带小数点
     */
    public static String trimZeros(String str) {
        // Only the first dot is considered; fractions longer than two digits, such as "1.230", are
        // returned unchanged.
        String result = str;
        if (result.contains(".")) {
            int index = result.indexOf(".");
            String temp = result.substring(index + 1);
            // One digit: "3.0" becomes "3", while "3.5" stays.
            if (temp.length() == 1) {
                if (temp.equals("0")) {
                    result = result.substring(0, index);
                }
            } else if (temp.length() == 2) {
                if (temp.endsWith("0")) {
                    // Two digits both zero: "3.00" becomes "3"; "3.05" stays.
                    if (temp.startsWith("0")) {
                        result = result.substring(0, index);
                    } else {
                        result = result.substring(0, index + 1);
                    }

                }
            }
        }
        return result;
    }

    public static String formatDouble(double a) {
        // Double.toString always yields at least one fraction digit, so 3.0 gives "3.0" and then
        // "3"; exponent forms such as "1.0E10" have longer fractions and stay unchanged.
        String string = Double.toString(a);
        if (string.contains(".")) {
            int index = string.indexOf(".");
            String temp = string.substring(index + 1);
            if (temp.length() == 1) {
                if (temp.equals("0")) {
                    string = string.substring(0, index);
                }
            } else if (temp.length() == 2) {
                if (temp.endsWith("0")) {
                    if (temp.startsWith("0")) {
                        string = string.substring(0, index);
                    } else {
                        string = string.substring(0, index + 1);
                    }

                }
            }
        }
        return string;
    }
}
