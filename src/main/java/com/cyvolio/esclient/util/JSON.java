/*
 * Wraps one shared Jackson ObjectMapper to convert between objects, JSON text, streams and maps.
 * The string and stream methods catch the write or parse exception, log it as a warning and return
 * null, so callers must check for null. The map conversion does not catch the exceptions thrown by
 * convertValue.
 */
package com.cyvolio.esclient.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JSON {

    /**
     * One instance serves all calls; ObjectMapper is thread-safe once configured.
     */
    private static ObjectMapper mapper = new ObjectMapper();

    private static Logger logger = LoggerFactory.getLogger(JSON.class);

    /**
     * 将对象转 Json 字符串
     */
    public static String toJSONString(Object o) {
        try {
            return mapper.writeValueAsString(o);
        } catch (JsonProcessingException e) {
            logger.warn("", e);
            return null;
        }
    }

    public static <T> T toJavaObject(Map map,Class<T> c){
        return  mapper.convertValue(map,c);
    }


    public static <T> T toJavaObject(String json, Class<T> c) {
        try {
            return mapper.readValue(json, c);
        } catch (IOException e) {
            logger.warn("", e);
            return null;
        }
    }

    public static <T> T toJavaObject(InputStream in,Class<T> c){
        try {
            return mapper.readValue(in, c);
        } catch (IOException e) {
            logger.warn("", e);
            return null;
        }
    }

    /**
     * The raw TypeReference lets generic types such as a List of some class be read; the result is
     * returned unchecked.
     */
    public static <T> T toJavaObject(InputStream in,TypeReference typeReference){
        try {
            return mapper.readerFor(typeReference).readValue(in);
        } catch (IOException e) {
            logger.warn("", e);
            return null;
        }
    }



    /**
     * Bean with a no-arg constructor and setters, the shape Jackson needs to bind JSON into it.
     */
    private static class Test {
        private String name;
        private String age;

        public Test() {
        }

        public Test(String name, String age) {
            this.name = name;
            this.age = age;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }
    }
}
