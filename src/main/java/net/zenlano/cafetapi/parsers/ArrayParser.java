package net.zenlano.cafetapi.parsers;

import com.google.gson.JsonParseException;

import net.zenlano.cafetapi.datas.CafetData;
import net.zenlano.cafetapi.exceptions.IllegalResultException;
import net.zenlano.cafetapi.http.HTTPResponse;
import net.zenlano.cafetapi.results.ArrayResult;
import net.zenlano.cafetapi.results.Status;

/**
 * Parser of results holding an array of data of the class it is built with
 */
public class ArrayParser<T extends CafetData> extends AbstractParser<ArrayResult<T>> {
    /**
     * An array class such as ProductBought[].class, so that Gson can build the elements.
     */
    private Class<T[]> type;

    /** @param type array class of the data to read */
    public ArrayParser(Class<T[]> type) {
        this.type = type;
    }

    @Override
    public ArrayResult<T> parse(HTTPResponse response) throws IllegalResultException {
        try {
            // A JSON object here, or a mistyped element, makes Gson throw JsonParseException. A
            // bad Runtime header throws NumberFormatException.
            T[] parsed = getClassDecoder().fromJson(parseJson(response.getResponse()), this.type);
            return new ArrayResult<>(Status.OK, getComputing(response), parsed);
        } catch (JsonParseException | NumberFormatException e) {
            throw new IllegalResultException("the result doesn't follow the " + this.type.getSimpleName() + " structure", e);
        }
    }
}
