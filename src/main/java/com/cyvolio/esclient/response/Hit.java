package com.cyvolio.esclient.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The "hits" object of a search reply. maxScore is null when the server sends none.
 */
public class Hit {

    @JsonProperty("total")
    private long total;

    @JsonProperty("max_score")
    private Float maxScore;

    @JsonProperty("hits")
    private List<Element> elements = new ArrayList<>();

    /**
     * Shared instance with no hits, used by QueryResponse.EMPTY.
     */
    public static final Hit EMPTY = new Hit();

    public long getTotal() {
        return total;
    }

    public Float getMaxScore() {
        return maxScore;
    }

    public List<Element> getElements() {
        return elements;
    }
}
