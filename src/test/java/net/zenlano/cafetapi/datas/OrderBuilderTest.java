/*
 * Tests OrderBuilder against the stub. Before each test, readLunch logs in and reads formula 1,
 * whose choice 0 is main and choice 1 is side. The tests cover product counting, a formula's
 * refusal of a choice it lacks, and that saving an order debits the client and records the
 * formula's chosen products.
 */
package net.zenlano.cafetapi.datas;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import net.zenlano.cafetapi.CafetAPI;
import net.zenlano.cafetapi.exceptions.APIException;
import net.zenlano.cafetapi.stub.StubServer;

public class OrderBuilderTest {
    private Formula lunch;
    private Choice main;
    private Choice side;

    @BeforeClass
    public static void startServer() throws IOException {
        System.setProperty("cafetapi.url", new StubServer(0).getUrl());
    }

    @Before
    public void readLunch() throws APIException, IOException {
        // Logging in first gives the shared instance a session, so the getFormula request carries
        // it.
        CafetAPI.getInstance().login("staff@cafet.test", "coffee");
        lunch = CafetAPI.getInstance().getFormula(1).getData();
        main = lunch.getChoices()[0];
        side = lunch.getChoices()[1];
    }

    @Test
    public void orderProductCountsAndRemoveGivesTheCount() {
        OrderBuilder order = new OrderBuilder();
        Product crisps = side.getProducts()[0];
        // orderProduct returns the count after adding and removeProduct the count it removed: 1,
        // 2, then removal drops both copies and returns 2, so ordering again gives 1; a product
        // never ordered gives 0.
        assertEquals(1, order.orderProduct(crisps));
        assertEquals(2, order.orderProduct(crisps));
        assertEquals(2, order.removeProduct(crisps));
        assertEquals(1, order.orderProduct(crisps));
        assertEquals(0, order.removeProduct(side.getProducts()[1]));
    }

    @Test
    public void setChoiceRejectsAChoiceTheFormulaLacks() throws APIException, IOException {
        OrderBuilder.FormulaBuilder formula = new OrderBuilder().buildFormula(lunch);
        assertThrows(IllegalArgumentException.class, () -> formula.setChoice(new Choice(), side.getProducts()[0]));
    }

    @Test
    public void saveTakesTheTotalAndRecordsTheFormula() throws Exception {
        OrderBuilder order = new OrderBuilder();
        order.orderProduct(side.getProducts()[0]);
        order.orderProduct(side.getProducts()[0]);
        // setChoice returns the builder, so the choices chain before build.
        order.buildFormula(lunch).setChoice(main, main.getProducts()[0]).setChoice(side, side.getProducts()[1]).build();
        order.save(CafetAPI.getInstance(), 1);

        // Starting balance 20, minus two products at 1.0, minus the 3.5 formula, gives 14.5.
        assertEquals(20.0f - 2 * 1.0f - 3.5f, CafetAPI.getInstance().getClient(1).getData().getBalance(), 0.001);
        ProductBought[] bought = new FormulaBought(1, 1, "Lunch", 1, 3.5f, 1, Calendar.getInstance()).getProducts();
        String[] names = { bought[0].getName(), bought[1].getName() };
        // Sorted so the check holds whatever order the products come back in.
        Arrays.sort(names);
        assertEquals(Arrays.asList("Juice", "Sandwich"), Arrays.asList(names));
    }
}
