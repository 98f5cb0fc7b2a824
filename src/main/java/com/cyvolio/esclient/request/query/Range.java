/*
 * Builds one inclusive range clause on a single field, with the bounds kept as strings so they are
 * written as JSON strings.
 */
package com.cyvolio.esclient.request.query;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Written by Jackson as {"range":{field:{"gte":from,"lte":to}}}, both ends included.
 */
public class Range implements Condition {

    private HashMap<String, Map<String, String>> range = new HashMap<>();

    public Range(String field, String from, String to) {

        // LinkedHashMap keeps "gte" before "lte" in the written JSON, and the outer map only ever
        // holds the one field given here.
        Map<String, String> bounds = new LinkedHashMap<>();
        bounds.put("gte", from);
        bounds.put("lte", to);

        this.range.put(field, bounds);
    }

    public HashMap<String, Map<String, String>> getRange() {
        return range;
    }

}
