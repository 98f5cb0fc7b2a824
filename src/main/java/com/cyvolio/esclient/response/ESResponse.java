package com.cyvolio.esclient.response;

/**
 * ES 接口返回
 */
public interface ESResponse {
}
