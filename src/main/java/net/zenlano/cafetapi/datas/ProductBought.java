package net.zenlano.cafetapi.datas;

import java.util.Calendar;

/**
 * Wrap object of a product bought in the CAFET
 */
public class ProductBought extends ExpenseDetail {

    /**
     * Set from the JSON "id" or by the full constructor. It is 0 after the no-argument
     * constructor.
     */
    private int id;

    public ProductBought(int id, String name, int client, float price, int quantity, Calendar date) {
        super(name, client, price, quantity, date);
        this.id = id;
    }

    /** The ExpenseDetail defaults, id 0 */
    public ProductBought() {
    }

    /** @return the bought product's ID */
    public final int getId() {
        return this.id;
    }
}
