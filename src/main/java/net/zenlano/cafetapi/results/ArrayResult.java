/*
 * Result carrying an array of parsed data next to its status and computing value.
 */
package net.zenlano.cafetapi.results;

import net.zenlano.cafetapi.datas.CafetData;

public class ArrayResult<T extends CafetData> extends Result {

    private T[] datas;

    public ArrayResult(Status status, float computing, T[] parsed) {
        super(status, computing);
        this.datas = parsed;
    }

    public T[] getDatas() {
        return this.datas;
    }
}
