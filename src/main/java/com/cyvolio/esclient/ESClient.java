package com.cyvolio.esclient;

import com.cyvolio.esclient.request.IndexRequest;
import com.cyvolio.esclient.request.QueryRequest;
import com.cyvolio.esclient.response.IndexResponse;
import com.cyvolio.esclient.response.QueryResponse;

import java.util.List;
import java.util.Optional;

/**
 * 封装了ES主要的 <b>保存</b>、<b>检索</b>操作
 */
public interface ESClient {

	/**
	 * 插入一个文档，当该ID已存在时，会更新该文档。
	 * 
	 * @param request
	 *            插入请求。
	 * @return 如果成功或更新，返回 {@link IndexResponse}。如果请求错误，返回空的{@link Optional}。
	 */
	public Optional<IndexResponse> save(IndexRequest request);

	/**
	 * 查询文档
	 * 
	 * @param request
	 *            查询参数。
	 * @return 如果成功，返回相应的查询结果{@link QueryResponse}。如果失败，返回空的{@link Optional}。
	 */
	public Optional<QueryResponse> query(QueryRequest request);

	/**
	 * 查询文档
	 * 
	 * @param request
	 *            查询参数。
	 * @param scan
	 *            是否会调用scan查询
	 * @return 如果成功，返回相应的查询结果{@link QueryResponse}。如果失败，返回空的{@link Optional}。
	 */
	public Optional<QueryResponse> scroll(QueryRequest request, boolean scan);

	/**
	 * 批量插入
	 * 
	 * @param requests
	 *            批量请求。
	 * @return 单次请求响应 {@link IndexResponse}
	 */
	public List<Optional<IndexResponse>> batchSave(List<IndexRequest> requests);

	/**
	 * 设置配置
	 * 
	 * @param config
	 *            ES配置
	 * @return 重新配置好的ESClient
	 */
	public ESClient config(ESConfig config);

	/**
	 * Returns the config this client currently uses, either the one it was built with or the one
	 * last passed to config.
	 */
	public ESConfig getConfig();
}
