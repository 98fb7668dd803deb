package net.zenlano.cafetapi.datas;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

import net.zenlano.cafetapi.CafetAPI;
import net.zenlano.cafetapi.exceptions.APIException;

/**
 * wrapper class to ease making orders
 */
public class OrderBuilder {

    /* Map of formulas associated to their products */
    private HashMap<FormulaBuilder, Product[]> orderFormula;
    /* Map of products associated to their quantity */
    private HashMap<Product, Integer> orderProducts;

    public OrderBuilder() {
        this.orderFormula = new HashMap<>();
        this.orderProducts = new HashMap<>();
    }

    /**
     * Increase the number of order products of 1
     *
     * @param product product to increase
     * @return the new quantity
     */
    public int orderProduct(Product product) {
        // Seeds absent products with 0 so the increment below always starts from a value; the
        // first call for a product returns 1.
        if (!this.orderProducts.containsKey(product)) this.orderProducts.put(product, 0);

        int count = this.orderProducts.get(product) + 1;
        this.orderProducts.put(product, count);

        return count;
    }

    /**
     * Remove the product from the order
     *
     * @param product product to remove
     * @return the quantity of order product before removing it
     */
    public int removeProduct(Product product) {
        Integer count = this.orderProducts.remove(product);
        return count == null ? 0 : count;
    }

    /**
     * Build a formula, helper to fill formula
     *
     * @param formula formula to build
     * @return a FormulaBuilder fo the given formula
     * @throws APIException if any existing session fail to login
     * @throws IOException
     */
    public FormulaBuilder buildFormula(Formula formula) throws APIException, IOException {
        // The builder records nothing in this order until its build method is called.
        return new FormulaBuilder(formula);
    }

    /**
     * Sends the order. Must be logged to do so
     *
     * @param cafetAPI current instance of CAFET api
     * @param clientId id of the client placing the order
     * @throws APIException if any existing session fail to login
     * @throws IOException
     */
    public void save(CafetAPI cafetAPI, int clientId) throws APIException, IOException {
        // Passes the live maps, so later changes to this builder would affect a second save.
        cafetAPI.saveOrder(clientId, orderProducts, orderFormula);
    }

    /**
     * wrapper class to ease formula filling
     */
    public class FormulaBuilder {

        // formula to build
        private Formula formula;
        // choices possible in the formula
        private Choice[] choices;
        // map of the choices the client have chosen associated to their content (or product)
        private HashMap<Choice, Product> products;

        /**
         * Reads the formula's choices once at construction; setChoice later validates only against
         * this snapshot.
         */
        private FormulaBuilder(Formula formula) throws APIException, IOException {
            this.products = new HashMap<>();
            this.formula = formula;
            this.choices = formula.getChoices();
        }

        public Formula getFormula() {
            return this.formula;
        }

        /**
         * @return then list of available choices
         */
        public Choice[] getChoices() {
            return this.choices;
        }

        /**
         * Set the choice of the client
         *
         * @param choice the choice the client has selected
         * @param product the product associated to the choice
         * @return the current FormulaBuilder instance
         */
        public FormulaBuilder setChoice(Choice choice, Product product) {
            // Rejects choices that do not belong to this formula.
            if (!Arrays.asList(this.choices).contains(choice))
                throw new IllegalArgumentException("this builder does not contain the given choice");

            // A choice holds a single product; setting it again overwrites the earlier product.
            if (this.products.containsKey(choice))
                this.products.replace(choice, this.products.get(choice), product);   // Set new content
            else
                this.products.put(choice, product);                                    // Add content

            return this;
        }

        /**
         * @return then products the client have setted
         */
        public Product[] getOrder() {
            // Order follows the HashMap's iteration, not the order in which choices were set.
            return this.products.values().toArray(new Product[this.products.size()]);
        }

        /**
         * Submit the chosen formula
         */
        public void build() {
            // Keys the order on this builder, so calling build again replaces the earlier entry
            // and two builders for one formula count as two entries.
            OrderBuilder.this.orderFormula.put(this, this.getOrder());
        }
    }

}
