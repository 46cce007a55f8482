/*
 * Parses a response whose JSON is a ResponseT envelope holding a list of T, then unwraps it
 * through ApiErrorHandler.extractData so callers get only the list or an exception. create fixes T
 * from a Class, and convertList builds the full generic type from it.
 */
package com.tg.live.net.converter;

import com.tg.live.entity.ResponseT;
import com.tg.live.net.exceptions.ApiErrorHandler;
import com.tg.live.util.JsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Response;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.parse.AbstractParser;

/**
 * 对{@link ResponseT<List<T>>}类型返回的数据处理
 *
 *
 */
public class ListConverter<T> extends AbstractParser<List<T>> {
    @Override
    public List<T> onParse(Response value) throws IOException {
        return convertList(value);
    }

    protected ListConverter(){
        super();
    }
    private ListConverter(Type type){
        super(type);
    }

    /**
     * create(User.class) sets mType to User, so convertList reads the body as
     * ResponseT<List<User>>.
     */
    public static<T> ListConverter<T> create(Class<T> type){
        return new ListConverter<T>(type);
    }


    public List<T> convertList(Response value) throws IOException {
        // Any envelope problem surfaces as an IOException subclass from extractData, which onParse
        // declares.
        return ApiErrorHandler.extractData(JsonUtil.fromJsonType(getResult(value), ParameterizedTypeImpl.get(ResponseT.class,
                List.class,mType)));
    }
}
