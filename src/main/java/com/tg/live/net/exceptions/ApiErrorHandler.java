/*
 * Converts a parsed ResponseT envelope into its data or a typed IOException, and maps network
 * exceptions to toast messages. The converters call extractData after parsing; ErrorConsumer calls
 * showError for errors it leaves unhandled.
 */
package com.tg.live.net.exceptions;

import com.charm.live.R;
import com.tg.live.entity.ResponseT;
import com.tg.live.util.NetworkUtil;
import com.tg.live.util.ToastUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * api访问层的接品层分析和错误处理类
 *
 */

public class ApiErrorHandler {

    /**
     * Checks run in a fixed order, so a response flagged as no-data raises NoDataException before
     * isSuccess is consulted; a successful response whose data is null raises NullDataException,
     * which callers catching NoDataException also receive. The numeric code is passed on as a
     * string.
     */
    public static <T> T extractData(ResponseT<T> responseT) throws IOException {
        if(responseT ==null){
            throw new ApiException("data parse error");
        }
        if (responseT.isNoData()) {
            throw new NoDataException(String.valueOf(responseT.getCode()),responseT.getMsg());
        }
        if (!responseT.isSuccess()) {
            throw new ResponseFailedException(String.valueOf(responseT.getCode()),responseT.getMsg());
        }
        T data = responseT.getData();
        if(data ==null){
            throw new NullDataException(String.valueOf(responseT.getCode()),responseT.getMsg());
        }
        return data;

    }

    /**
     * Accepts any value; only UnknownHostException, SocketTimeoutException and ConnectException
     * show a toast, and everything else is ignored.
     */
    public  static <T> void showError(T throwable){
        if (throwable instanceof UnknownHostException) {
            // A failed host lookup while the device reports no connection shows network_error;
            // with a connection it shows network_unavailable.
            if (!NetworkUtil.isConnected()) {
                ToastUtil.showResToast(R.string.network_error);
            } else {
                ToastUtil.showResToast(R.string.network_unavailable);
            }
        } else if (throwable instanceof SocketTimeoutException) {
            ToastUtil.showResToast(R.string.time_out_please_try_again_later);
        } else if (throwable instanceof ConnectException) {
            ToastUtil.showResToast(R.string.connct_fail_please_check_network);
        }
    }

}
