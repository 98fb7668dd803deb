package net.zenlano.cafetapi.datas;

import java.io.IOException;
import java.util.Calendar;

import net.zenlano.cafetapi.CafetAPI;
import net.zenlano.cafetapi.exceptions.APIException;
import net.zenlano.cafetapi.utils.Lang;

/**
 * Root data class for product bought, and formula bought
 */
public abstract class ExpenseDetail extends CafetData {

    protected String name;
    protected int client;
    protected float price;
    protected int quantity;
    protected Calendar date;

    /**
     * Stores the client as an id only; the full Client is fetched on demand by getClient.
     */
    public ExpenseDetail(String name, int client, float price, int quantity, Calendar date) {
        this.name = name;
        this.client = client;
        this.price = price;
        this.quantity = quantity;
        this.date = date;
    }

    /**
     * Default values: a translated "Unknown" name, client id 0, zero price and quantity, and the
     * current time as the date.
     */
    public ExpenseDetail() {
        this.name = Lang.get("Unknown");
        this.client = 0;
        this.price = 0;
        this.quantity = 0;
        this.date = Calendar.getInstance();
    }

    /**
     * @return the product/formula's name
     */
    public final String getName() {
        return this.name;
    }

    /**
     * @return the client who bought this product
     * @throws APIException if any existing session fail to login
     * @throws IOException
     */
    public final Client getClient() throws APIException, IOException {
        // Each call performs a new API lookup by client id, so it can fail with the declared
        // exceptions and is not cached here.
        return CafetAPI.getInstance().getClient(this.client).getData();
    }

    /**
     * @return the price of the product/formula
     */
    public final float getPrice() {
        return this.price;
    }

    /**
     * @return the quantity bought
     */
    public final int getQuantity() {
        return this.quantity;
    }

    /**
     * @return the date of the purchase
     */
    public final Calendar getDate() {
        return this.date;
    }
}
