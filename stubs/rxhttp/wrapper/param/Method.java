package rxhttp.wrapper.param;

/**
 * Stand-in for RxHttp's request methods (the library is not served).
 */
public enum Method {
    /**
     * RxHttp's enum also has HEAD, PUT, PATCH and DELETE.
     */
    GET,
    POST
}
