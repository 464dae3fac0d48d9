/*
 * Wraps one shared Gson that writes and reads dates as yyyy-MM-dd HH:mm:ss, so every JSON stored
 * or sent through it uses that one date form.
 */
package com.pritaza.msdelivery.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON 与对象互转
 */
public class JsonUtil {

	static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	public static <T> T fromJson(String json, Class<T> clazz) {
		return gson.fromJson(json, clazz);
	}

	public static <T> List<T> parseList(String json, Class<T> clazz) {
		// Builds the type List of clazz at run time, so the elements come back as clazz objects
		// rather than generic maps.
		return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}
}
