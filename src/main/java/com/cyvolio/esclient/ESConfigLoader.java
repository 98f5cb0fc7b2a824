/*
 * Builds an ESConfig from the es.properties classpath resource and falls back to JVM system
 * properties when the file cannot be read or parsed. In both sources each absent key gets a
 * default, so with nothing set the result is host localhost, port 9200, charset utf-8, name es,
 * client REST and scroll time 1m.
 */
package com.cyvolio.esclient;

import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ESConfigLoader {

	private static final String PROPERTIES_FILE = "es.properties";

	private static final String KEY_HOST = "es.host";
	private static final String KEY_PORT = "es.port";
	private static final String KEY_NAME = "es.name";
	private static final String KEY_CHARSET = "es.charset";
	private static final String KEY_CLIENT = "es.client";
	private static final String KEY_SCROLL = "es.scroll";

	private static Logger logger = LoggerFactory.getLogger(ESConfigLoader.class);

	public static ESConfig loadConfig() {

		ESConfig config = tryLoadFromFile();
		if (config == null)
			config = tryLoadFromSystemProperty();

		if (config == null) {
			throw new RuntimeException("please config es client! use <es.properties> file or system properties");
		}

		return config;
	}

	private static ESConfig tryLoadFromFile() {

		Properties properties = new Properties();
		// A missing resource gives a null stream, so load throws and the catch returns null, which
		// sends loadConfig on to system properties.
		try (InputStream in = ESConfigLoader.class.getClassLoader().getResourceAsStream(PROPERTIES_FILE)) {
			properties.load(in);
			String host = properties.getProperty(KEY_HOST, "localhost");
			String charset = properties.getProperty(KEY_CHARSET, "utf-8");
			String name = properties.getProperty(KEY_NAME, "es");
			String client = properties.getProperty(KEY_CLIENT, "REST");
			String port = properties.getProperty(KEY_PORT, "9200");
			String scrollTime = properties.getProperty(KEY_SCROLL, "1m");

			// A non-numeric es.port is caught below and also falls back; once the file loads,
			// system properties are ignored.
			return new ESConfig(host, charset, name, client, scrollTime, Integer.parseInt(port));

		} catch (Exception e) {
			logger.info("fail to load config from <es.properties>", e);
		}

		return null;
	}

	private static ESConfig tryLoadFromSystemProperty() {

		String host = System.getProperty(KEY_HOST, "localhost");
		String charset = System.getProperty(KEY_CHARSET, "utf-8");
		String name = System.getProperty(KEY_NAME, "es");
		String client = System.getProperty(KEY_CLIENT, "REST");
		String port = System.getProperty(KEY_PORT, "9200");
		String scrollTime = System.getProperty(KEY_SCROLL, "1m");

		// A non-numeric es.port here throws NumberFormatException out of loadConfig.
		return new ESConfig(host, charset, name, client, scrollTime, Integer.parseInt(port));
	}

}
