/*
 * Maps an image row to ORMLite with a generated key and two foreign columns, named by the public
 * constants, that point at its TabItem and its Screen. It has no accessors; ORMLite fills the
 * fields by reflection through the no-argument constructor.
 */
package com.free.creative.mods.for_.minecraft.pe.db.tables.items;

import com.free.creative.mods.for_.minecraft.pe.db.tables.elements.TabItem;
import com.free.creative.mods.for_.minecraft.pe.db.tables.screens.Screen;
import com.j256.ormlite.field.DatabaseField;

/**
 * An image placed on a tab item or on a screen.
 */
public class Image {
    public static final String NAME_FIELD_TAB_ITEM = "TabItem";
    public static final String NAME_FIELD_SCREEN = "Screen";

    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = NAME_FIELD_TAB_ITEM, foreign = true)
    private TabItem tabItem;

    @DatabaseField(columnName = NAME_FIELD_SCREEN, foreign = true)
    private Screen screen;

    public Image() {
    }
}
