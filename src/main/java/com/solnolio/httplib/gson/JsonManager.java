/*
 * Wraps one shared Gson instance, created eagerly in the private constructor, behind static
 * helpers that turn objects and lists into JSON and back. The serializers return a fixed
 * placeholder text rather than JSON for null input. The parsers return null for null or empty
 * strings. The list parser builds a List type of cls at runtime, so Gson creates cls elements
 * instead of generic maps.
 */
package com.solnolio.httplib.gson;

import android.text.TextUtils;

import com.google.gson.Gson;

import ikidou.reflect.TypeBuilder;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 描述 处理json
 */
public class JsonManager {

    private Gson gson;
    private static JsonManager shareGsonManager = new JsonManager();

    private JsonManager() {
        gson = new Gson();
    }

    /**
     * 功能描述：把实体类模型转换成JSON数据
     *
     * @param obj 要转换的实体类
     */
    public static String KapModelToJson(Object obj) {
        if (obj == null) {
            return "空数据";
        }
        return shareGsonManager.gson.toJson(obj);
    }

    /**
     * 功能描述：把JOSN数据转换成指定的实体类模型
     *
     * @param value 要转换的字符串
     * @param <T>   实体类
     * @return 返回实体类实例
     */
    public static <T> T KapJsonToModel(String value, Class<T> cls) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // Malformed JSON makes Gson throw here; nothing catches it.
        return shareGsonManager.gson.fromJson(value, cls);
    }

    /**
     * 功能描述：把实体类模型集合转换成JSON数据
     *
     * @param obj 要转换的实体类集合
     */
    public static String KapModelsToJson(List obj) {
        if (obj == null) {
            return "空数据";
        }
        return shareGsonManager.gson.toJson(obj);
    }

    /**
     * 功能描述：把JOSN数据转换成指定的实体类模型集合
     *
     * @param value 要转换的字符串
     * @param <T>   实体类
     * @return 返回实体类实例集合
     */
    public static <T> List<T> KapJsonToModels(String value, Class<T> cls) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // For cls = Foo.class this builds the type List<Foo>.
        Type type = TypeBuilder.newInstance(List.class).addTypeParam(cls).build();
        return shareGsonManager.gson.fromJson(value, type);
    }
}
