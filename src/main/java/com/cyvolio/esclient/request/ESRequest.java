/*
 * Marker type shared by IndexRequest and QueryRequest; it declares no methods.
 */
package com.cyvolio.esclient.request;

public interface ESRequest {

}
