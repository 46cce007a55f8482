package rxhttp.wrapper.param;

import java.io.File;
import java.io.IOException;
import java.util.List;

import com.tg.live.entity.PageList;
import com.tg.live.net.converter.FormRequestBody;
import com.tg.live.net.converter.JsonRequestBody;
import com.tg.live.net.converter.ListConverter;
import com.tg.live.net.converter.ObjectConverter;
import com.tg.live.net.converter.PageListConverter;
import com.tg.live.util.DomainConfig;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import rxhttp.HttpSender;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.parse.SimpleParser;

/**
 * Stand-in for the {@code RxHttp} class that rxhttp-compiler generates from the app's own
 * annotations (the library and its compiler are not served): one factory per param kind (GET,
 * form POST, and the app's params {@link FormRequestBody} and {@link JsonRequestBody}), one
 * {@code setDomainToXxxIfAbsent()} per host of {@link DomainConfig}, and one {@code asXxx} per
 * parser of the app ({@link ObjectConverter}, {@link ListConverter}, {@link PageListConverter}).
 * <p>
 * A url without a host gets the default one (DomainConfig's main host). The {@code asXxx}
 * observables send the request on {@link Schedulers#io()} when subscribed.
 */
public class RxHttp {

    private final Param param;

    private RxHttp(Param param) {
        this.param = param;
    }

    private static RxHttp with(Param param) {
        return new RxHttp(param);
    }

    /** GET, the params in the query. */
    public static RxHttp get(String url) {
        return with(new GetParam(url));
    }

    /** POST of an urlencoded form, multipart once a file is added. */
    public static RxHttp postForm(String url) {
        return with(new PostFormParam(url));
    }

    /** POST of the params as form content ({@link FormRequestBody}). */
    public static RxHttp postFormBody(String url) {
        return with(new FormRequestBody(url));
    }

    /** POST of the params as encrypted JSON ({@link JsonRequestBody}). */
    public static RxHttp postJsonBody(String url) {
        return with(new JsonRequestBody(url));
    }

    /** Sends the request to another url, keeping its params. */
    public RxHttp setUrl(String url) {
        param.setUrl(url);
        return this;
    }

    public RxHttp add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    /** A file part; the form is then sent as multipart. */
    public RxHttp addFile(String key, File file) {
        param.add(key, file);
        return this;
    }

    public RxHttp setDomainToMobileIfAbsent() {
        return setDomainIfAbsent(DomainConfig.host(DomainConfig.MOBILE));
    }

    public RxHttp setDomainToLiveIfAbsent() {
        return setDomainIfAbsent(DomainConfig.host(DomainConfig.LIVE));
    }

    public RxHttp setDomainToPayIfAbsent() {
        return setDomainIfAbsent(DomainConfig.host(DomainConfig.PAY));
    }

    public RxHttp setDomainToWebIfAbsent() {
        return setDomainIfAbsent(DomainConfig.host(DomainConfig.WEB));
    }

    public RxHttp setDomainToFileIfAbsent() {
        return setDomainIfAbsent(DomainConfig.host(DomainConfig.FILE));
    }

    private RxHttp setDomainIfAbsent(String domain) {
        param.setUrl(DomainConfig.join(domain, param.getUrl()));
        return this;
    }

    /** The body as text. */
    public Observable<String> asString() {
        return asParser(new SimpleParser<>(String.class));
    }

    /** The whole body parsed into the class. */
    public <T> Observable<T> asObject(Class<T> type) {
        return asParser(new SimpleParser<>(type));
    }

    /** The data of a {@code ResponseT<T>} reply. */
    public <T> Observable<T> asResponse(Class<T> type) {
        return asParser(ObjectConverter.create(type));
    }

    /** The data of a {@code ResponseT<List<T>>} reply. */
    public <T> Observable<List<T>> asResponseList(Class<T> type) {
        return asParser(ListConverter.create(type));
    }

    /** The data of a {@code ResponseT<PageList<T>>} reply. */
    public <T> Observable<PageList<T>> asResponsePageList(Class<T> type) {
        return asParser(PageListConverter.create(type));
    }

    public <T> Observable<T> asParser(Parser<T> parser) {
        return Observable.fromCallable(() -> execute(parser))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Sends the request on the calling thread and returns the parsed reply.
     */
    public <T> T execute(Parser<T> parser) throws IOException {
        param.setUrl(DomainConfig.route(DomainConfig.join(DomainConfig.host(DomainConfig.MAIN), param.getUrl())));
        return HttpSender.execute(param, parser);
    }
}
