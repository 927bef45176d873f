/*
 * Turns an object into a key-value map by writing it as JSON text with fastjson and parsing it
 * back; object text parses to a map, and the unchecked cast relies on that.
 */
package com.zalnoro.livesocial.util;

import com.alibaba.fastjson.JSON;
import com.zalnoro.livesocial.http.RequestParameter;

import java.util.Map;

public class Converter {//实体转化成key-value 形式的工具类
    public static Map<String, Object> parametertoMap(RequestParameter requestParameter) {
        String json = JSON.toJSONString(requestParameter);
        return (Map) JSON.parse(json);
    }

    public static Map<String, Object> toMap(Object object) {
        String json = JSON.toJSONString(object);
        return (Map) JSON.parse(json);
    }
}
