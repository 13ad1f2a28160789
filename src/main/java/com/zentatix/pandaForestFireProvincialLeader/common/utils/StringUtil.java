/*
 * Holds static string helpers: random UUIDs, null-to-empty conversion, regex replacement, and
 * splitting on a literal separator.
 */
package com.zentatix.pandaForestFireProvincialLeader.common.utils;

import android.text.TextUtils;

import java.util.UUID;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * 获取uuid
     *
     * @return
     */
    public static String getUUID() {
        return UUID.randomUUID().toString();
    }

    /**
     * 数据为空时返回空字符串
     *
     * @param str
     * @return
     */
    public static String getStringNotNull(String str) {
        // Null and "" both return "".
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str;
    }


    /**
     * 字符串替换
     *
     * @param source   目标字符串
     * @param oldChar  被替换字符
     * @param replaceChar 替换为
     */
    public static String getStringWithReplcace(String source,String oldChar,String replaceChar){
        String s = null;
        try{
            // oldChar is a regular expression and replaceChar may use $ group references. A null
            // source or a bad pattern prints the exception and returns null.
            s = source.replaceAll(oldChar,replaceChar);
        }catch(Exception e){
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 字符串分割
     * @param str String，要分割的字符串
     * @param fuhao String, 分割标识符
     */
    public static String[] split(String str, String fuhao) {
    // Splits on a literal separator and keeps empty fields, including a trailing one. The first
    // pass counts separators to size the array, and the second fills it. Example: "a,,b," with ","
    // gives ["a", "", "b", ""].
    int i = 0;
    int index_start = 0;
    int index_end = 0;
    int array_lenght = 0;

    // "" yields a zero-length array, not an array holding one empty string.
    if (str.compareTo("") == 0) {
      array_lenght = 0;
    } else if (str.indexOf(fuhao) != -1) {
      index_start = str.indexOf(fuhao);
      while (str.indexOf(fuhao, (index_start + fuhao.length())) != -1) {
        index_start = str.indexOf(fuhao, (index_start + fuhao.length()));
        i = i + 1;
      }
      // Two more than the number of separators found after the first, which is one more than the
      // total separator count.
      array_lenght = i + 2;
    } else {
      array_lenght = 1;
    }
    String str2[] = new String[array_lenght];
    i = 0;
    index_start = 0;
    index_end = 0;
    if (str.compareTo("") == 0) {
      return str2;
    }
    if (str.indexOf(fuhao) != -1) {
      index_start = str.indexOf(fuhao);
      str2[0] = str.substring(0, index_start);
      // Each search starts just past the previous separator, so overlapping matches are not
      // counted.
      while (str.indexOf(fuhao, (index_start + fuhao.length())) != -1) {
        index_end = str.indexOf(fuhao, (index_start + fuhao.length()));
        str2[i + 1] = str.substring((index_start + fuhao.length()), index_end);
        index_start = str.indexOf(fuhao, (index_start + fuhao.length()));
        i = i + 1;
      }
      // The text after the last separator fills the final slot, which is empty when the string
      // ends with the separator.
      str2[(i + 1)] = str.substring((index_start + fuhao.length()), str.length());

    } else {
      // With no separator the whole string is the only element.
      str2[0] = str.substring(0, str.length());
    }
    return str2;
  }

}
