/*
 * Maps a tab entry to a table row: its name key, string id, value, icon, background, style, and an
 * optional TextOptions title and description. An entry either sits directly under a Screen through
 * the SimpleTable constructor, or nests under another TabItem through the tab_item column. The
 * nested constructor sets that column and passes a null screen. Localized names and reloaded
 * options come from the DAOs behind HelperFactory.getHelper().
 */
package com.free.creative.mods.for_.minecraft.pe.db.tables.elements;

import com.free.creative.mods.for_.minecraft.pe.db.factory.HelperFactory;
import com.free.creative.mods.for_.minecraft.pe.db.tables.items.Text;
import com.free.creative.mods.for_.minecraft.pe.db.tables.options.TextOptions;
import com.free.creative.mods.for_.minecraft.pe.db.tables.screens.Screen;
import com.free.creative.mods.for_.minecraft.pe.db.tables.simples.SimpleTable;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

public class TabItem extends SimpleTable{

    public static final String NAME_FIELD_VALUE = "value";
    public static final String NAME_FIELD_NAME = "name";
    public static final String NAME_FIELD_ICON = "icon";
    public static final String NAME_FIELD_TITLE = "title";

    public static final String NAME_FIELD_DESCRIPTION = "description";

    public static final String NAME_FIELD_BACKGROUND_TYPE = "background_type";
    public static final String NAME_FIELD_BACKGROUND_VALUE = "background_value";

    public static final String NAME_FIELD_ID = "idTabItem";

    public static final String NAME_FIELD_TAB_ITEM = "tab_item";

    @DatabaseField(columnName = NAME_FIELD_NAME, dataType = DataType.STRING)
    private String name;

    /**
     * String identifier of the entry, kept in its own column apart from the id that getItems uses.
     */
    @DatabaseField(columnName = NAME_FIELD_ID, dataType = DataType.STRING)
    private String idTabItem;

    @DatabaseField(columnName = NAME_FIELD_VALUE, dataType = DataType.STRING)
    private String value;

    @DatabaseField(columnName = NAME_FIELD_ICON, dataType = DataType.STRING)
    private String icon;

    /**
     * Background type and value are written only together, through setBg.
     */
    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_TYPE, dataType = DataType.STRING)
    private String typeBg;

    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_VALUE, dataType = DataType.STRING)
    private String valueBg;

    /**
     * Stored as the TextOptions id; both getters use it to query the full row again.
     */
    @DatabaseField(columnName = NAME_FIELD_TITLE, foreign = true)
    private TextOptions title;

    @DatabaseField(columnName = NAME_FIELD_DESCRIPTION, foreign = true)
    private TextOptions description;

    @DatabaseField(columnName = "style", dataType = DataType.STRING)
    private String style;

    /**
     * Parent entry for nested items; it stays null for entries created with the Screen
     * constructor.
     */
    @DatabaseField(columnName = NAME_FIELD_TAB_ITEM, foreign = true)
    private TabItem tabItem;

    public TabItem() {
    }

    /**
     * Top-level entry: screen and typeContent go to SimpleTable, while title, description and
     * background stay null until set.
     */
    public TabItem(Screen screen, String idTabItem, String typeContent, String name, String value, String icon, String style) {
        super(screen, typeContent);
        this.name = name;
        this.idTabItem = idTabItem;
        this.value = value;

        this.icon = icon;
        this.style = style;
    }

    /**
     * Nested entry: the parent TabItem is stored and SimpleTable receives a null screen.
     */
    public TabItem(TabItem tabItem, String idTabItem, String typeContent, String name, String value, String icon, String style) {
        super(null, typeContent);
        this.name = name;
        this.idTabItem = idTabItem;
        this.value = value;

        this.icon = icon;
        this.style = style;

        this.tabItem = tabItem;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Resolves name as a text key in the same order as Content.getValue: the device language, then
     * the default row, then a new Text wrapping the raw name, so the result is never null. A
     * SQLException at either step is printed and the next step runs.
     */
    public Text getName() {
        Text text = null;
        try {
            text = HelperFactory.getHelper().getTextDAO().getTextByLanguage(name, Locale.getDefault().getLanguage());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (text == null) {
            try {
                text = HelperFactory.getHelper().getTextDAO().getDefaultText(name);
            } catch (SQLException e) {
                e.printStackTrace();
            }

            if (text == null)
                text = new Text("", false, "", name);
        }

        return text;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdTabItem() {
        return idTabItem;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * An unset title returns null rather than throwing. Otherwise the row is fetched fresh by its
     * id, and null also comes back if that id no longer exists.
     */
    public TextOptions getTitle() throws SQLException {
        return this.title == null ? null : HelperFactory.getHelper().getTextOptionsDao().getTextOptions(this.title.getID());
    }

    public void setTitle(TextOptions title) {
        this.title = title;
    }

    public TextOptions getDescription() throws SQLException {
        return this.description == null ? null : HelperFactory.getHelper().getTextOptionsDao().getTextOptions(this.description.getID());
    }

    public void setDescription(TextOptions description) {
        this.description = description;
    }

    public String getTypeBg() {
        return typeBg;
    }

    public void setBg(String type, String value) {
        this.typeBg = type;
        this.valueBg = value;
    }

    public String getValueBg() {
        return valueBg;
    }

    public String getStyle() {
        return this.style;
    }

    /**
     * Asks the tab item DAO for items keyed by getId() from SimpleTable rather than by idTabItem.
     */
    public List<TabItem> getItems() throws SQLException {
        return HelperFactory.getHelper().getTabItemDao().getItemsFromTab(this.getId());
    }
}
