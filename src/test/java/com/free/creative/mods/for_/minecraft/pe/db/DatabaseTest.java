/*
 * Checks the database helper against the content it ships with. This covers seeding on create and
 * again on upgrade, text lookup by language, the links between screens, items, tabs, videos and
 * sounds, and the lookups by owner id. The helper comes from its factory in each setup, and the
 * tests read and write through its DAOs. Text lookup follows the JVM default locale, so the locale
 * captured when the test object is built is put back after every test.
 */
package com.free.creative.mods.for_.minecraft.pe.db;

import com.free.creative.mods.for_.minecraft.pe.db.factory.HelperFactory;
import com.free.creative.mods.for_.minecraft.pe.db.tables.elements.NavigationItem;
import com.free.creative.mods.for_.minecraft.pe.db.tables.elements.PageContent;
import com.free.creative.mods.for_.minecraft.pe.db.tables.elements.TabItem;
import com.free.creative.mods.for_.minecraft.pe.db.tables.elements.TabItemContent;
import com.free.creative.mods.for_.minecraft.pe.db.tables.options.TextOptions;
import com.free.creative.mods.for_.minecraft.pe.db.tables.screens.Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Locale locale = Locale.getDefault();
    private DatabaseHelper helper;

    @Before
    public void setUp() {
        helper = HelperFactory.getHelper();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    private List<String> tabIds(List<TabItem> items) {
        List<String> ids = new ArrayList<>();
        for (TabItem item : items) {
            ids.add(item.getIdTabItem());
        }
        return ids;
    }

    @Test
    public void shippedContentIsThereOnCreateAndAgainAfterUpgrade() throws Exception {
        // The shipped content holds two screens and twelve tab items.
        assertEquals(2, helper.getScreenDao().getAllScreens().size());
        assertEquals(12, helper.getTabItemDao().getAllTabItems().size());
        // Removing a seeded sound shows whether the upgrade puts seed data back.
        helper.getSoundDao().delete(helper.getSoundDao().getSound("sound_1"));

        // Upgrading from version 1 to 2 reseeds: the counts stay the same, so existing rows are
        // not duplicated, and the removed sound returns with its file path.
        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 1, 2);

        assertEquals(2, helper.getScreenDao().getAllScreens().size());
        assertEquals(12, helper.getTabItemDao().getAllTabItems().size());
        assertEquals("sounds/tone_a.wav", helper.getSoundDao().getSound("sound_1").getValue());
    }

    @Test
    public void textsResolveByDeviceLanguageThenDefaultThenRawId() throws Exception {
        TabItem item = helper.getTabItemDao().getTab("item_rss");
        // A text-type content whose value is a text id, built without being saved.
        PageContent content = new PageContent(null, "text", "item_rss", null, null, 0, null);
        TextOptions description = helper.getScreenDao().getScreen("start").getTextDescription();

        // With Russian as the default language, item names, text contents and the screen
        // description all resolve to their Russian texts.
        Locale.setDefault(new Locale("ru"));
        assertEquals("Новости", item.getName().getText());
        assertEquals("Новости", content.getValue().getText());
        assertEquals("Моды, карты и скины для ваших миров. Выберите раздел ниже.", description.getText().getText());

        // For German the lookups return the default English texts.
        Locale.setDefault(Locale.GERMAN);
        assertEquals("News", item.getName().getText());
        assertEquals("News", content.getValue().getText());
        assertEquals("Mods, maps and skins for your worlds. Pick a section below.", description.getText().getText());

        // An id with no text entry comes back as the raw id, both for item names and for text
        // contents.
        item.setName("missing_text");
        assertEquals("missing_text", item.getName().getText());
        assertEquals("missing_text", new PageContent(null, "text", "missing_text", null, null, 0, null).getValue().getText());
        // Image-type content is not looked up at all, so even a known text id comes back
        // unchanged.
        assertEquals("item_rss", new PageContent(null, "image", "item_rss", null, null, 0, null).getValue().getText());
        // Text options differ: when their stored id has no text, getText returns null instead of
        // the id.
        helper.getTextOptionsDao().updateRaw("UPDATE textoptions SET text = ? WHERE id = ?", "missing_text", String.valueOf(description.getID()));
        assertNull(helper.getTextOptionsDao().getTextOptions(description.getID()).getText());
    }

    @Test
    public void screensFindTheirItemsTabsVideosAndSounds() throws Exception {
        Screen start = helper.getScreenDao().getScreen("start");
        assertEquals("#3E2723", start.getTextDescription().getColor());
        assertEquals("tabs", helper.getScreenDao().getScreen("tabs").getType());
        // The start screen's items come back in this order, the same seven that the main screen
        // lists.
        assertEquals(java.util.Arrays.asList("item_tabs", "item_rss", "item_url", "item_html", "item_youtube", "item_video", "item_audio"),
                tabIds(helper.getTabItemDao().getTabsFromScreen(start.getId())));
        TabItem listTab = helper.getTabItemDao().getTab("tab_list");
        // The children of a tab also come back in stored order.
        assertEquals(java.util.Arrays.asList("child_music", "child_start"), tabIds(listTab.getItems()));
        assertEquals("Redstone door", helper.getVideoDao().getVideo("clip").getTitle().getText().getText());
        assertEquals("sounds/tone_b.wav", helper.getSoundDao().getSound("sound_2").getValue());

        // A tab starts without a title; a title and a description that belong to other rows are
        // stored as references and load back with their color and text after saving.
        assertNull(listTab.getTitle());
        listTab.setTitle(start.getTextDescription());
        listTab.setDescription(helper.getVideoDao().getVideo("clip").getDescription());
        helper.getTabItemDao().update(listTab);
        TabItem reloaded = helper.getTabItemDao().getTab("tab_list");
        assertEquals("#3E2723", reloaded.getTitle().getColor());
        assertEquals("A hidden door in a few steps.", reloaded.getDescription().getText().getText());

        // Navigation entry 1 is the menu's collections entry and names the screen it opens.
        List<NavigationItem> navigation = helper.getNavigationItemDao().getAllNavigationItems();
        assertEquals("Collections", navigation.get(1).getTitle().getText().getText());
        assertEquals("tabs", navigation.get(1).getScreen());
    }

    @Test
    public void contentLookUpsMatchTheWholeId() throws Exception {
        Screen start = helper.getScreenDao().getScreen("start");
        TabItem tab = helper.getTabItemDao().getTab("tab_list");
        // Extra rows are added for the start screen and the list tab, plus an image stored under
        // screen 11, a button style and an empty link, to check that each lookup matches its id
        // exactly.
        helper.getPageContentDao().create(new PageContent(start, "text", "item_rss", null, null, 0, null));
        helper.getTabContentsDao().create(new TabItemContent(tab, "text", "tab_list", null, null, 0, null));
        helper.getImageDao().executeRaw("INSERT INTO image (TabItem, Screen) VALUES (?, ?)", String.valueOf(tab.getId()), "11");
        helper.getButtonStyleDao().executeRaw("INSERT INTO buttonstyle (styleID) VALUES (?)", "round");
        helper.getLinkDAO().executeRaw("INSERT INTO link DEFAULT VALUES");

        assertEquals("News", helper.getPageContentDao().getPageContents(start.getId()).get(0).getValue().getText());
        // No content was stored under 11, so nothing may come back for it.
        assertEquals(0, helper.getPageContentDao().getPageContents(11).size());
        // The tab content's value is the tab's own id, which resolves to the tab's text.
        assertEquals("Mods", helper.getTabContentsDao().getTabItemContents(tab.getId()).get(0).getValue().getText());
        assertEquals(1, helper.getImageDao().getImagesFromTab(tab.getId()).size());
        // The image stored under 11 must not turn up for 1 but must turn up for 11, so a lookup
        // matches the whole id.
        assertEquals(0, helper.getImageDao().getImagesFromScreen(1).size());
        assertEquals(1, helper.getImageDao().getImagesFromScreen(11).size());
        // Button styles are found by their style id, and an unknown id gives null.
        assertNotNull(helper.getButtonStyleDao().getButtonStyle("round"));
        assertNull(helper.getButtonStyleDao().getButtonStyle("square"));
        // A link inserted with only default values is still listed.
        assertEquals(1, helper.getLinkDAO().getAllLinks().size());
    }
}
