/*
 * Talks to Elasticsearch over HTTP through one shared Apache HttpClient and builds each URL from
 * the current config's host and port. save posts a document's JSON to index/type/id. query and
 * scroll post the serialized Query to _search, and scroll then pages through scroll ids until it
 * gets an empty page. Each reply body is drained through release, and a failed request maps to an
 * empty Optional.
 */
package com.cyvolio.esclient.impl;

import com.cyvolio.esclient.ESClient;
import com.cyvolio.esclient.ESConfig;
import com.cyvolio.esclient.request.IndexRequest;
import com.cyvolio.esclient.request.QueryRequest;
import com.cyvolio.esclient.response.IndexResponse;
import com.cyvolio.esclient.response.QueryResponse;
import com.cyvolio.esclient.util.JSON;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ESRestClient implements ESClient {

	/**
	 * Pooled connections are kept for at most 60 seconds.
	 */
	private HttpClient httpClient = HttpClientBuilder.create().setConnectionTimeToLive(60, TimeUnit.SECONDS).build();

	private static Logger logger = LoggerFactory.getLogger(ESRestClient.class);

	private ESConfig config;

	private static String HTTP = "http://";

	public ESRestClient(ESConfig config) {
		this.config = config;
	}

	@Override
	public Optional<IndexResponse> save(IndexRequest request) {

		IndexResponse res = null;

		StringBuilder sb = new StringBuilder();
		// With no id set, getId yields an empty string, so the URL ends in a slash after the type
		// name.
		sb.append(HTTP).append(config.getHost()).append(":").append(config.getPort()).append("/").append(request.getIndex())
				.append("/").append(request.getDocument().getTypeName()).append("/").append(request.getId());

		HttpPost post = new HttpPost(sb.toString());
		post.setEntity(new StringEntity(request.getDocument().toJSONString(), config.getCharset()));

		HttpResponse response = null;
		try {
			response = httpClient.execute(post);

			// 201 means a new document was created; 200 means one with this id already existed and
			// was overwritten, and it is logged with its new version.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_CREATED) {
				res = JSON.toJavaObject(response.getEntity().getContent(), IndexResponse.class);
				logger.debug("[report successfully] index#{},type#{},id#{}", res.getIndex(), res.getDataType(), res.getId());
			} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				res = JSON.toJavaObject(response.getEntity().getContent(), IndexResponse.class);
				logger.debug("[report conflict] index#{},type#{},id#{},version#{}", res.getIndex(), res.getDataType(), res.getId(),
						res.getVersion());
			}
		}

		catch (IOException e) {
			// Only IOException is caught; any other exception reaches the caller after release
			// runs.
			logger.info("", e);
		}

		finally {
			release(response);
		}

		return res == null ? Optional.empty() : Optional.of(res);
	}

	private static void release(HttpResponse response) {
		if (response != null) {
			try {
				// Consuming the entity drains its stream so the connection can be reused; errors
				// here are only logged.
				EntityUtils.consume(response.getEntity());
			} catch (IOException e) {
				logger.error("", e);
			}
		}
	}

	@Override
	public Optional<QueryResponse> query(QueryRequest request) {
		QueryResponse res = null;

		StringBuilder sb = new StringBuilder();
		// The fixed size=10000 caps a single search at that many hits.
		sb.append(HTTP).append(config.getHost()).append(":").append(config.getPort()).append("/").append(request.getIndex())
				.append("/").append(request.getType()).append("/").append("_search?size=10000");

		HttpPost post = new HttpPost(sb.toString());
		post.setEntity(new StringEntity(JSON.toJSONString(request.getCondition()), config.getCharset()));

		HttpResponse response = null;
		try {
			response = httpClient.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				res = JSON.toJavaObject(response.getEntity().getContent(), QueryResponse.class);

				logger.debug("[search success] tookTime#{},timeout#{},total#{},maxScore#{}", res.getTookTime(),
						res.isTimeout(), res.getHits().getTotal(), res.getHits().getMaxScore());
			} else {
				logger.warn("[search fail] ");
			}
		} catch (Exception e) {
			logger.info("", e);
		} finally {
			release(response);
		}

		return res == null ? Optional.empty() : Optional.of(res);
	}

	@Override
	public Optional<QueryResponse> scroll(QueryRequest request, boolean scan) {
		QueryResponse res = null;

		StringBuilder sb = new StringBuilder();
		// The scroll parameter keeps the search context alive for the configured time between page
		// requests; search_type=scan is added only when scan is true.
		sb.append(HTTP).append(config.getHost()).append(":").append(config.getPort()).append("/").append(request.getIndex())
				.append("/").append(request.getType()).append("/").append("_search?size=10000&scroll=" + config.getScrollTime())
				.append(scan ? "&search_type=scan" : "");
		HttpPost post = new HttpPost(sb.toString());
		post.setEntity(new StringEntity(JSON.toJSONString(request.getCondition()), config.getCharset()));
		HttpResponse response = null;
		try {
			response = httpClient.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 检出第一批结果
				res = JSON.toJavaObject(response.getEntity().getContent(), QueryResponse.class);

				// Each reply carries the id for the next page, so it is replaced after every
				// successful page.
				String scrollID = res.getScrollID();

				boolean more = true;

				StringBuilder scrollUrl = new StringBuilder();
				scrollUrl.append(HTTP).append(config.getHost()).append(":").append(config.getPort()).append("/")
						.append("_search/scroll?size=10000&scroll=").append(config.getScrollTime())
						.append(scan ? "&search_type=scan&scroll_id=" : "&scroll_id=");
				String scrollUrlPrefix = scrollUrl.toString();
				// 继续检索
				do {
					HttpGet get = new HttpGet(scrollUrlPrefix + scrollID);

					HttpResponse pageResponse = httpClient.execute(get);
					if (pageResponse != null && pageResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						QueryResponse page = JSON.toJavaObject(pageResponse.getEntity().getContent(), QueryResponse.class);

						scrollID = page.getScrollID();

						// Each page's hits are appended to the first result, so pages of 10000, 3
						// and 0 hits give a response holding 10003; the empty page ends the loop.
						if (page.getHits().getElements().size() != 0)
							res.getHits().getElements().addAll(page.getHits().getElements());
						else
							more = false;

					} else {
						// A failed page stops paging but keeps the hits gathered so far, so a
						// partial result is still returned.
						logger.warn("[search fail during scan]");
						more = false;
					}
					release(pageResponse);
				} while (more);

				// total and maxScore logged here come from the first reply, not from the merged
				// pages.
				logger.debug("[search success] tookTime#{},timeout#{},total#{},maxScore#{}", res.getTookTime(),
						res.isTimeout(), res.getHits().getTotal(), res.getHits().getMaxScore());
			} else {
				logger.warn("[search fail] ");
			}
		} catch (Exception e) {
			// An exception after the first reply was parsed still returns res with the hits merged
			// before it.
			logger.info("", e);
		} finally {
			release(response);
		}

		return res == null ? Optional.empty() : Optional.of(res);

	}

	@Override
	public List<Optional<IndexResponse>> batchSave(List<IndexRequest> requests) {
		List<Optional<IndexResponse>> responses = new LinkedList<>();
		// Requests are saved one by one in list order, so each result lines up with its request
		// and a failed save shows as an empty Optional.
		requests.forEach(r -> responses.add(this.save(r)));
		return responses;
	}

	@Override
	public ESClient config(ESConfig config) {
		// Later calls use the new host, port and charset, while the factory still holds this
		// instance under the config it was created with.
		this.config = config;
		return this;
	}

	@Override
	public ESConfig getConfig() {
		return config;
	}

}
