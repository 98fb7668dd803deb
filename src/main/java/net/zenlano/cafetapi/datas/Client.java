package net.zenlano.cafetapi.datas;

/**
 * Wrap object of a client of the CAFET
 */
public class Client extends CafetData {

    private int id;
    private String firstname;
    private String familyname;
    /**
     * A non-numeric balance such as "much" makes DataParser throw IllegalResultException.
     */
    private float balance;

    /** @return the client's ID */
    public final int getId() {
        return this.id;
    }

    /** @return the client's firstname */
    public final String getFirstname() {
        return this.firstname;
    }

    /** @return the client's family name */
    public final String getFamilyname() {
        return this.familyname;
    }

    /** @return the client's balance */
    public final float getBalance() {
        return this.balance;
    }
}
