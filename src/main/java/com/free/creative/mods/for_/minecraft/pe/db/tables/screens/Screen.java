package com.free.creative.mods.for_.minecraft.pe.db.tables.screens;

import com.free.creative.mods.for_.minecraft.pe.db.factory.HelperFactory;
import com.free.creative.mods.for_.minecraft.pe.db.tables.options.TextOptions;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;

/**
 * A screen of the app, found by its idScreen; type "tabs" shows its items as tabs, any other type
 * as a list under the description text.
 */
public class Screen {
    public static final String NAME_FIELD_ID = "idScreen";
    public static final String NAME_FIELD_TYPE = "type";
    public static final String NAME_FIELD_DESCRIPTION = "description";
    public static final String NAME_FIELD_BACKGROUND_TYPE = "background_type";
    public static final String NAME_FIELD_BACKGROUND_VALUE = "background_value";

    @DatabaseField(generatedId = true)
    private int Id;

    /**
     * idScreen is what MainActivity passes to getScreen. Id is the generated row key, which
     * PagerFragment receives instead.
     */
    @DatabaseField(columnName = NAME_FIELD_ID, dataType = DataType.STRING)
    private String idScreen;

    /**
     * Compared case-sensitively; only "tabs" is told apart.
     */
    @DatabaseField(columnName = NAME_FIELD_TYPE, dataType = DataType.STRING)
    private String type;

    /**
     * ORMLite keeps only the id in this foreign field, so getTextDescription reloads the full row.
     */
    @DatabaseField(columnName = NAME_FIELD_DESCRIPTION, foreign = true)
    private TextOptions description;

    /**
     * Background kind and value are kept as raw strings and are not checked here.
     */
    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_TYPE, dataType = DataType.STRING)
    private String typeBgDescription;

    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_VALUE, dataType = DataType.STRING)
    private String valueBgDescription;

    public Screen() {
    }

    /**
     * The generated row key, not idScreen.
     */
    public int getId() {
        return Id;
    }

    public String getScreenId() {
        return idScreen;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns null when no description is set; otherwise reloads the description row by its id.
     */
    public TextOptions getTextDescription() throws SQLException {
        return this.description == null ? null : HelperFactory.getHelper().getTextOptionsDao().getTextOptions(this.description.getID());
    }

    public String getTypeBgDescription() {
        return typeBgDescription;
    }

    public String getValueBgDescription() {
        return valueBgDescription;
    }
}
