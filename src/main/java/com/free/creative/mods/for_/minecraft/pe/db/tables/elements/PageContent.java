/*
 * Content row that belongs to a Screen, which is stored as a foreign key in the screen column next
 * to the inherited type, value and styling columns.
 */
package com.free.creative.mods.for_.minecraft.pe.db.tables.elements;

import com.free.creative.mods.for_.minecraft.pe.db.tables.screens.Screen;
import com.j256.ormlite.field.DatabaseField;

public class PageContent extends Content {
    public static final String NAME_FIELD_ID = "screen";

    @DatabaseField(columnName = NAME_FIELD_ID, foreign = true)
    private Screen screen;

    public PageContent() {
    }

    public PageContent(Screen screen, String type, String value, String font, String color, int size, String style) {
        super(type, value, font, color, size, style);
        this.screen = screen;
    }
}
