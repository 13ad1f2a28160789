/*
 * Turns Chinese text into lowercase initials for sorting and indexing: each non-ASCII character is
 * encoded as GB2312 and its row-and-position code is looked up in a table of range starts.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import java.io.UnsupportedEncodingException;

/**
 * 汉字转拼音首字母，用于按字母排序和索引。
 * 按GB2312一级汉字（按拼音排列）的区位码分段取声母首字母；
 * 非汉字原样保留，二级汉字和GB2312以外的字符也原样保留。
 */
public class CharacterParser {

    /**
     * 各字母在GB2312中第一个汉字的区位码（区号*100+位号），最后一项是一级汉字的结束位置
     */
    private static final int[] SEC_POS_VALUES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] FIRST_LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * 把字符串中的一级汉字替换为拼音首字母（小写），如 "北京市" 为 "bjs"
     */
    public String getSelling(String chs) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char ch = chs.charAt(i);
            // ASCII passes through without the encoding step.
            sb.append(ch < 128 ? ch : getFirstLetter(ch));
        }
        return sb.toString();
    }

    private char getFirstLetter(char ch) {
        byte[] bytes;
        try {
            bytes = String.valueOf(ch).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return ch;
        }
        // Characters GB2312 cannot encode, or that encode to other than two bytes, are kept as
        // they are.
        if (bytes.length != 2) {
            return ch;
        }
        // Each byte minus 160 gives row and position; bytes 0xB1 0xB1 give 17 * 100 + 17 = 1717.
        int secPos = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
        for (int i = 0; i < FIRST_LETTERS.length; i++) {
            // Ranges are half-open; 1717 lies in [1637, 1833) and maps to 'b'. FIRST_LETTERS has
            // one entry fewer than SEC_POS_VALUES, so i + 1 stays in range.
            if (secPos >= SEC_POS_VALUES[i] && secPos < SEC_POS_VALUES[i + 1]) {
                return FIRST_LETTERS[i];
            }
        }
        return ch;
    }
}
