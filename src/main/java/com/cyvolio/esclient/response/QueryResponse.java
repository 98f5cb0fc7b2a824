/*
 * Search response body, bound by Jackson from the keys named on each field, including an optional
 * scroll id for fetching further pages.
 */
package com.cyvolio.esclient.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class QueryResponse implements ESResponse {

    @JsonProperty("took")
    private int tookTime;

    @JsonProperty("timed_out")
    private boolean isTimeout;

    @JsonProperty("_shards")
    private ShardInfo shardInfo;

    @JsonProperty("hits")
    private Hit hits;

    @JsonProperty("_scroll_id")
    private String  scrollID ;

    /**
     * Shared instance whose hits is Hit.EMPTY; took stays 0, timed_out stays false, and the shards
     * and scroll id stay null.
     */
    public static final QueryResponse EMPTY = new QueryResponse() ;

    static{
        // Runs after EMPTY is constructed because static initializers execute in declaration
        // order.
        EMPTY.hits = Hit.EMPTY ;
    }


    public void setTookTime(int tookTime) {
        this.tookTime = tookTime;
    }

    public void setTimeout(boolean timeout) {
        isTimeout = timeout;
    }

    public void setShardInfo(ShardInfo shardInfo) {
        this.shardInfo = shardInfo;
    }

    public void setHits(Hit hits) {
        this.hits = hits;
    }

    public int getTookTime() {
        return tookTime;
    }

    public boolean isTimeout() {
        return isTimeout;
    }

    public ShardInfo getShardInfo() {
        return shardInfo;
    }

    public Hit getHits() {
        return hits;
    }

    public String getScrollID() {
        return scrollID;
    }

    public void setScrollID(String scrollID) {
        this.scrollID = scrollID;
    }
}
