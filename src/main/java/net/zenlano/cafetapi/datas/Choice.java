package net.zenlano.cafetapi.datas;

/**
 * Wrap object of a choice of a formula: the products the client can choose from
 */
public class Choice extends CafetData {

    /**
     * Set by Gson from JSON fields of the same names. There are no setters.
     */
    private int id;
    private String name;
    private Product[] products;

    /** @return the choice's ID */
    public final int getId() {
        return this.id;
    }

    /** @return the choice's name */
    public final String getName() {
        return this.name;
    }

    /** @return the products of the choice */
    public final Product[] getProducts() {
        return this.products;
    }
}
