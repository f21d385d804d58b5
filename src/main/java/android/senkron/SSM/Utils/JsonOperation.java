/*
 * Wraps Gson for the app: each call takes its Gson from BaseGsonBuilder.nesneYarat, and both
 * deserialize overloads turn malformed JSON into a null result instead of an exception.
 */
package android.senkron.SSM.Utils;

import android.senkron.SSM.business.BaseGsonBuilder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public final class JsonOperation {

	public static Gson getGson() {
		Gson gson = BaseGsonBuilder.nesneYarat();
		return gson;
	}

	/**
	 * Removes every backslash, then drops the first and last characters, so "{\"a\":1}" wrapped in
	 * quotes becomes {"a":1}; a null input, or fewer than two characters left, throws.
	 */
	public static String escapeKarakterleriTemizle(String sonuc) {
		sonuc = sonuc.replace("\\", "");
		sonuc = sonuc.substring(1, sonuc.length() - 1);
		return sonuc;
	}

	public static <T> T deserialize(String data, Class<T> type) {
		Gson gson = getGson();
		try {
			T list = gson.fromJson(data, type);
			return list;
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

	public static <T> T deserialize(String data, Type type) {
		Gson gson = getGson();

		try {
			T list = gson.fromJson(data, type);
			return list;
		} catch (JsonSyntaxException e) {
			return null;
		}
	}
}
