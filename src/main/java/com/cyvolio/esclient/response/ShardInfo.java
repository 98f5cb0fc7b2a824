package com.cyvolio.esclient.response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The "_shards" object of a reply: how many shards the request reached and how they answered.
 */
public class ShardInfo {

    @JsonProperty("total")
    private int total;

    @JsonProperty("successful")
    private int successful;

    @JsonProperty("failed")
    private int failed;

    public int getTotal() {
        return total;
    }

    public int getSuccessful() {
        return successful;
    }

    public int getFailed() {
        return failed;
    }
}
