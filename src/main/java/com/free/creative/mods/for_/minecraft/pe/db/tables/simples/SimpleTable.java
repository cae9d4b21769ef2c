/*
 * Base for ORMLite rows tied to a Screen by a foreign column and classified by a type string.
 * Subclasses inherit the generated key and both columns.
 */
package com.free.creative.mods.for_.minecraft.pe.db.tables.simples;

import com.free.creative.mods.for_.minecraft.pe.db.tables.screens.Screen;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

/**
 * Base of the rows that belong to a screen and are routed by a type string.
 */
public class SimpleTable {
    public static final String NAME_FIELD_SCREEN = "screen";
    public static final String NAME_FIELD_TYPE = "type";

    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = NAME_FIELD_SCREEN, foreign = true)
    private Screen screen;

    @DatabaseField(columnName = NAME_FIELD_TYPE, dataType = DataType.STRING)
    private String type;

    public SimpleTable() {
    }

    /**
     * For rows built in code; the key stays unset until the database assigns it on insert.
     */
    public SimpleTable(Screen screen, String type) {
        this.screen = screen;
        this.type = type;
    }

    public int getId() {
        return Id;
    }

    public String getType() {
        return type;
    }
}
