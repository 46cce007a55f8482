/*
 * Parses a response body as a ResponseT envelope wrapping a PageList of T and hands the unwrapped
 * page to the caller. onParse delegates to convertPageList, which needs mType set, as create does
 * from a Class.
 */
package com.tg.live.net.converter;

import com.tg.live.entity.PageList;
import com.tg.live.entity.ResponseT;
import com.tg.live.net.exceptions.ApiErrorHandler;
import com.tg.live.util.JsonUtil;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.parse.AbstractParser;

/**
 * 对{@link ResponseT<PageList<T>>}类型返回的数据处理
 *
 *
 */
public class PageListConverter<T> extends AbstractParser<PageList<T>> {

    @Override
    public PageList<T> onParse(Response value) throws IOException {
        return convertPageList(value);
    }

    protected PageListConverter(){
        super();
    }

    private PageListConverter(Type type){
        super(type);
    }

    public static<T> PageListConverter<T> create(Class<T> type){
        return new PageListConverter<T>(type);
    }


    public PageList<T> convertPageList(Response value) throws IOException {
        // ParameterizedTypeImpl.get nests its arguments left to right, so with mType of User this
        // is ResponseT<PageList<User>>.
        Type type = ParameterizedTypeImpl.get(ResponseT.class, PageList.class,mType);
        ResponseT<PageList<T>> responseT = JsonUtil.fromJsonType(getResult(value), type);
        // Throws NoDataException, ResponseFailedException or NullDataException instead of
        // returning an empty or failed page.
        return ApiErrorHandler.extractData(responseT);
    }




}
