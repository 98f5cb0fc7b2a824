package com.cyvolio.esclient.response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One hit of a search reply, with the document it found as its source.
 */
public class Element {

    @JsonProperty("_index")
    private String index;

    @JsonProperty("_type")
    private String dataType;

    @JsonProperty("_id")
    private String id;

    @JsonProperty("_score")
    private Float score;

    @JsonProperty("_source")
    private Source source;

    public String getIndex() {
        return index;
    }

    public String getDataType() {
        return dataType;
    }

    public String getId() {
        return id;
    }

    public Float getScore() {
        return score;
    }

    public Source getSource() {
        return source;
    }
}
