// Stand-in for AMap's POI search (com.amap.api.services.poisearch), written for this project from its
// callers: the real one asks AMap's servers. This one searches the stand-in's place list.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

/**
 * searchPOIAsyn answers, on the main thread with code 1000, the page of places in the query's city
 * (any city when it is empty) whose name, address or type holds one of the query's "|"-separated
 * words.
 */
public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        List<PoiItem> found = StandInPlaces.search(query.keyword, query.city);
        int from = Math.min((Math.max(query.pageNum, 1) - 1) * query.pageSize, found.size());
        PoiResult result = new PoiResult(new ArrayList<>(found.subList(from, Math.min(from + query.pageSize, found.size()))));
        StandInPlaces.post(() -> {
            if (listener != null) listener.onPoiSearched(result, 1000);
        });
    }

    public static class Query {
        final String keyword;
        final String city;
        int pageSize = 20;
        int pageNum = 1;

        /** keyword: words separated by "|"; city: a city name, "" for any. */
        public Query(String keyword, String ctgr, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
