/*
 * Checks the JSON helper: a Query must serialize to the bool form with its four clause lists, and
 * each toJavaObject overload must map a string, a stream, a type reference or a map through
 * Jackson. Bad string or stream input yields null, while an unknown key in a map throws
 * IllegalArgumentException.
 */
package com.cyvolio.esclient.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.cyvolio.esclient.request.query.Query;
import com.cyvolio.esclient.request.query.Range;
import com.cyvolio.esclient.request.query.TimeRange;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class JSONTest {

    /**
     * Has no "height" field, so the input {"height":1} has an unknown property.
     */
    public static class Person {
        public String name;
        public int age;
    }

    private static InputStream stream(String json) {
        // The inputs here are plain ASCII, so the platform's default charset gives the same bytes.
        return new ByteArrayInputStream(json.getBytes());
    }

    @Test
    public void queryIsWrittenAsABoolOfRanges() throws Exception {
        ZonedDateTime from = ZonedDateTime.of(2026, 12, 17, 0, 0, 0, 0, DateUtil.ZONE_ID);
        Query query = new Query().must(new Range("level", "2", "4")).filter(new TimeRange(from, from.plusDays(1)));

        // Single quotes are swapped for double quotes afterwards; empty clause lists are still
        // written as [], and the TimeRange filter appears as a range on "date".
        String expected = ("{'query':{'bool':{'must':[{'range':{'level':{'gte':'2','lte':'4'}}}],'must_not':[],'should':[],"
                + "'filter':[{'range':{'date':{'gte':'2026-12-17T00:00:00+08:00','lte':'2026-12-18T00:00:00+08:00'}}}]}}}")
                .replace('\'', '"');
        ObjectMapper mapper = new ObjectMapper();
        // Compared as JSON trees, so key order and whitespace do not matter.
        assertEquals(mapper.readTree(expected), mapper.readTree(JSON.toJSONString(query)));
    }

    @Test
    public void everyFormMapsThroughJacksonAndBadInputGivesNull() {
        String json = "{\"name\":\"Li\",\"age\":30}";
        // The round trip from string to Person and back must give the same text, name before age.
        assertEquals(json, JSON.toJSONString(JSON.toJavaObject(json, Person.class)));
        assertEquals(30, JSON.toJavaObject(stream(json), Person.class).age);
        List<Person> people = JSON.toJavaObject(stream("[" + json + "]"), new TypeReference<List<Person>>() {
        });
        assertEquals("Li", people.get(0).name);
        assertEquals("Li", JSON.toJavaObject(Collections.singletonMap("name", "Li"), Person.class).name);

        // Malformed text yields null rather than an exception.
        assertNull(JSON.toJavaObject("{bad", Person.class));
        // An unknown property read from a stream also yields null.
        assertNull(JSON.toJavaObject(stream("{\"height\":1}"), Person.class));
        assertNull(JSON.toJavaObject(stream("{bad"), new TypeReference<List<Person>>() {
        }));
        Map<String, Object> unknown = Collections.singletonMap("height", 1);
        // The map form throws instead of returning null for the same unknown key.
        assertThrows(IllegalArgumentException.class, () -> JSON.toJavaObject(unknown, Person.class));
    }
}
