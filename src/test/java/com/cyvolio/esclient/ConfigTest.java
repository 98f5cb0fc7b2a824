/*
 * Checks how ESConfigLoader builds a config from system properties and a classpath file, and how
 * ESClientFactory turns configs into clients. The system properties each test sets are cleared
 * after it, so values never leak into the next test. The file test writes es.properties beside the
 * test classes and deletes it in a finally block, because a file left behind would override every
 * later load.
 */
package com.cyvolio.esclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.cyvolio.esclient.impl.ESRestClient;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class ConfigTest {

	/**
	 * Only es.port and es.name are set by these tests, so those are the only keys cleared.
	 */
	@After
	public void clearSystemProperties() {
		System.clearProperty("es.port");
		System.clearProperty("es.name");
	}

	@Test
	public void systemPropertiesAreReadWithDefaultsWhenThereIsNoFile() {
		System.setProperty("es.name", "fromSystem");
		// With only es.name given, the other fields come out as localhost, utf-8, REST, 1m and
		// 9200.
		assertEquals(new ESConfig("localhost", "utf-8", "fromSystem", "REST", "1m", 9200), ESConfigLoader.loadConfig());

		System.setProperty("es.port", "ninety");
		// The port is parsed as a number, so a non-numeric value throws instead of falling back to
		// 9200.
		assertThrows(NumberFormatException.class, ESConfigLoader::loadConfig);
	}

	@Test
	public void fileOnTheClasspathWinsAndMissingKeysTakeDefaults() throws Exception {
		// Resolves the directory the test classes load from, so the written file is found on the
		// classpath.
		Path file = Paths.get(ConfigTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve("es.properties");
		Files.write(file, "es.name=fromFile\nes.scroll=2m\n".getBytes("utf-8"));
		System.setProperty("es.name", "fromSystem");
		try {
			// The file's es.name beats the system property, its es.scroll sets the scroll time,
			// and keys absent from both take defaults.
			assertEquals(new ESConfig("localhost", "utf-8", "fromFile", "REST", "2m", 9200), ESConfigLoader.loadConfig());
		} finally {
			Files.delete(file);
		}
	}

	@Test
	public void factoryRefusesIncompleteOrUnknownConfigsAndReusesClients() {
		ESClient client = ESClientFactory.getDefaultClient();
		assertTrue(client instanceof ESRestClient);
		// An equal config returns the very same client; changing only the port gives a different
		// one.
		assertSame(client, ESClientFactory.createClient(new ESConfig("localhost", "utf-8", "es", "REST", "1m", 9200)));
		assertNotSame(client, ESClientFactory.createClient(new ESConfig("localhost", "utf-8", "es", "REST", "1m", 9201)));

		// A null host, charset, client kind or port is refused; name and scroll time are not
		// checked for null here.
		for (ESConfig incomplete : Arrays.asList(new ESConfig(null, "utf-8", "es", "REST", "1m", 9200),
				new ESConfig("localhost", null, "es", "REST", "1m", 9200), new ESConfig("localhost", "utf-8", "es", null, "1m", 9200),
				new ESConfig("localhost", "utf-8", "es", "REST", "1m", null)))
			assertThrows(IllegalArgumentException.class, () -> ESClientFactory.createClient(incomplete));

		// The client kind is matched case-sensitively: "rest" is unsupported while "REST" works.
		assertThrows(UnsupportedOperationException.class,
				() -> ESClientFactory.createClient(new ESConfig("localhost", "utf-8", "es", "rest", "1m", 9200)));
	}

}
