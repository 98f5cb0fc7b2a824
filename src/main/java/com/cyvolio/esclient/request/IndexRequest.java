/*
 * Holds the target index, optional document id and ESDocument for one save, and can send itself
 * through the default client.
 */
package com.cyvolio.esclient.request;

import com.cyvolio.esclient.ESClientFactory;
import com.cyvolio.esclient.ESDocument;
import com.cyvolio.esclient.response.IndexResponse;

import java.util.Optional;

public class IndexRequest implements ESRequest {

	private String index;

	private String id;

	private ESDocument document;

	public IndexRequest(String index, String id, ESDocument document) {
		super();
		this.index = index;
		this.id = id;
		this.document = document;
	}

	/**
	 * Leaves the id unset, so getId returns an empty string and save posts to the type path
	 * without an id.
	 */
	public IndexRequest(String index, ESDocument document) {
		super();
		this.index = index;
		this.document = document;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getId() {
		return id == null ? "" : id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ESDocument getDocument() {
		return document;
	}

	public void setDocument(ESDocument document) {
		this.document = document;
	}

	public Optional<IndexResponse> save() {
		// The first such call anywhere loads the default config through ESConfigLoader.
		return ESClientFactory.getDefaultClient().save(this);
	}

}
