package net.zenlano.cafetapi.results;

/**
 * Root class of all results received from the API
 */
public class Result {

    private Status status;
    /**
     * Seconds read from the Runtime header. For example, "0.25" gives 0.25f.
     */
    private float computing;

    /**
     * @param status status of the result
     * @param computing seconds the server took to answer
     */
    public Result(Status status, float computing) {
        this.status = status;
        this.computing = computing;
    }

    /** @return the status of the result */
    public Status getStatus() {
        return this.status;
    }

    /** @return the seconds the server took to answer */
    public float getComputing() {
        return this.computing;
    }
}
