package net.zenlano.cafetapi.user;

/**
 * The staff member logged in the API
 */
public class User {

    /**
     * Set by Gson from the login answer. Fields it lacks keep 0 or null.
     */
    private int id;
    private String email;
    private String firstname;
    private String familyname;

    /** @return the user's ID */
    public final int getId() {
        return this.id;
    }

    /** @return the user's email */
    public final String getEmail() {
        return this.email;
    }

    /** @return the user's firstname */
    public final String getFirstname() {
        return this.firstname;
    }

    /** @return the user's family name */
    public final String getFamilyname() {
        return this.familyname;
    }
}
