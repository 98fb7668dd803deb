package net.zenlano.cafetapi.datas;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Calendar;

import net.zenlano.cafetapi.CafetAPI;
import net.zenlano.cafetapi.exceptions.APIException;

/**
 * Wrap object of a formula bought in the CAFET
 */
public class FormulaBought extends ExpenseDetail {

    private int formula;
    private int id;

    public FormulaBought(int id, int formula, String name, int client, float price, int quantity, Calendar date) {
        super(name, client, price, quantity, date);
        this.id = id;
        this.formula = formula;
    }

    /**
     * Relies on the no-arg ExpenseDetail constructor for the shared defaults; id keeps Java's
     * default of 0.
     */
    public FormulaBought() {
        this.formula = 0;
    }

    /**
     * @return the bought formula purchase's ID
     */
    public final int getId() {
        return this.id;
    }

    /**
     * @return the bought formula
     * @throws APIException if any existing session fail to login
     * @throws IOException
     */
    public final Formula getFormula() throws APIException, IOException {
        // Resolved through the API on every call from the stored formula id.
        return CafetAPI.getInstance().getFormula(this.formula).getData();
    }

    /**
     * @return the products included into the formula
     * @throws SQLException
     * @throws APIException if any existing session fail to login
     * @throws IOException
     */
    public final ProductBought[] getProducts() throws SQLException, APIException, IOException {
        // Looks the products up by this purchase's id, not by the formula id.
        return CafetAPI.getInstance().getFormumaBoughtProducts(this.id).getDatas();
    }
}
