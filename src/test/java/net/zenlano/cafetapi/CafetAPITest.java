/*
 * Tests CafetAPI against a stub server: login errors become their exception types, a purchase
 * reaches its client and formula, and the async login hands its outcome to the handler.
 * startServer sets cafetapi.url before any test calls getInstance, so every test shares one
 * singleton aimed at the stub. That singleton keeps whichever session the last login left, so
 * purchaseOf logs in before building the purchase.
 */
package net.zenlano.cafetapi;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import net.zenlano.cafetapi.datas.Choice;
import net.zenlano.cafetapi.datas.FormulaBought;
import net.zenlano.cafetapi.exceptions.APIException;
import net.zenlano.cafetapi.exceptions.AuthenticationException;
import net.zenlano.cafetapi.exceptions.BannedUserException;
import net.zenlano.cafetapi.exceptions.FailedAuthenticationException;
import net.zenlano.cafetapi.results.LoginResult;
import net.zenlano.cafetapi.stub.StubServer;

public class CafetAPITest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new StubServer(0);
        System.setProperty("cafetapi.url", server.getUrl());
    }

    private static FormulaBought purchaseOf(int client) throws APIException, IOException {
        CafetAPI.getInstance().login("staff@cafet.test", "coffee");
        return new FormulaBought(1, 1, "Lunch", client, 3.5f, 1, Calendar.getInstance());
    }

    @Test
    public void loginOpensSessionOrThrowsItsErrorType() throws APIException, IOException {
        CafetAPI api = CafetAPI.getInstance();
        // A fresh instance has no session, so no session header is sent, and the test expects the
        // Authentication error type mapped by request.
        assertThrows(AuthenticationException.class, () -> new CafetAPI(server.getUrl()).getClient(1));
        assertThrows(FailedAuthenticationException.class, () -> api.login("staff@cafet.test", "tea"));
        assertThrows(BannedUserException.class, () -> api.login("banned@cafet.test", "coffee"));
        // Comes last so the shared instance ends with a valid session.
        assertEquals("staff@cafet.test", api.login("staff@cafet.test", "coffee").getUser().getEmail());
    }

    @Test
    public void purchaseGivesItsClient() throws APIException, IOException {
        assertEquals(20.0f, purchaseOf(1).getClient().getBalance(), 0);
        // Client 99 does not exist, so the server's error message comes back as the APIException
        // message.
        assertEquals("Nothing in clients with id 99", assertThrows(APIException.class, () -> purchaseOf(99).getClient()).getMessage());
    }

    @Test
    public void purchaseGivesItsFormula() throws APIException, IOException {
        Choice[] choices = purchaseOf(1).getFormula().getChoices();
        assertEquals("Main", choices[0].getName());
        assertEquals("Side", choices[1].getName());
        assertEquals("Juice", choices[1].getProducts()[1].getName());
    }

    /**
     * API exceptions complete the future as a normal value so the test can check their type, while
     * I/O exceptions complete it exceptionally and make get throw.
     */
    private static class LoginOutcome extends CompletableFuture<Object> implements AsyncHandler.AsyncLoginHandler {
        public void handleResult(LoginResult result) {
            complete(result);
        }

        public void handleException(APIException exception) {
            complete(exception);
        }

        public void handleException(IOException exception) {
            completeExceptionally(exception);
        }
    }

    @Test
    public void asyncLoginHandsTheResultOrTheExceptionToTheHandler() throws Exception {
        LoginOutcome outcome = new LoginOutcome();
        CafetAPI.getInstance().login("staff@cafet.test", "coffee", outcome);
        // The ten-second timeout fails the test if the handler is never called; the cast is needed
        // because the future holds Object.
        assertEquals("staff@cafet.test", ((LoginResult) outcome.get(10, TimeUnit.SECONDS)).getUser().getEmail());

        LoginOutcome failure = new LoginOutcome();
        CafetAPI.getInstance().login("staff@cafet.test", "tea", failure);
        assertTrue(failure.get(10, TimeUnit.SECONDS) instanceof FailedAuthenticationException);
    }
}
