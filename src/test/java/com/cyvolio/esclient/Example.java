/*
 * Event is the read side, filled from search hits, and EventDocument the write side, turned into
 * JSON when saved. main saves four ways: with an id, again over that id, without an id, and as a
 * batch. It then waits for a refresh and sends one request as query, scroll and scan. printSaved
 * and printFound turn each Optional into printed lines and print "failed" when it is empty.
 */
package com.cyvolio.esclient;

import com.cyvolio.esclient.request.IndexRequest;
import com.cyvolio.esclient.request.QueryRequest;
import com.cyvolio.esclient.request.query.Query;
import com.cyvolio.esclient.request.query.Range;
import com.cyvolio.esclient.request.query.TimeRange;
import com.cyvolio.esclient.response.Element;
import com.cyvolio.esclient.response.IndexResponse;
import com.cyvolio.esclient.response.QueryResponse;
import com.cyvolio.esclient.util.DateUtil;
import com.cyvolio.esclient.util.JSON;

import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Saves a few events into the index "example" of the server that the default config names, then
 * searches them back and prints what came back.
 */
public class Example {

	/**
	 * An event as the caller keeps it, filled from each hit's source.
	 */
	public static class Event {

		/**
		 * Public fields named after the saved keys msg, level and date, so conversion fills them
		 * by name.
		 */
		public String msg;

		public int level;

		public String date;

		@Override
		public String toString() {
			return "Event[msg=" + msg + ", level=" + level + ", date=" + date + "]";
		}
	}

	/**
	 * An event as it is saved.
	 */
	static class EventDocument implements ESDocument {

		/**
		 * The three keys put here become the document's JSON fields and must stay in step with
		 * Event's field names.
		 */
		private Map<String, Object> fields = new HashMap<>();

		EventDocument(String msg, int level) {
			fields.put("msg", msg);
			fields.put("level", level);
			// Formatted with ZONED_FORMATER, the same pattern the time-range filter writes for the
			// date field, so today's filter matches these events.
			fields.put("date", DateUtil.ZONED_FORMATER.format(ZonedDateTime.now()));
		}

		@Override
		public String getTypeName() {
			// Must match the type name "event" that the searches below use.
			return "event";
		}

		@Override
		public String toJSONString() {
			return JSON.toJSONString(fields);
		}
	}

	public static void main(String[] args) throws Exception {
		String index = "example";

		printSaved("saved", new IndexRequest(index, "1", new EventDocument("first", 1)).save());
		// Reuses id "1", so the printed version goes up instead of a second document appearing.
		printSaved("saved again", new IndexRequest(index, "1", new EventDocument("first, edited", 1)).save());
		// The two-argument request leaves the id for the server to choose.
		printSaved("saved without id", new IndexRequest(index, new EventDocument("second", 2)).save());
		// batchSave answers in request order, giving one printed line per request.
		ESClientFactory.getDefaultClient()
				.batchSave(Arrays.asList(new IndexRequest(index, "3", new EventDocument("third", 3)),
						new IndexRequest(index, "4", new EventDocument("fourth", 4))))
				.forEach(r -> printSaved("batch saved", r));

		// Newly saved documents become searchable after the next refresh, at most a second later.
		Thread.sleep(1500);

		// Keeps levels 2 to 4 saved today; because the index name is fixed, events from earlier
		// runs today also match.
		Query query = new Query().filter(TimeRange.dayRange()).must(new Range("level", "2", "4"));
		QueryRequest request = new QueryRequest(index, "event", query);
		// The same request goes out three ways so their printed results can be compared.
		printFound("query (levels 2 to 4, saved today)", request.query());
		printFound("scroll (the same)", request.scroll());
		printFound("scan (the same)", request.scan());
	}

	private static void printSaved(String what, Optional<IndexResponse> response) {
		// An empty Optional prints "failed" in place of index, type, id and version.
		System.out.println(what + ": " + response.map(r -> r.getIndex() + "/" + r.getDataType() + "/" + r.getId() + " version "
				+ r.getVersion()).orElse("failed"));
	}

	private static void printFound(String what, Optional<QueryResponse> response) {
		// A failed search has no counts or hits to print, so it returns after one line.
		if (!response.isPresent()) {
			System.out.println(what + ": failed");
			return;
		}
		QueryResponse r = response.get();
		System.out.println(what + ": took " + r.getTookTime() + " ms, timed out " + r.isTimeout() + ", shards "
				+ r.getShardInfo().getSuccessful() + "/" + r.getShardInfo().getTotal() + ", total " + r.getHits().getTotal()
				+ ", max score " + r.getHits().getMaxScore());
		// Each hit is converted to Event and printed through its toString.
		for (Element hit : r.getHits().getElements())
			System.out.println("  " + hit.getId() + " " + hit.getSource().convert(Event.class));
	}
}
