/*
 * Marker type for query clauses; it declares no methods for implementers.
 */
package com.cyvolio.esclient.request.query;

public interface Condition {

}
