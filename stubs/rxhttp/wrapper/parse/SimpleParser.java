package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import okhttp3.Response;

/**
 * Stand-in for RxHttp's {@code SimpleParser} (the library is not served): the whole body parsed
 * with Gson into the type, or the text itself when the type is String.
 */
public class SimpleParser<T> extends AbstractParser<T> {

    /**
     * Always a plain Gson here; RxHttp parses with its configured converter.
     */
    private static final Gson GSON = new Gson();

    protected SimpleParser() {
        super();
    }

    public SimpleParser(Type type) {
        super(type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T onParse(Response response) throws IOException {
        String result = getResult(response);
        if (mType == String.class) {
            return (T) result;
        }
        try {
            T value = GSON.fromJson(result, mType);
            if (value == null) {
                throw new IOException("Empty reply for " + response.request().url());
            }
            return value;
        } catch (JsonParseException e) {
            throw new IOException("Reply of " + response.request().url() + " is not " + mType, e);
        }
    }
}
