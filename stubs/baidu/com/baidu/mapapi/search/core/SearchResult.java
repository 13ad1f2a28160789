// Stand-in for the Baidu Map SDK 4.x/5.x: SearchResult, the base of search answers.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public ERRORNO error;

    public enum ERRORNO {
        NO_ERROR
    }
}
