package rxhttp.wrapper.parse;

import java.io.IOException;

import okhttp3.Response;

/**
 * Stand-in for RxHttp's {@code Parser} (the library is not served): turns an OkHttp reply into
 * the value a request stands for.
 */
public interface Parser<T> {

    T onParse(Response response) throws IOException;
}
