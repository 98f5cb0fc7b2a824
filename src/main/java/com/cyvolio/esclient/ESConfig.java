/*
 * Holds the six settings a client is built from: host, charset, name, client kind, scroll time and
 * port, all fixed at construction and only read afterwards. Equality and hashing cover every
 * field, nulls included, so equal configs work as interchangeable map keys.
 */
package com.cyvolio.esclient;

import java.util.Objects;

/**
 * Where and how a client talks to ES. Two configs with the same values are equal, so the factory
 * hands back the same client for them.
 */
public class ESConfig {

	private String host;

	private String charset;

	private String name;

	private String client;

	private String scrollTime;

	private Integer port;

	public ESConfig(String host, String charset, String name, String client, String scrollTime, Integer port) {
		super();
		this.host = host;
		this.charset = charset;
		this.name = name;
		this.client = client;
		this.scrollTime = scrollTime;
		this.port = port;
	}

	public String getHost() {
		return host;
	}

	public String getCharset() {
		return charset;
	}

	public String getName() {
		return name;
	}

	public String getClient() {
		return client;
	}

	public String getScrollTime() {
		return scrollTime;
	}

	public Integer getPort() {
		return port;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof ESConfig))
			return false;
		ESConfig other = (ESConfig) o;
		// A null field matches only a null in the same field of the other config, so a null port
		// and port 9200 make two configs unequal.
		return Objects.equals(host, other.host) && Objects.equals(charset, other.charset) && Objects.equals(name, other.name)
				&& Objects.equals(client, other.client) && Objects.equals(scrollTime, other.scrollTime)
				&& Objects.equals(port, other.port);
	}

	@Override
	public int hashCode() {
		// Hashes exactly the six fields that equals compares, so equal configs always give equal
		// hash codes.
		return Objects.hash(host, charset, name, client, scrollTime, port);
	}

}
