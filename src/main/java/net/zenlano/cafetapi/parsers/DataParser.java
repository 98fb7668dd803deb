package net.zenlano.cafetapi.parsers;

import com.google.gson.JsonParseException;

import net.zenlano.cafetapi.datas.CafetData;
import net.zenlano.cafetapi.exceptions.IllegalResultException;
import net.zenlano.cafetapi.http.HTTPResponse;
import net.zenlano.cafetapi.results.DataResult;
import net.zenlano.cafetapi.results.Status;

/**
 * Parser of results holding exactly one data of the class it is built with
 */
public class DataParser<T extends CafetData> extends AbstractParser<DataResult<T>> {
    private Class<T> type;

    /** @param type class of the data to read */
    public DataParser(Class<T> type) {
        this.type = type;
    }

    @Override
    public DataResult<T> parse(HTTPResponse response) throws IllegalResultException {
        try {
            // A JSON array, or a mistyped field such as {"balance":"much"} for Client, makes Gson
            // throw.
            T parsed = getClassDecoder().fromJson(parseJson(response.getResponse()), this.type);
            return new DataResult<>(Status.OK, getComputing(response), parsed);
        } catch (JsonParseException | NumberFormatException e) {
            throw new IllegalResultException("the result doesn't follow the " + this.type.getSimpleName() + " structure", e);
        }
    }
}
