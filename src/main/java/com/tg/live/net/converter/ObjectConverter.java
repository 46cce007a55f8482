/*
 * Parses a response body as a ResponseT envelope around a single T and returns the unwrapped data
 * through ApiErrorHandler.extractData, turning an unparsable, no-data, failed or null-data
 * envelope into an ApiException subtype.
 */
package com.tg.live.net.converter;

import com.tg.live.entity.ResponseT;
import com.tg.live.net.exceptions.ApiErrorHandler;
import com.tg.live.util.JsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.parse.AbstractParser;

/**
 * 对{@link ResponseT<T>}类型返回的数据处理
 * @param <T>
 */
public class ObjectConverter<T> extends AbstractParser<T> {

    protected ObjectConverter(){
        super();
    }

    private ObjectConverter(Type type){
        super(type);
    }

    public static<T> ObjectConverter<T> create(Class<T> type){
        return new ObjectConverter<T>(type);
    }

    @Override
    public T onParse(Response value) throws IOException {
        // With mType of User the body is read as ResponseT<User>; a null parse result becomes
        // ApiException("data parse error").
        return  ApiErrorHandler.extractData( JsonUtil.fromJsonType(
                getResult(value), ParameterizedTypeImpl.get(ResponseT.class, mType)));
    }

}
