/*
 * Hands out ESClient instances cached per ESConfig. The default config is loaded lazily on first
 * use and kept, each config is checked, and only the REST client type is accepted. The first
 * client built for a config is reused on later calls with that config.
 */
package com.cyvolio.esclient;

import com.cyvolio.esclient.impl.ESRestClient;

import java.util.HashMap;

public class ESClientFactory {

	private static final String REST_CLIENT = "REST";

	private static ESConfig defaultConfig = null;

	private static HashMap<ESConfig, ESClient> clients = new HashMap<>();

	public static ESClient getDefaultClient() {

		if (defaultConfig == null)
			defaultConfig = ESConfigLoader.loadConfig();

		return getClient(defaultConfig);
	}

	public static ESClient createClient(ESConfig config) {

		return getClient(config);
	}

	private static ESClient getClient(ESConfig config) {

		// Client type, host, port and charset must all be set before any client is built.
		if (config.getClient() == null || config.getHost() == null || config.getPort() == null || config.getCharset() == null)
			throw new IllegalArgumentException("client type,host,port,charset can't be null");

		if (!config.getClient().equals(REST_CLIENT)) {
			throw new UnsupportedOperationException("currently only support rest client");
		}

		ESClient client = clients.get(config);
		if (client == null) {
			client = new ESRestClient(config);
			clients.put(config, client);
		}

		return client;
	}

}
