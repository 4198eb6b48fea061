/*
 * Checks how AttributeModel selection depends on its type, using options built from JSON. "S"
 * keeps one selected option and "M" toggles several. An attribute without options selects nothing
 * and totals 0.
 */
package com.app.model;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AttributeModelTest {

    @Test
    public void selectionFollowsChoiceType() {
        OptionModel half = option(1, 0), full = option(2, 100), cheese = option(3, 40);
        AttributeModel portion = attribute("S", half, full);
        half.setIs_selected("Y");
        // A new object with id 2 selects the listed option with id 2, and the listed price of 100
        // is used, not this object's 0.
        portion.setSelectedOption(option(2, 0));
        // Choosing in an "S" attribute clears the earlier choice.
        assertFalse(half.isSelected());
        assertEquals(Collections.singletonList(full), portion.getSelectedOptions());
        assertEquals(100f, portion.getTotalPrice(), 0);

        AttributeModel toppings = attribute("M", half, cheese);
        toppings.setSelectedOption(cheese);
        assertEquals(Arrays.asList(cheese), toppings.getSelectedOptions());
        assertEquals(40f, toppings.getTotalPrice(), 0);
        // Selecting a chosen option again in an "M" attribute deselects it.
        toppings.setSelectedOption(cheese);
        assertFalse(cheese.isSelected());

        AttributeModel empty = new AttributeModel();
        empty.setSelectedOption(cheese);
        assertFalse(cheese.isSelected());
        assertTrue(empty.getSelectedOptions().isEmpty());
        assertEquals(0f, empty.getTotalPrice(), 0);
    }

    private OptionModel option(long id, float price) {
        // Built through Gson, so the options carry the same fields a server reply would.
        return new Gson().fromJson("{\"id\": " + id + ", \"price\": " + price + "}", OptionModel.class);
    }

    private AttributeModel attribute(String type, OptionModel... options) {
        AttributeModel attribute = new AttributeModel();
        attribute.setType(type);
        attribute.setOptions(Arrays.asList(options));
        return attribute;
    }
}
