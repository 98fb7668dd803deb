package net.zenlano.cafetapi;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Scanner;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.zenlano.cafetapi.datas.Client;
import net.zenlano.cafetapi.datas.Formula;
import net.zenlano.cafetapi.datas.OrderBuilder.FormulaBuilder;
import net.zenlano.cafetapi.datas.Product;
import net.zenlano.cafetapi.datas.ProductBought;
import net.zenlano.cafetapi.exceptions.*;
import net.zenlano.cafetapi.http.ApiHeaders;
import net.zenlano.cafetapi.http.HTTPResponse;
import net.zenlano.cafetapi.parsers.*;
import net.zenlano.cafetapi.results.*;

/**
 * Client of the CAFET API. Log in first: the session it opens is sent with every later request
 */
public class CafetAPI {

    /**
     * This instance is shared by every caller and every async thread, so they all use one session.
     */
    private static CafetAPI instance;

    private String url;
    /**
     * Null until the first successful login. A refused login throws before this is set, so it
     * keeps the previous value.
     */
    private String session;

    /** @param url base URL of the API server */
    CafetAPI(String url) {
        // Package-private so that tests can build instances apart from the shared one; these start
        // with no session.
        this.url = url;
    }

    /** @return the one instance, aimed at the URL in the system property cafetapi.url */
    public static synchronized CafetAPI getInstance() {
        // The URL is read only here. Changing cafetapi.url after the first call does not affect
        // the instance.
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

        // This request still carries any older session. The session is replaced only if the answer
        // parses.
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
        // Gson needs the array class to know the element type at run time.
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
        // One line per product, in HashMap order. A product ordered twice gives one line with
        // quantity 2.
        products.forEach((product, quantity) -> {
            JsonObject line = new JsonObject();
            line.addProperty("id", product.getId());
            line.addProperty("quantity", quantity);
            productLines.add(line);
        });

        JsonArray formulaLines = new JsonArray();
        // Chosen product ids are listed in array order, e.g. {"id":1,"products":[a,b]}.
        formulas.forEach((formula, chosen) -> {
            JsonObject line = new JsonObject();
            line.addProperty("id", formula.getFormula().getId());
            line.add("products", new JsonArray());
            for (Product product : chosen) line.getAsJsonArray("products").add(product.getId());
            formulaLines.add(line);
        });

        JsonObject order = new JsonObject();
        order.add("products", productLines);
        order.add("formulas", formulaLines);

        HTTPResponse response = request("POST", "/clients/" + clientId + "/order", order);
        // Always OK: any answer other than 200 was already thrown by request.
        return new Result(Status.OK, AbstractParser.getComputing(response));
    }

    /** Asynchronous form of {@link #login(String, String)} */
    public void login(String email, String password, AsyncHandler.AsyncLoginHandler handler) {
        // The async forms return at once and call the handler on a new thread.
        async(() -> login(email, password), handler);
    }

    /** Asynchronous form of {@link #getClient(int)} */
    public void getClient(int clientId, AsyncHandler.AsyncDataHandler<Client> handler) {
        async(() -> getClient(clientId), handler);
    }

    /** Asynchronous form of {@link #getFormula(int)} */
    public void getFormula(int formulaId, AsyncHandler.AsyncDataHandler<Formula> handler) {
        async(() -> getFormula(formulaId), handler);
    }

    /** Asynchronous form of {@link #getFormumaBoughtProducts(int)} */
    public void getFormumaBoughtProducts(int formulaBoughtId, AsyncHandler.AsyncArrayHandler<ProductBought> handler) {
        async(() -> getFormumaBoughtProducts(formulaBoughtId), handler);
    }

    /** Asynchronous form of {@link #saveOrder(int, HashMap, HashMap)} */
    public void saveOrder(int clientId, HashMap<Product, Integer> products, HashMap<FormulaBuilder, Product[]> formulas,
            AsyncHandler.AsyncSuccessHandler handler) {
        async(() -> saveOrder(clientId, products, formulas), handler);
    }

    /** A request that {@link #async} runs */
    private interface Request<R extends Result> {
        R send() throws APIException, IOException;
    }

    /**
     * Runs the request on another thread, and gives its result, or the API or I/O exception that it
     * or the handler throws, to the handler
     */
    private <R extends Result> void async(Request<R> request, AsyncHandler.AsyncResultHandler<R> handler) {
        // One new thread per call. A RuntimeException ends the thread without reaching the
        // handler.
        new Thread(() -> {
            try {
                handler.handleResult(request.send());
            } catch (APIException e) {
                handler.handleException(e);
            } catch (IOException e) {
                handler.handleException(e);
            }
        }).start();
    }

    /**
     * Sends a request with the current session; an answer other than HTTP 200 is thrown as the
     * exception that its error type names
     */
    private HTTPResponse request(String method, String path, JsonElement body) throws APIException, IOException {
        // The path is appended as is, so a base URL ending in a slash gives a double slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(this.url + path).openConnection();
        connection.setRequestMethod(method);
        // Before the first login no session is sent. Protected paths then answer with an
        // Authentication error.
        if (this.session != null) connection.setRequestProperty(ApiHeaders.SESSION, this.session);
        if (body != null) {
            // setDoOutput must come before getOutputStream. A null body sends nothing.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }

        // This sends the request and waits for the status line.
        int code = connection.getResponseCode();
        HTTPResponse response;
        // getInputStream throws for error codes, so error bodies must be read from getErrorStream.
        try (Scanner in = new Scanner(code == 200 ? connection.getInputStream()
                : connection.getErrorStream(), "UTF-8")) {
            // "\\A" reads the whole stream as one token. An empty body makes next() throw
            // NoSuchElementException.
            response = new HTTPResponse(code, in.useDelimiter("\\A").next(), connection.getHeaderFields());
        }
        if (code == 200) return response;

        ErrorResult error = ErrorParser.parseResponse(response);
        // Unknown error types become a plain APIException. Catching APIException therefore catches
        // every failure.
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
