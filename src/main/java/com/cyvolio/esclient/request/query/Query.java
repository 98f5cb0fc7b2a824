/*
 * Builds a boolean search query body as nested maps. The constructor puts four condition lists
 * under keys inside a "bool" map, and each adder appends to one of those same lists, so getQuery
 * reflects every condition added so far.
 */
package com.cyvolio.esclient.request.query;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Query{

    private List<Condition> must = new LinkedList<>();

    private List<Condition> mustNot = new LinkedList<>();

    private List<Condition> should = new LinkedList<>();

    private List<Condition> filter = new LinkedList<>();


    /**
     * Holds the single entry "bool", whose inner map keeps all four keys even when a list is
     * empty.
     */
    private HashMap<String ,Map> query ;

    public Query(){

        query = new HashMap<>();
        HashMap<String,List<Condition>> bool = new HashMap<>() ;

        bool.put("must", must) ;
        bool.put("must_not", mustNot) ;
        bool.put("should", should) ;
        bool.put("filter", filter) ;

        this.query.put("bool",bool) ;



    }

    public Query must(Condition condition) {
        this.must.add(condition);
        return this ;
    }

    public Query mustNot(Condition condition) {
        this.mustNot.add(condition);
        return this ;
    }

    public Query should(Condition condition) {
        this.should.add(condition);
        return this ;
    }

    public Query filter(Condition condition) {
        this.filter.add(condition);
        return this ;
    }


    /**
     * Returns the live field rather than a copy, so changes made through it reach this query's
     * lists.
     */
    public HashMap<String, Map> getQuery() {
        return query;
    }

}
