package rxhttp;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import io.reactivex.functions.Function;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.parse.Parser;

/**
 * Stand-in for RxHttp's {@code rxhttp.HttpSender} (the library is not served): holds the one
 * OkHttp client, the debug switch and the hook that assembles every request's common params
 * (setOnParamAssembly), and sends a param's request synchronously.
 */
public final class HttpSender {

    private static final Logger LOG = Logger.getLogger("RxHttp");

    private static boolean debug;
    private static Function<? super Param, ? extends Param> onParamAssembly;
    private static OkHttpClient okHttpClient;

    private HttpSender() {
    }

    public static void setDebug(boolean debug) {
        HttpSender.debug = debug;
    }

    /**
     * The function runs on every param right before its request is built (e.g. to add headers).
     */
    public static void setOnParamAssembly(Function<? super Param, ? extends Param> onParamAssembly) {
        HttpSender.onParamAssembly = onParamAssembly;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Runs the assembly hook on the param, builds its request, sends it and hands the reply to the
     * parser. The reply is closed afterwards.
     */
    public static <T> T execute(Param param, Parser<T> parser) throws IOException {
        Request request = assemble(param).buildRequest();
        if (debug) {
            LOG.info("--> " + request.method() + " " + request.url());
        }
        try (Response response = getOkHttpClient().newCall(request).execute()) {
            if (debug) {
                LOG.info("<-- " + response.code() + " " + request.url());
            }
            return parser.onParse(response);
        }
    }

    private static Param assemble(Param param) throws IOException {
        Function<? super Param, ? extends Param> assembly = onParamAssembly;
        // This stub applies the hook to every param; in RxHttp a param can skip it with
        // setAssemblyEnabled(false), which this Param lacks.
        if (assembly == null) {
            return param;
        }
        try {
            Param assembled = assembly.apply(param);
            return assembled != null ? assembled : param;
        } catch (IOException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
