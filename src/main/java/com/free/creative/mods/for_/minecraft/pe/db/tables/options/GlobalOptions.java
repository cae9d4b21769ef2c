package com.free.creative.mods.for_.minecraft.pe.db.tables.options;

import com.j256.ormlite.field.DatabaseField;

/**
 * A row of app-wide options, keyed by an integer id.
 */
public class GlobalOptions {

    /**
     * Generated on insert; no other column is mapped.
     */
    @DatabaseField(generatedId = true)
    private int Id;

    public GlobalOptions() {
    }
}
