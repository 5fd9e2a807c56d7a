/*
 * Limits input to mMax units, where each character from U+4E00 to U+9FA5 counts as two and any
 * other char as one. filter weighs the current text and the incoming text with string_length,
 * rejects the edit once the remaining text already reaches mMax, and otherwise cuts the source
 * where the next character would overflow.
 */
package com.drarebex.senssuncloudv2.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.util.LOG;

/**
 * 输入字符长度过滤，中英混合时汉字按两个字符计算
 */

public class LengthFilter implements InputFilter {
    private final int mMax;
    private final static String TAG = "LengthFilter";

    public LengthFilter(int max) {
        mMax = max;
    }

    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        int count = 0;

        int dest_len = 0;

        if (dest.length() > 0) {
            dest_len = string_length(dest.toString());
        }
        if (end > 0) {
            end = string_length(source.toString());
        }

        if ((dest_len - (dend - dstart)) >= mMax) {
            return "";
        }
        int sindex = 0;
        // Example with mMax 10: dest "ab中" weighs 4 with nothing replaced, so keep is 6; source
        // "中中中a" weighs 7, the loop totals 2, 4, 6, then 8 exceeds 6, leaving sindex 3.
        if ((mMax - (dest_len - (dend - dstart))) < (end - start)) {
            int keep = (mMax - (dest_len - (dend - dstart)));
            LOG.d(TAG, "filter: keep:" + keep);
            sindex = start;
            for (int i = start; i < source.length(); i++) {
                if (isCN(source.subSequence(i, i + 1).toString())) {
                    count = count + 2;
                } else {
                    count = count + 1;
                }

                if (count > keep) {
                    break;
                }
                sindex = i + 1;
            }


            // Stepping back over a trailing high surrogate keeps a surrogate pair whole; if that
            // empties the cut, the edit is rejected.
            if (sindex > start && Character.isHighSurrogate(source.charAt(sindex - 1))) {
                if (--sindex == start) {
                    return "";
                }
            }

            return source.subSequence(start, sindex);
        }
        // Null accepts the source unchanged.
        return null;
    }

    public int string_length(String str) {
        int res = 0;
        for (int i = 0; i < str.length(); i++) {
            String temp = str.substring(i, i + 1);
            if (temp.matches("[\u4E00-\u9FA5]")) {
                res = res + 2;
            } else {
                res = res + 1;
            }
        }
        return res;
    }


    boolean isCN(String str) {
        return str.matches("[\u4E00-\u9FA5]");
    }

}
