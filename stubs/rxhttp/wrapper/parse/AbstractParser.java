package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for RxHttp's {@code AbstractParser} (the library is not served): keeps the type to
 * parse into, given or taken from the subclass's type argument
 * ({@code new SimpleParser<ResponseT<X>>() {}}), and reads a reply's body as text.
 */
public abstract class AbstractParser<T> implements Parser<T> {

    protected Type mType;

    protected AbstractParser() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("Missing type parameter of " + getClass().getName());
        }
        mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public AbstractParser(Type type) {
        mType = type;
    }

    /**
     * The reply's body as text. A reply outside 2xx, or one without a body, throws.
     */
    protected final String getResult(Response response) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful()) {
            String detail = body != null ? body.string() : "";
            // Always a plain IOException here; RxHttp throws its HttpStatusCodeException, which
            // carries the status code.
            throw new IOException("HTTP " + response.code() + " " + response.message()
                    + " for " + response.request().url() + (detail.isEmpty() ? "" : ": " + detail));
        }
        if (body == null) {
            throw new IOException("No body in the reply for " + response.request().url());
        }
        return body.string();
    }
}
