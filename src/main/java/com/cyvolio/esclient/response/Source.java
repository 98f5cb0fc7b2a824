/*
 * Raw document fields held as a map, which convert binds to a given class.
 */
package com.cyvolio.esclient.response;

import com.cyvolio.esclient.util.JSON;

import java.util.HashMap;

public class Source extends HashMap {

    public <T> T convert(Class<T> c){
        return JSON.toJavaObject(this,c) ;
    }

}
