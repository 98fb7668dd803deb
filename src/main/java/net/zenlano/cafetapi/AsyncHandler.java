package net.zenlano.cafetapi;

import java.io.IOException;

import net.zenlano.cafetapi.datas.CafetData;
import net.zenlano.cafetapi.exceptions.APIException;
import net.zenlano.cafetapi.results.ArrayResult;
import net.zenlano.cafetapi.results.DataResult;
import net.zenlano.cafetapi.results.LoginResult;
import net.zenlano.cafetapi.results.Result;

/**
 *
 * This marker interfaces are used to declare the handler passed as method
 * parameter. Their meaning is not only to document the meaning of
 * such parameter but also to ensure type strength at compile time
 */
public interface AsyncHandler {
    /**
     * Root interface of all async type that can manage results
     *
     * @param <S> type of the handled result
     */
    public interface AsyncResultHandler<S extends Result> extends AsyncHandler {
        /**
         * Called with the parsed result once the request has completed; it may itself throw API or
         * I/O exceptions while using the result.
         */
        void handleResult(S result) throws APIException, IOException;
    }

    /**
     * Handler of login results
     */
    public interface AsyncLoginHandler extends AsyncResultHandler<LoginResult> {}

    /**
     * Handler of results holding an array of data
     *
     * @param <T> type of the handled result
     */
    public interface AsyncArrayHandler<T extends CafetData> extends AsyncResultHandler<ArrayResult<T>> {}

    /**
     * Handler of results holding exactly one data
     *
     * @param <T> type of the handled result
     */
    public interface AsyncDataHandler<T extends CafetData> extends AsyncResultHandler<DataResult<T>> {}

    /**
     * Handler of requests that only report success or an exception
     */
    public interface AsyncSuccessHandler extends AsyncResultHandler<Result> {}

    /**
     * Both exception overloads live on the root interface, so every handler kind must deal with
     * API failures and I/O failures separately.
     */
    void handleException(APIException exception);
    void handleException(IOException exception);
}
