/*
 * Formats phone digits into groups of 3, 4 and 4 separated by spaces, for example 13812345678
 * becomes "138 1234 5678". Both methods use the same loop. initSplitListener writes the result
 * back into the EditText, while splitPhoneNum returns it as a string.
 */
package com.weltedex.logincomponent.utils;

import android.text.TextUtils;
import android.widget.EditText;

/**
 * @desc 输入框按格式分割 888 8888 8888
 */
public class SplitPhoneEdixtUtil {
    // 手机号码位数(不含空格)
    private int phoneLength = 11;

    /**
     * EditText设置监听
     *
     * @param editText 对应操作的EditText
     * @param text 对应操作的EditText内容
     */
    public void initSplitListener(EditText editText, CharSequence text) {
        // 在第3位和第7位数字之后插入空格
        if (null == text || text.length() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // A space is kept only at index 3 or 8 and dropped anywhere else. For the input
            // "1381", the builder holds "1381" once it reaches length 4, and since the last char
            // is not a space, a space goes before it to give "138 1".
            if (i != 3 && i != 8 && text.charAt(i) == ' ') {
                continue;
            } else {
                sb.append(text.charAt(i));
                if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                    sb.insert(sb.length() - 1, ' ');
                }
            }
        }

        // An input such as four spaces keeps only the space at index 3, which trims to empty, so
        // the field is left unchanged.
        if (TextUtils.isEmpty(sb.toString().trim())) {
            return;
        }

        // Text that is already formatted does not trigger another setText call.
        if (!sb.toString().equals(text.toString())) {
            editText.setText(sb.toString());
            // The cursor is moved to the end even when the edit was made in the middle of the
            // number.
            editText.setSelection(sb.length());
        }
    }

    /**
     * 手机号码按样式变化输出
     *
     * @param text 需要编辑的号码
     * @return 13812345678 ->138 1234 5678  手机号码
     */
    public static String splitPhoneNum(String text) {
        // Null or empty input returns "" rather than null.
        if (null == text || text.length() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (i != 3 && i != 8 && text.charAt(i) == ' ') {
                continue;
            } else {
                sb.append(text.charAt(i));
                if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                    sb.insert(sb.length() - 1, ' ');
                }
            }
        }
        return sb.toString();
    }
}
