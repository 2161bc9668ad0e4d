package com.tormemex.amway.util;

import android.widget.EditText;
import android.widget.TextView;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * 空串判断Util
 */
public class BlankUtil {

    /**
     * 判断字符串是否为空
     * 
     * @param str
     *            字符串
     * @return true:为空，false：非空
     */
    public static boolean isBlank(String str) {
        // A string counts as blank when it is null or trim() leaves nothing, so "   " returns
        // true.
        boolean result = false;

        if (str == null) {
            result = true;
        }
        else {
            String temp = str.trim();
            if (temp.length() <= 0) {
                result = true;
            }
            else {
                result = false;
            }
        }

        return result;
    }

    /**
     * 判断字符串是否为空或超过长度
     * 
     * @param str
     *            字符串
     * @param count
     *            字符数
     * @return true:为空或超过长度，false：其他
     */
    public static boolean isBlank(String str, int count) {
        // Returns true when the string is blank or its trimmed length exceeds count.
        boolean result = false;

        if (!isBlank(str)) {

            String temp = str.trim();
            // The length is taken after trimming, so " ab " with count 2 is not over the limit.
            if (temp.length() > count) {
                result = true;
            }
        }
        else {
            // Blank input always reports true here, whatever count is.
            result = isBlank(str);
        }

        return result;
    }

    /**
     * 判断字符串是否超过长度，为空时按flag判断
     * 
     * @param str
     *            字符串
     * @param count
     *            字符数
     * @param flag
     *            true：允许为空
     * @return true:超过长度或不允许的空，false：其他
     */
    public static boolean isBlank(String str, int count, boolean flag) {
        // Returns true when the trimmed length exceeds count, or when the string is blank and flag
        // is false.
        boolean result = false;

        if (!isBlank(str)) {

            String temp = str.trim();
            if (temp.length() > count) {
                result = true;
            }
        }
        else {
            // For blank input only flag decides the result; count is not checked.
            if (!flag) {
                result = true;
            }
        }

        return result;
    }

    /**
     * 判断字符是否为空
     * 
     * @param obj
     *            字符
     * @return true:为空，false：非空
     */
    public static boolean isBlank(Character obj) {
        boolean result = false;

        if (obj == null) {
            result = true;
        }
        else {

            // Only the space character counts as blank; tab and other whitespace do not.
            if (obj.equals(' ')) {
                result = true;
            }
            else {
                result = false;
            }
        }

        return result;
    }

    /**
     * 判断对象是否为空
     * 
     * @param obj
     *            对象
     * @return true:为空，false：非空
     */
    public static boolean isBlank(Object obj) {
        boolean result = false;

        if (obj == null) {
            result = true;
        }
        else {
            result = false;
        }

        return result;
    }

    /**
     * 判断数组是否为空
     * 
     * @param obj
     *            数组
     * @return true:为空，false：非空
     */
    public static boolean isBlank(Object[] obj) {
        boolean result = false;

        if (obj == null) {
            result = true;
        }
        else if (obj.length <= 0) {
            result = true;
        }
        else {
            result = false;
        }

        return result;
    }

    /**
     * 判断集合是否为空
     * 
     * @param obj
     *            Collection
     * @return true:为空，false：非空
     */
    public static boolean isBlank(Collection<?> obj) {
        boolean result = false;

        if (obj == null) {
            result = true;
        }
        else if (obj.size() <= 0) {
            result = true;
        }
        else {
            result = false;
        }

        return result;
    }

    /**
     * 判断集合是否为空
     * 
     * @param obj
     *            Set
     * @return true:为空，false：非空
     */
    public static boolean isBlank(Set<?> obj) {
        boolean result = false;

        if (obj == null) {
            result = true;
        }
        else if (obj.size() <= 0) {
            result = true;
        }
        else {
            result = false;
        }

        return result;
    }

    /**
     * 判断对象是否为空
     * 
     * @param obj
     *            Serializable
     * @return true:为空，false：非空
     */
    public static boolean isBlank(Serializable obj) {
        boolean result = false;

        if (obj == null) {
            result = true;
        }
        else {
            result = false;
        }

        return result;
    }

    /**
     * 判断Map是否为空
     * 
     * @param obj
     *            Map
     * @return true:为空，false：非空
     */
    public static boolean isBlank(Map<?, ?> obj) {
        boolean result = false;

        if (obj == null) {
            result = true;
        }
        else if (obj.size() <= 0) {
            result = true;
        }
        else {
            result = false;
        }

        return result;
    }

    /**
     * 取得字符串
     * 
     * @param edt
     *            EditText
     * @return String 字符串
     */
    public static String getString(EditText edt) {

        // A null view gives "", never null.
        String result = "";

        if (isBlank(edt)) {
            result = "";
        }
        else {
            result = edt.getText().toString();
        }

        return result;
    }

    /**
     * 取得字符串
     * 
     * @param val
     *            String
     * @return String 字符串
     */
    public static String getString(String val) {

        String result = "";

        if (isBlank(val)) {
            result = "";
        }
        else {
            result = val;
        }

        return result;
    }

    /**
     * 取得字符串
     * 
     * @param val
     *            Integer
     * @return String 字符串
     */
    public static String getString(Integer val) {

        String result = "";

        // isBlank runs first so a null Integer is never unboxed; 0 and null both give "".
        if (isBlank(val) || val == 0) {
            result = "";
        }
        else {
            result = val.toString();
        }

        return result;
    }

    /**
     * 取得价格
     * 
     * @param val
     *            Double
     * @return String 价格字符串
     */
    public static String getPrice(Double val) {

        String result = "";

        // Only null and 0 give "", as in getString(Double); 0.5 gives "￥0.50", 1.5 gives "￥1.50".
        if (isBlank(val) || val == 0) {
            result = "";
        }
        else {
            // String.format here uses the device's default locale, so the decimal separator
            // follows the device settings.
            result = String.format("￥%.2f", val);
        }

        return result;
    }

    /**
     * 取得字符串
     * 
     * @param val
     *            Double
     * @return String 字符串
     */
    public static String getString(Double val) {

        String result = "";

        // Only null and 0 give "", as in getString(Integer); 12 gives "12.0", 0.75 gives "0.75".
        if (isBlank(val) || val == 0) {
            result = "";
        }
        else {
            result = String.valueOf(val);
        }

        return result;
    }

    /**
     * 取得整数
     * 
     * @param edt
     *            EditText
     * @return Integer 整数型
     */
    public static Integer getInt(EditText edt) {
        Integer result = 0;

        // The text is not trimmed, so " 12" passes the blank check and then parseInt throws
        // NumberFormatException, as does any non-integer text.
        if (!isBlank(getString(edt))) {
            result = Integer.parseInt(getString(edt));
        }

        return result;
    }

    /**
     * 取得浮点数
     * 
     * @param edt
     *            EditText
     * @return Double 浮点型
     */
    public static Double getDouble(EditText edt) {
        Double result = 0D;

        if (!isBlank(getString(edt))) {
            // parseDouble ignores leading and trailing whitespace but throws NumberFormatException
            // for non-numeric text.
            result = Double.parseDouble(getString(edt));
        }

        return result;
    }

    /**
     * 取得字符串
     * 
     * @param tv
     *            TextView
     * @return String 字符串
     */
    public static String getString(TextView tv) {

        // A null view gives "", never null.
        String result = "";

        if (isBlank(tv)) {

            result = "";
        }
        else {

            result = tv.getText().toString();
        }

        return result;
    }

    /**
     * 取得整数
     * 
     * @param edt
     *            TextView
     * @return Integer 整数型
     */
    public static Integer getInt(TextView edt) {
        Integer result = 0;

        if (!isBlank(getString(edt))) {
            result = Integer.parseInt(getString(edt));
        }

        return result;
    }

    /**
     * 取得浮点数，去掉前缀的货币符号
     * 
     * @param edt
     *            TextView
     * @return Double 浮点型
     */
    public static Double getDouble(TextView edt) {
        Double result = 0D;

        String temp = getString(edt);
        if (!isBlank(temp)) {

            // If "￥" appears anywhere, the first character is dropped. This reads back getPrice
            // output such as "￥12.50" as 12.5, so the symbol must be at the start.
            if (temp.indexOf("￥") != -1) {
                temp = temp.substring(1, temp.length());
            }

            result = Double.parseDouble(temp);
        }

        return result;
    }

}
