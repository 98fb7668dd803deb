package net.zenlano.cafetapi.results;

import net.zenlano.cafetapi.user.User;

/**
 * Result of a login: the session opened and the logged user
 */
public class LoginResult extends Result {

    /**
     * CafetAPI.login stores this and sends it as the session header on every later request.
     */
    private String sessionId;
    private User user;

    public LoginResult(Status status, float computing, String sessionId, User user) {
        super(status, computing);
        this.sessionId = sessionId;
        this.user = user;
    }

    /** @return the id of the opened session */
    public String getSessionId() {
        return this.sessionId;
    }

    /** @return the logged user */
    public User getUser() {
        return this.user;
    }
}
