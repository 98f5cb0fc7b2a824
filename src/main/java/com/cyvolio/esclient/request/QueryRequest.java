/*
 * Pairs an index and type with a Query condition and sends itself through the default client as a
 * plain search, a scroll or a scan.
 */
package com.cyvolio.esclient.request;

import com.cyvolio.esclient.ESClientFactory;
import com.cyvolio.esclient.request.query.Query;
import com.cyvolio.esclient.response.QueryResponse;

import java.util.Optional;

public class QueryRequest implements ESRequest {

	private String index;

	private String type;

	private Query condition;

	public QueryRequest(String index, String type, Query condition) {
		super();
		this.index = index;
		this.type = type;
		this.condition = condition;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Query getCondition() {
		return condition;
	}

	public void setCondition(Query condition) {
		this.condition = condition;
	}

	public Optional<QueryResponse> query() {
		return ESClientFactory.getDefaultClient().query(this);
	}

	public Optional<QueryResponse> scroll() {
		// scroll and scan share one client call and differ only in the scan flag, which adds
		// search_type=scan to the first search and to each page request.
		return ESClientFactory.getDefaultClient().scroll(this, false);
	}

	public Optional<QueryResponse> scan() {
		return ESClientFactory.getDefaultClient().scroll(this, true);
	}

}
