package net.zenlano.cafetapi.datas;

/**
 * Wrap object of a formula sold in the CAFET
 */
public class Formula extends CafetData {

    private int id;
    private String name;
    private float price;
    /**
     * The order follows the server's order. The tests read index 0 as Main and 1 as Side.
     */
    private Choice[] choices;

    /** @return the formula's ID */
    public final int getId() {
        return this.id;
    }

    /** @return the formula's name */
    public final String getName() {
        return this.name;
    }

    /** @return the formula's price */
    public final float getPrice() {
        return this.price;
    }

    /** @return the choices of the formula */
    public final Choice[] getChoices() {
        return this.choices;
    }
}
