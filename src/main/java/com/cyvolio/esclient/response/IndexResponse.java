package com.cyvolio.esclient.response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The reply to saving one document. created is false when an existing id was overwritten.
 */
public class IndexResponse implements ESResponse {

    @JsonProperty("_index")
    private String index;

    @JsonProperty("_type")
    private String dataType;

    @JsonProperty("_id")
    private String id;

    @JsonProperty("_version")
    private long version;

    @JsonProperty("_shards")
    private ShardInfo shardInfo;

    @JsonProperty("created")
    private boolean created;

    public String getIndex() {
        return index;
    }

    public String getDataType() {
        return dataType;
    }

    public String getId() {
        return id;
    }

    public long getVersion() {
        return version;
    }
}
