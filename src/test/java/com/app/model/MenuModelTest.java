/*
 * Exercises three parts of MenuModel using plain setters and getters: how extras are selected, the
 * availability flag, and how the price is formatted.
 */
package com.app.model;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MenuModelTest {

    @Test
    public void extrasSelectionAvailabilityAndPrice() {
        ExtraModel chutney = extra(1021), cheese = extra(1041);
        MenuModel menu = new MenuModel();
        // Selecting null before any extras are set must not throw.
        menu.setSelectedExtras(null);
        menu.setExtras(Arrays.asList(chutney, cheese));
        ExtraModel copy = extra(1041);
        // Selection matches by id rather than by object. The copy with id 1041 marks the listed
        // cheese extra, but the copy itself stays unselected, and the other extra is untouched.
        menu.setSelectedExtras(copy);
        assertTrue(cheese.isSelected());
        assertFalse(copy.isSelected());
        assertFalse(chutney.isSelected());
        // Selecting the same id a second time toggles the listed extra off again.
        menu.setSelectedExtras(copy);
        assertFalse(cheese.isSelected());

        // A menu with no is_available value reads as unavailable until it is set to y.
        assertFalse(menu.isAvailable());
        menu.setIs_available("y");
        assertTrue(menu.isAvailable());

        menu.setPrice(220f);
        // Whole prices print without decimals and other prices with two places, so 12.5 shows as
        // 12.50.
        assertEquals("220", menu.getPriceText());
        menu.setPrice(12.5f);
        assertEquals("12.50", menu.getPriceText());
    }

    private ExtraModel extra(long id) {
        ExtraModel extra = new ExtraModel();
        extra.setId(id);
        return extra;
    }
}
