package com.free.creative.mods.for_.minecraft.pe.db.tables.screens;

import com.j256.ormlite.field.DatabaseField;

/**
 * A navigation menu; its entries are the NavigationItem rows that point at it.
 */
public class Navigation {

    /**
     * The generated key that NavigationItem rows refer to.
     */
    @DatabaseField(generatedId = true)
    private int Id;

    public Navigation() {
    }
}
