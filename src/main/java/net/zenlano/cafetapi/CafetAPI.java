package net.zenlano.cafetapi;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.zenlano.cafetapi.datas.Client;
import net.zenlano.cafetapi.datas.Formula;
import net.zenlano.cafetapi.datas.OrderBuilder.FormulaBuilder;
import net.zenlano.cafetapi.datas.Product;
import net.zenlano.cafetapi.datas.ProductBought;
import net.zenlano.cafetapi.exceptions.APIException;
import net.zenlano.cafetapi.exceptions.AuthenticationException;
import net.zenlano.cafetapi.exceptions.BannedUserException;
import net.zenlano.cafetapi.exceptions.FailedAuthenticationException;
import net.zenlano.cafetapi.http.ApiHeaders;
import net.zenlano.cafetapi.http.HTTPResponse;
import net.zenlano.cafetapi.parsers.AbstractParser;
import net.zenlano.cafetapi.parsers.ArrayParser;
import net.zenlano.cafetapi.parsers.DataParser;
import net.zenlano.cafetapi.parsers.ErrorParser;
import net.zenlano.cafetapi.parsers.LoginParser;
import net.zenlano.cafetapi.results.ArrayResult;
import net.zenlano.cafetapi.results.DataResult;
import net.zenlano.cafetapi.results.ErrorResult;
import net.zenlano.cafetapi.results.LoginResult;
import net.zenlano.cafetapi.results.Result;
import net.zenlano.cafetapi.results.Status;

/**
 * Client of the CAFET API. Log in first: the session it opens is sent with every later request
 */
public class CafetAPI {

    private static CafetAPI instance;

    private String url;
    private String session;

    /** @param url base URL of the API server */
    CafetAPI(String url) {
        this.url = url;
    }

    /**
     * @return the instance of the API, aimed at the URL of the system property cafetapi.url
     *         (default http://localhost:8080)
     */
    public static synchronized CafetAPI getInstance() {
        if (instance == null) instance = new CafetAPI(System.getProperty("cafetapi.url", "http://localhost:8080"));
        return instance;
    }

    /**
     * Opens a session, sent with every later request
     *
     * @param email the user's email
     * @param password the user's password
     * @return the session and the logged user
     * @throws APIException if the login is refused or the answer can't be read
     * @throws IOException
     */
    public LoginResult login(String email, String password) throws APIException, IOException {
        JsonObject credentials = new JsonObject();
        credentials.addProperty("email", email);
        credentials.addProperty("password", password);

        LoginResult result = LoginParser.parseResponse(request("POST", "/login", credentials));
        this.session = result.getSessionId();
        return result;
    }

    /**
     * @param clientId id of the client
     * @return the client
     * @throws APIException if any existing session fail to login
     * @throws IOException
     */
    public DataResult<Client> getClient(int clientId) throws APIException, IOException {
        return new DataParser<>(Client.class).parse(request("GET", "/clients/" + clientId, null));
    }

    /**
     * @param formulaId id of the formula
     * @return the formula, with its choices
     * @throws APIException if any existing session fail to login
     * @throws IOException
     */
    public DataResult<Formula> getFormula(int formulaId) throws APIException, IOException {
        return new DataParser<>(Formula.class).parse(request("GET", "/formulas/" + formulaId, null));
    }

    /**
     * @param formulaBoughtId id of the formula purchase
     * @return the products bought in the formula purchase
     * @throws APIException if any existing session fail to login
     * @throws IOException
     */
    public ArrayResult<ProductBought> getFormumaBoughtProducts(int formulaBoughtId) throws APIException, IOException {
        return new ArrayParser<>(ProductBought[].class)
                .parse(request("GET", "/formulas_bought/" + formulaBoughtId + "/products", null));
    }

    /**
     * Sends the order of a client
     *
     * @param clientId id of the client placing the order
     * @param products products associated to their quantity
     * @param formulas formulas associated to their chosen products
     * @return the success of the order
     * @throws APIException if any existing session fail to login
     * @throws IOException
     */
    public Result saveOrder(int clientId, HashMap<Product, Integer> products, HashMap<FormulaBuilder, Product[]> formulas)
            throws APIException, IOException {
        JsonArray productLines = new JsonArray();
        for (Map.Entry<Product, Integer> entry : products.entrySet()) {
            JsonObject line = new JsonObject();
            line.addProperty("id", entry.getKey().getId());
            line.addProperty("quantity", entry.getValue());
            productLines.add(line);
        }

        JsonArray formulaLines = new JsonArray();
        for (Map.Entry<FormulaBuilder, Product[]> entry : formulas.entrySet()) {
            JsonArray chosen = new JsonArray();
            for (Product product : entry.getValue()) chosen.add(product.getId());

            JsonObject line = new JsonObject();
            line.addProperty("id", entry.getKey().getFormula().getId());
            line.add("products", chosen);
            formulaLines.add(line);
        }

        JsonObject order = new JsonObject();
        order.add("products", productLines);
        order.add("formulas", formulaLines);

        HTTPResponse response = request("POST", "/clients/" + clientId + "/order", order);
        return new Result(Status.OK, AbstractParser.getComputing(response));
    }

    /**
     * Sends a request with the current session; an answer other than HTTP 200 is thrown as the
     * exception that its error type names
     */
    private HTTPResponse request(String method, String path, JsonElement body) throws APIException, IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(this.url + path).openConnection();
        connection.setRequestMethod(method);
        if (this.session != null) connection.setRequestProperty(ApiHeaders.SESSION, this.session);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }

        int code = connection.getResponseCode();
        HTTPResponse response;
        try (Scanner in = new Scanner(code == HttpURLConnection.HTTP_OK ? connection.getInputStream()
                : connection.getErrorStream(), "UTF-8")) {
            response = new HTTPResponse(code, in.useDelimiter("\\A").next(), connection.getHeaderFields());
        }
        if (code == HttpURLConnection.HTTP_OK) return response;

        ErrorResult error = ErrorParser.parseResponse(response);
        switch (error.getErrorType()) {
        case "FailedAuthentication":
            throw new FailedAuthenticationException(error.getErrorMessage());
        case "BannedUser":
            throw new BannedUserException(error.getErrorMessage());
        case "Authentication":
            throw new AuthenticationException(error.getErrorMessage());
        default:
            throw new APIException(error.getErrorMessage());
        }
    }
}
