package com.solnolio.httplib.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 描述 用 Gson 把返回的 JSON 解析成接口声明的类型（如 HttpLibResultModel<X>）
 * Requests only carry @Query values, so no request body converter is needed.
 */
public class CustomConverterFactory extends Converter.Factory {
    private final Gson gson;

    private CustomConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CustomConverterFactory create() {
        return new CustomConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is looked up once per declared return type, when the converter is built, not
        // once per response.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return body -> {
            try {
                // The finally closes the body even when parsing throws, so the connection is
                // always released.
                return adapter.fromJson(body.charStream());
            } finally {
                body.close();
            }
        };
    }
}
