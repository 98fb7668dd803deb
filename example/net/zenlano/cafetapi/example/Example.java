/*
 * Runs the client library end to end: it points the shared CafetAPI at a local stub, logs in so
 * later calls carry the session, and reads client 1. It then builds and saves an order holding a
 * formula from formula 1, and reads the new balance and the formula purchase's products. It ends
 * with an asynchronous read that a latch waits on, and a refused login.
 */
package net.zenlano.cafetapi.example;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import net.zenlano.cafetapi.AsyncHandler.AsyncDataHandler;
import net.zenlano.cafetapi.CafetAPI;
import net.zenlano.cafetapi.datas.*;
import net.zenlano.cafetapi.exceptions.APIException;
import net.zenlano.cafetapi.results.DataResult;
import net.zenlano.cafetapi.stub.StubServer;

/**
 * Example of the library, run against the stub server started on a free port
 */
public class Example {

    /** Logs in, saves an order for client 1 and reads what it changed */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(0);
        // Must come before getInstance, which reads cafetapi.url only when it first builds the
        // singleton; a later change of the property would not move the instance.
        System.setProperty("cafetapi.url", server.getUrl());
        CafetAPI api = CafetAPI.getInstance();

        System.out.println("Logged in as " + api.login("staff@cafet.test", "coffee").getUser().getEmail());
        System.out.println("Client 1 balance: " + api.getClient(1).getData().getBalance());

        Formula lunch = api.getFormula(1).getData();
        OrderBuilder order = new OrderBuilder();
        // By the tests, choice 1 of formula 1 is Side, and its products 0 and 1 are ordered here
        // once each.
        order.orderProduct(lunch.getChoices()[1].getProducts()[0]);
        order.orderProduct(lunch.getChoices()[1].getProducts()[1]);
        OrderBuilder.FormulaBuilder formula = order.buildFormula(lunch);
        for (Choice choice : lunch.getChoices()) formula.setChoice(choice, choice.getProducts()[0]);
        formula.build();
        order.save(api, 1);
        System.out.println("Saved, client 1 balance: " + api.getClient(1).getData().getBalance());
        for (ProductBought product : api.getFormumaBoughtProducts(1).getDatas())
            System.out.println("In formula purchase 1: " + product.getName());

        // One count, since each of the three handler methods counts down once; without the await
        // below, main could stop the server before the request thread answers.
        CountDownLatch done = new CountDownLatch(1);
        api.getClient(1, new AsyncDataHandler<Client>() {
            public void handleResult(DataResult<Client> result) {
                System.out.println("Async, client 1 balance: " + result.getData().getBalance());
                done.countDown();
            }

            public void handleException(APIException exception) {
                System.out.println("Async failure: " + exception.getMessage());
                done.countDown();
            }

            public void handleException(IOException exception) {
                System.out.println("Async failure: " + exception.getMessage());
                done.countDown();
            }
        });
        done.await();

        try {
            // login throws before it stores a session, so the session from the first login stays
            // on the instance.
            api.login("staff@cafet.test", "tea");
        } catch (APIException exception) {
            System.out.println("Wrong password: " + exception.getMessage());
        }
        server.stop();
    }
}
