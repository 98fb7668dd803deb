package net.zenlano.cafetapi.datas;

/**
 * Wrap object of a product sold in the CAFET
 */
public class Product extends CafetData {

    /**
     * Only the id is sent in an order. Products are HashMap keys in saveOrder.
     */
    private int id;
    private String name;
    private float price;

    /** @return the product's ID */
    public final int getId() {
        return this.id;
    }

    /** @return the product's name */
    public final String getName() {
        return this.name;
    }

    /** @return the product's price */
    public final float getPrice() {
        return this.price;
    }
}
