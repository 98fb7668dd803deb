/*
 * Result carrying one parsed data item next to its status and computing value.
 */
package net.zenlano.cafetapi.results;

import net.zenlano.cafetapi.datas.CafetData;

public class DataResult<T extends CafetData> extends Result {

    private T data;

    public DataResult(Status status, float computing, T parsed) {
        super(status, computing);
        this.data = parsed;
    }

    public T getData() {
        return this.data;
    }
}
