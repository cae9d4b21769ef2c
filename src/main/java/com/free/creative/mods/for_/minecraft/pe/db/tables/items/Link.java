package com.free.creative.mods.for_.minecraft.pe.db.tables.items;

import com.j256.ormlite.field.DatabaseField;

/**
 * A stored link row, keyed by an integer id.
 */
public class Link {

    /**
     * Generated on insert; the field stays 0 until the row is created.
     */
    @DatabaseField(generatedId = true)
    private int Id;

    public Link() {
    }
}
