/*
 * Static helpers that share one Jackson ObjectMapper. toJson and fromJson log and return null on
 * failure, while convert lets the mapper's exception through. createSDK loads a factory class by
 * name through reflection, so the classpath decides which SDKs can be created.
 */
package com.xd;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.xd.log.XLog;
import com.xd.sdk.ISDK;
import com.xd.sdk.ISDKFactory;
import com.xd.sdk.SDKType;

import java.text.MessageFormat;
import java.util.Collection;

/**
 * 通用工具：json、判空、格式化、按工厂类名创建sdk.
 */
public class XUtils {

    private static final String TAG = "XUtils";

    // Fields are read and written directly, so DTOs need neither getters nor setters for json.
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);

    public static String toJson(Object obj) {
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (Exception e) {
            XLog.e(TAG, "toJson failed:" + e.getMessage());
            return null;
        }
    }

    /**
     * Returns null for empty text or text that does not parse.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        if (isEmpty(json)) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (Exception e) {
            XLog.e(TAG, "fromJson failed:" + e.getMessage());
            return null;
        }
    }

    public static <T> T convert(Object value, Class<T> type) {
        // No try block here, so a value that cannot be mapped raises Jackson's
        // IllegalArgumentException to the caller.
        return MAPPER.convertValue(value, type);
    }

    public static boolean isEmpty(String str) {
        // Only null or zero length counts as empty; a single space does not.
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static String format(String pattern, Object... args) {
        // MessageFormat rules apply: format("{0}-{1}", "a", 2) gives "a-2", single quotes escape
        // text, and numbers are formatted by locale, so 1000 can become "1,000".
        return MessageFormat.format(pattern, args);
    }

    /**
     * Loads the factory named by the type; null when that sdk is not packaged.
     */
    public static ISDK createSDK(SDKType sdkType) {
        try {
            // The factory class needs a no-argument constructor. A missing class, a failed cast or
            // a constructor exception all end in the catch.
            ISDKFactory factory = (ISDKFactory) Class.forName(sdkType.getFactoryName()).getDeclaredConstructor().newInstance();
            return factory.createSDK();
        } catch (Exception e) {
            XLog.e(TAG, "createSDK failed:" + sdkType.getName() + " " + e);
            return null;
        }
    }
}
