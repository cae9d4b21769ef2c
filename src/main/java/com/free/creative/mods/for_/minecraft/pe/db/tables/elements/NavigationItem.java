/*
 * Maps one entry of a Navigation menu to a table row: a title from TextOptions, a color, an image,
 * a target screen string, a position and a foreign key to its Navigation. Foreign fields are
 * stored as ids, so getTitle reloads the full TextOptions through the helper's DAO instead of
 * returning the bare reference.
 */
package com.free.creative.mods.for_.minecraft.pe.db.tables.elements;

import com.free.creative.mods.for_.minecraft.pe.db.factory.HelperFactory;
import com.free.creative.mods.for_.minecraft.pe.db.tables.options.TextOptions;
import com.free.creative.mods.for_.minecraft.pe.db.tables.screens.Navigation;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;

public class NavigationItem {
    public static final String NAME_FIELD_ID = "navigation";
    public static final String NAME_FIELD_TITLE = "title";
    public static final String NAME_FIELD_SCREEN = "screen";

    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = NAME_FIELD_TITLE, foreign = true)
    private TextOptions title;

    @DatabaseField(columnName = "color", dataType = DataType.STRING)
    private String color;

    @DatabaseField(columnName = "image", dataType = DataType.STRING)
    private String image;

    @DatabaseField(columnName = NAME_FIELD_SCREEN, dataType = DataType.STRING)
    private String screen;

    @DatabaseField(columnName = "position", dataType = DataType.STRING)
    private String position;

    @DatabaseField(columnName = NAME_FIELD_ID, foreign = true)
    private Navigation navigation;

    public NavigationItem() {
    }

    /**
     * Sets only the owner and the target screen; title, color, image and position stay null until
     * their setters run.
     */
    public NavigationItem(Navigation navigation, String screen) {
        this.screen = screen;
        this.navigation = navigation;
    }

    public void setTitle(TextOptions title) {
        this.title = title;
    }

    /**
     * In ORMLite a foreign field loaded with its parent carries only its id unless auto-refresh is
     * on, hence the fresh query. Title must be set, or this throws NullPointerException.
     */
    public TextOptions getTitle() throws SQLException {
        return HelperFactory.getHelper().getTextOptionsDao().getTextOptions(this.title.getID());
    }

    public String getScreen() {
        return screen;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
