/*
 * Exercises a live client end to end: single and batched saves, query, scroll and scan searches,
 * failed calls, and switching a client's config. saveEvents stores documents and then calls the
 * index's _refresh endpoint over plain HTTP, since a search run before a refresh may not see them.
 * Saves and searches return Optional, empty on failure, and the tests check both outcomes.
 */
package com.cyvolio.esclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyvolio.esclient.request.IndexRequest;
import com.cyvolio.esclient.request.QueryRequest;
import com.cyvolio.esclient.request.query.Query;
import com.cyvolio.esclient.request.query.Range;
import com.cyvolio.esclient.request.query.TimeRange;
import com.cyvolio.esclient.response.Element;
import com.cyvolio.esclient.response.IndexResponse;
import com.cyvolio.esclient.response.QueryResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.junit.Test;

/**
 * Runs against the Elasticsearch that the default config names; each test uses an index of its
 * own.
 */
public class ESClientTest {

	/**
	 * Must equal the type name EventDocument reports, because saved replies and searches are
	 * checked against it.
	 */
	private static final String TYPE = "event";

	private static String newIndex(String job) {
		// Job "save" gives an index named "save-" followed by the current nanosecond count.
		return job + "-" + System.nanoTime();
	}

	/**
	 * A null id leaves the id for the server to choose; the level goes into both the message and
	 * the level field.
	 */
	private static IndexRequest event(String index, String id, int level) {
		return new IndexRequest(index, id, new Example.EventDocument("event " + level, level));
	}

	/**
	 * Saves one event a level, and makes them searchable.
	 */
	private static void saveEvents(String index, int... levels) throws IOException {
		// Each save must succeed, so a failed one stops the test before the refresh is attempted.
		for (int level : levels)
			assertTrue(event(index, null, level).save().isPresent());
		ESConfig config = ESClientFactory.getDefaultClient().getConfig();
		// Built from the default client's host and port, so the refresh reaches the same server
		// the saves went to.
		HttpURLConnection refresh = (HttpURLConnection) new URL(
				"http://" + config.getHost() + ":" + config.getPort() + "/" + index + "/_refresh").openConnection();
		refresh.setRequestMethod("POST");
		// A 200 status means the refresh finished and the saved events are now visible to
		// searches.
		assertEquals(200, refresh.getResponseCode());
	}

	@Test
	public void saveCreatesOverwritesAndLetsTheServerPickIds() {
		String index = newIndex("save");

		// The first save under id "1" gives version 1; saving the same id again overwrites it and
		// gives version 2.
		assertEquals(1, event(index, "1", 1).save().get().getVersion());
		IndexResponse again = event(index, "1", 2).save().get();
		assertEquals(Arrays.asList(index, TYPE, "1", 2L),
				Arrays.asList(again.getIndex(), again.getDataType(), again.getId(), again.getVersion()));

		// Without an id the server creates a new document with an id of its own, so its version
		// starts at 1.
		IndexResponse generated = event(index, null, 3).save().get();
		assertFalse(generated.getId().isEmpty());
		assertEquals(1, generated.getVersion());
	}

	@Test
	public void batchSaveAnswersEachRequestInOrderAndEmptyWhereItFailed() {
		String index = newIndex("batch");
		// Its body is not JSON, so the server rejects only this one request of the batch.
		ESDocument broken = new ESDocument() {

			@Override
			public String getTypeName() {
				return TYPE;
			}

			@Override
			public String toJSONString() {
				return "not json";
			}
		};

		// The replies line up with the requests: the broken middle request is empty while "a" and
		// "c" around it still succeed.
		List<Optional<IndexResponse>> responses = ESClientFactory.getDefaultClient()
				.batchSave(Arrays.asList(event(index, "a", 1), new IndexRequest(index, "b", broken), event(index, "c", 3)));

		assertEquals("a", responses.get(0).get().getId());
		assertFalse(responses.get(1).isPresent());
		assertEquals("c", responses.get(2).get().getId());
	}

	@Test
	public void queryAppliesEveryClauseAndHitsConvertToTheCallersClass() throws IOException {
		String index = newIndex("query");
		saveEvents(index, 1, 2, 3, 4, 5);

		// Of levels 1 to 5, must keeps 2, 3 and 4 and must_not drops 3, leaving 2 and 4; should
		// only raises scores, and today's time filter keeps events saved just now.
		Query query = new Query().must(new Range("level", "2", "4")).mustNot(new Range("level", "3", "3"))
				.should(new Range("level", "4", "4")).filter(TimeRange.dayRange());
		QueryResponse response = new QueryRequest(index, TYPE, query).query().get();

		assertFalse(response.isTimeout());
		// Expects the new index to be spread over five shards, all of which answered.
		assertEquals(5, response.getShardInfo().getSuccessful());
		assertEquals(2, response.getHits().getTotal());
		assertNotNull(response.getHits().getMaxScore());
		// The should clause scores level 4 above level 2.
		List<Element> hits = response.getHits().getElements();
		// convert maps each hit's stored document onto Example.Event, whose public fields match
		// the saved keys.
		assertEquals(4, hits.get(0).getSource().convert(Example.Event.class).level);
		assertEquals(2, hits.get(1).getSource().convert(Example.Event.class).level);
	}

	@Test
	public void scrollBringsEveryHit() throws IOException {
		String index = newIndex("scroll");
		saveEvents(index, 1, 2, 3);

		// The scroll result must hold all three saved events in its element list.
		assertEquals(3, new QueryRequest(index, TYPE, new Query()).scroll().get().getHits().getElements().size());
	}

	@Test
	public void scanBringsEveryHitFromTheLaterPages() throws IOException {
		String index = newIndex("scan");
		saveEvents(index, 1, 2, 3);

		// Both the reported total and the returned elements must count all three events.
		QueryResponse response = new QueryRequest(index, TYPE, new Query()).scan().get();
		assertEquals(3, response.getHits().getTotal());
		assertEquals(3, response.getHits().getElements().size());
		// A scan does not score its hits.
		assertEquals(Float.valueOf(0), response.getHits().getMaxScore());
	}

	/**
	 * If failed searches left connections taken, later calls could block; the 30 second timeout
	 * turns such a hang into a failure.
	 */
	@Test(timeout = 30000)
	public void failedSearchesGiveEmptyAndLeaveNoConnectionTaken() throws IOException {
		String index = newIndex("failed");
		saveEvents(index, 1);

		// A client of its own, so that a connection left taken holds up no other test.
		ESConfig server = ESClientFactory.getDefaultClient().getConfig();
		// The name "failed" makes this config unequal to the default, so the factory builds a
		// separate client instead of handing back the shared one.
		ESClient client = ESClientFactory.createClient(new ESConfig(server.getHost(), "utf-8", "failed", "REST", "1m", server.getPort()));
		QueryRequest missing = new QueryRequest(newIndex("missing"), TYPE, new Query());
		// Five rounds of query and scroll against an index that was never created, each of which
		// must come back empty.
		for (int i = 0; i < 5; i++) {
			assertFalse(client.query(missing).isPresent());
			assertFalse(client.scroll(missing, false).isPresent());
		}
		// A good query must still get through afterwards, showing the failures did not use up the
		// client.
		assertEquals(1, client.query(new QueryRequest(index, TYPE, new Query())).get().getHits().getTotal());
	}

	@Test
	public void configPointsTheSameClientAtAnotherServer() {
		ESConfig server = ESClientFactory.getDefaultClient().getConfig();
		// Port 1 is expected to be unreachable, so the save below comes back empty.
		ESClient client = ESClientFactory.createClient(new ESConfig(server.getHost(), "utf-8", "config", "REST", "1m", 1));
		IndexRequest request = event(newIndex("config"), "1", 1);
		assertFalse(client.save(request).isPresent());

		ESConfig reachable = new ESConfig(server.getHost(), "utf-8", "config", "REST", "1m", server.getPort());
		// config returns the same client and keeps the given config object itself, so both
		// assertSame checks hold.
		assertSame(client, client.config(reachable));
		assertSame(reachable, client.getConfig());
		// The same request now succeeds, so the swapped config takes effect for the very next
		// call.
		assertTrue(client.save(request).isPresent());
	}

}
