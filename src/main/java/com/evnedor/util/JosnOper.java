package com.evnedor.util;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.Gson;

/**
 * JSON 操作：用 Gson 把 JSON 数组文本转成对象列表，JSON 键对应字段名。
 */
public class JosnOper {

	private Gson gson = new Gson();

	public <T> List<T> ConvertJsonToArray(String json, Type type) {
		return gson.fromJson(json, type);
	}
}
