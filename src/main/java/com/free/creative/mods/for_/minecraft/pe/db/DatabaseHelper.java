/*
 * Owns the app's SQLite database through ORMLite. On first open it creates fourteen entity tables
 * and fills them from a JSON asset, and on a version change it drops and recreates them. Callers
 * get typed DAOs from getters, which build each DAO on first use and cache it in a field. close()
 * releases the helper and clears every cached DAO. An entity added to the schema needs a
 * createTable line, a dropTable line, a DAO field, a getter and a reset in close().
 */
package com.free.creative.mods.for_.minecraft.pe.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.free.creative.mods.for_.minecraft.pe.db.dao.ButtonStyleDAO;
import com.free.creative.mods.for_.minecraft.pe.db.dao.GlobalOptionsDAO;
import com.free.creative.mods.for_.minecraft.pe.db.dao.ImageDAO;
import com.free.creative.mods.for_.minecraft.pe.db.dao.LinkDAO;
import com.free.creative.mods.for_.minecraft.pe.db.dao.NavigationDAO;
import com.free.creative.mods.for_.minecraft.pe.db.dao.NavigationItemDAO;
import com.free.creative.mods.for_.minecraft.pe.db.dao.PageContentDAO;
import com.free.creative.mods.for_.minecraft.pe.db.dao.ScreenDAO;
import com.free.creative.mods.for_.minecraft.pe.db.dao.SoundDAO;
import com.free.creative.mods.for_.minecraft.pe.db.dao.TabContentDAO;
import com.free.creative.mods.for_.minecraft.pe.db.dao.TabItemDAO;
import com.free.creative.mods.for_.minecraft.pe.db.dao.TextDAO;
import com.free.creative.mods.for_.minecraft.pe.db.dao.TextOptionsDAO;
import com.free.creative.mods.for_.minecraft.pe.db.dao.VideoDAO;
import com.free.creative.mods.for_.minecraft.pe.db.tables.elements.NavigationItem;
import com.free.creative.mods.for_.minecraft.pe.db.tables.elements.PageContent;
import com.free.creative.mods.for_.minecraft.pe.db.tables.elements.TabItem;
import com.free.creative.mods.for_.minecraft.pe.db.tables.elements.TabItemContent;
import com.free.creative.mods.for_.minecraft.pe.db.tables.items.Image;
import com.free.creative.mods.for_.minecraft.pe.db.tables.items.Link;
import com.free.creative.mods.for_.minecraft.pe.db.tables.items.Sound;
import com.free.creative.mods.for_.minecraft.pe.db.tables.items.Text;
import com.free.creative.mods.for_.minecraft.pe.db.tables.items.Video;
import com.free.creative.mods.for_.minecraft.pe.db.tables.options.ButtonStyle;
import com.free.creative.mods.for_.minecraft.pe.db.tables.options.GlobalOptions;
import com.free.creative.mods.for_.minecraft.pe.db.tables.options.TextOptions;
import com.free.creative.mods.for_.minecraft.pe.db.tables.screens.Navigation;
import com.free.creative.mods.for_.minecraft.pe.db.tables.screens.Screen;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Scanner;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();
    /**
     * Name of the database file; a new name makes the app start from a freshly created and seeded
     * database instead of opening the existing one.
     */
    private static final String DATABASE_NAME = "database.db";
    /**
     * Raising this number makes the platform call onUpgrade on the next open, which wipes every
     * table and reseeds it from the asset, so any rows written since are lost.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * The shipped content in assets: for each table name an array of rows keyed by column name.
     */
    private static final String CONTENT_FILE = "content.json";

    /**
     * Used only to open the content asset during insertContent.
     */
    private final Context context;

    /**
     * Cached DAOs, each null until its getter first runs and set back to null by close().
     */
    private TabItemDAO tabDao = null;
    private PageContentDAO contentDao = null;
    private GlobalOptionsDAO globalOptions = null;
    private NavigationDAO navigationDao = null;
    private NavigationItemDAO navigationItemDao = null;
    private ScreenDAO screenDao = null;
    private SoundDAO soundDao = null;
    private TabContentDAO tabContentDao = null;
    private TextOptionsDAO textOptionsDao = null;
    private VideoDAO videoDao = null;
    private ImageDAO imageDao = null;
    private ButtonStyleDAO buttonStyleDAO = null;
    private TextDAO textDAO = null;
    private LinkDAO linkDAO = null;

    /**
     * Passing null as the cursor factory makes the platform use its default cursors.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Called by the platform only when the database file does not exist yet. All tables must be
     * created before insertContent runs, because its inserts address them by name.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Sound.class);
            TableUtils.createTable(connectionSource, Video.class);
            TableUtils.createTable(connectionSource, PageContent.class);
            TableUtils.createTable(connectionSource, Navigation.class);
            TableUtils.createTable(connectionSource, NavigationItem.class);
            TableUtils.createTable(connectionSource, Screen.class);
            TableUtils.createTable(connectionSource, TextOptions.class);
            TableUtils.createTable(connectionSource, GlobalOptions.class);
            TableUtils.createTable(connectionSource, TabItem.class);
            TableUtils.createTable(connectionSource, TabItemContent.class);
            TableUtils.createTable(connectionSource, Image.class);
            TableUtils.createTable(connectionSource, ButtonStyle.class);
            TableUtils.createTable(connectionSource, Text.class);
            TableUtils.createTable(connectionSource, Link.class);
            // Seeding runs inside the same try, so a missing or malformed asset makes creation
            // fail just as a table error does.
            insertContent(database);
        } catch (SQLException | IOException | JSONException e) {
            // The platform runs onCreate inside a transaction, so rethrowing rolls back the tables
            // already made and the next open runs onCreate again from scratch.
            Log.e(TAG, "error creating DB " + DATABASE_NAME);
            throw new RuntimeException(e);
        }
    }

    /**
     * Inserts every row of the shipped content; column names are quoted, since one is "default",
     * and booleans are stored as 1/0 as ORMLite does.
     */
    private void insertContent(SQLiteDatabase database) throws IOException, JSONException {
        // A missing asset throws IOException here, and onCreate turns it into a failed open.
        InputStream stream = context.getAssets().open(CONTENT_FILE);
        // The \\A delimiter matches only at the start of input, so next() returns the whole stream
        // as one string, which is parsed as a single JSON object.
        JSONObject tables = new JSONObject(new Scanner(stream, "UTF-8").useDelimiter("\\A").next());
        stream.close();
        // Each top-level key is used unchanged as the SQL table name, so it must equal the table
        // name ORMLite gave the entity.
        Iterator<String> tableNames = tables.keys();
        while (tableNames.hasNext()) {
            String table = tableNames.next();
            // Throws JSONException if a table's value is not an array, and that aborts the whole
            // seeding.
            JSONArray rows = tables.getJSONArray(table);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                ContentValues values = new ContentValues();
                Iterator<String> columns = row.keys();
                while (columns.hasNext()) {
                    String column = columns.next();
                    // Example: the row {"id":3,"default":true,"title":"Go"} becomes `id`="3",
                    // `default`=1, `title`="Go". Numbers are stored as text and left to SQLite's
                    // column affinity. A JSON null arrives as JSONObject.NULL, whose text is
                    // "null".
                    Object value = row.get(column);
                    if (value instanceof Boolean) {
                        values.put("`" + column + "`", (Boolean) value ? 1 : 0);
                    } else {
                        values.put("`" + column + "`", value.toString());
                    }
                }
                // SQLiteDatabase.insert returns -1 instead of throwing when a row is rejected, so
                // that row is skipped and seeding goes on.
                database.insert(table, null, values);
            }
        }
    }

    /**
     * Upgrade is destructive: every table is dropped, ignoring errors for missing ones, and then
     * recreated with the shipped content via onCreate, whatever the old and new versions are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, TabItem.class, true);
            TableUtils.dropTable(connectionSource, PageContent.class, true);
            TableUtils.dropTable(connectionSource, Navigation.class, true);
            TableUtils.dropTable(connectionSource, NavigationItem.class, true);
            TableUtils.dropTable(connectionSource, Screen.class, true);
            TableUtils.dropTable(connectionSource, Sound.class, true);
            TableUtils.dropTable(connectionSource, TabItemContent.class, true);
            TableUtils.dropTable(connectionSource, TextOptions.class, true);
            TableUtils.dropTable(connectionSource, Video.class, true);
            TableUtils.dropTable(connectionSource, GlobalOptions.class, true);
            TableUtils.dropTable(connectionSource, Image.class, true);
            TableUtils.dropTable(connectionSource, ButtonStyle.class, true);
            TableUtils.dropTable(connectionSource, Text.class, true);
            TableUtils.dropTable(connectionSource, Link.class, true);
            // Recreates and reseeds everything. A RuntimeException from onCreate passes through
            // the catch below, which handles only SQLException from the drops.
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            Log.e(TAG, "error upgrading db " + DATABASE_NAME + "from ver " + oldVersion);
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the DAO on the helper's connection source on the first call, then returns that same
     * instance until close() clears it. The other getters below follow this pattern.
     */
    public ButtonStyleDAO getButtonStyleDao() throws SQLException {
        if (buttonStyleDAO == null) {
            buttonStyleDAO = new ButtonStyleDAO(getConnectionSource(), ButtonStyle.class);
        }
        return buttonStyleDAO;
    }

    public TabItemDAO getTabItemDao() throws SQLException {
        if (tabDao == null) {
            tabDao = new TabItemDAO(getConnectionSource(), TabItem.class);
        }
        return tabDao;
    }

    public PageContentDAO getPageContentDao() throws SQLException {
        if (contentDao == null) {
            contentDao = new PageContentDAO(getConnectionSource(), PageContent.class);
        }
        return contentDao;
    }

    public GlobalOptionsDAO getGlobalOptionsDao() throws SQLException {
        if (globalOptions == null) {
            globalOptions = new GlobalOptionsDAO(getConnectionSource(), GlobalOptions.class);
        }
        return globalOptions;
    }

    public NavigationDAO getNavigationDao() throws SQLException {
        if (navigationDao == null) {
            navigationDao = new NavigationDAO(getConnectionSource(), Navigation.class);
        }
        return navigationDao;
    }

    public NavigationItemDAO getNavigationItemDao() throws SQLException {
        if (navigationItemDao == null) {
            navigationItemDao = new NavigationItemDAO(getConnectionSource(), NavigationItem.class);
        }
        return navigationItemDao;
    }

    public ScreenDAO getScreenDao() throws SQLException {
        if (screenDao == null) {
            screenDao = new ScreenDAO(getConnectionSource(), Screen.class);
        }
        return screenDao;
    }

    public SoundDAO getSoundDao() throws SQLException {
        if (soundDao == null) {
            soundDao = new SoundDAO(getConnectionSource(), Sound.class);
        }
        return soundDao;
    }

    /**
     * Serves the TabItemContent table, even though the getter and class names differ from the
     * entity's name.
     */
    public TabContentDAO getTabContentsDao() throws SQLException {
        if (tabContentDao == null) {
            tabContentDao = new TabContentDAO(getConnectionSource(), TabItemContent.class);
        }
        return tabContentDao;
    }

    public TextOptionsDAO getTextOptionsDao() throws SQLException {
        if (textOptionsDao == null) {
            textOptionsDao = new TextOptionsDAO(getConnectionSource(), TextOptions.class);
        }
        return textOptionsDao;
    }

    public VideoDAO getVideoDao() throws SQLException {
        if (videoDao == null) {
            videoDao = new VideoDAO(getConnectionSource(), Video.class);
        }
        return videoDao;
    }

    public ImageDAO getImageDao() throws SQLException {
        if (imageDao == null) {
            imageDao = new ImageDAO(getConnectionSource(), Image.class);
        }
        return imageDao;
    }


    public TextDAO getTextDAO() throws SQLException {
        if (textDAO == null) {
            textDAO = new TextDAO(getConnectionSource(), Text.class);
        }
        return textDAO;
    }

    public LinkDAO getLinkDAO() throws SQLException {
        if (linkDAO == null) {
            linkDAO = new LinkDAO(getConnectionSource(), Link.class);
        }
        return linkDAO;
    }


    /**
     * Closes the helper first, then drops all fourteen cached DAOs. A later getter therefore
     * builds a new DAO instead of returning one tied to the closed connection source.
     */
    @Override
    public void close() {
        super.close();
        tabDao = null;
        tabContentDao = null;
        contentDao = null;
        globalOptions = null;
        navigationDao = null;
        navigationItemDao = null;
        screenDao = null;
        soundDao = null;
        textOptionsDao = null;
        videoDao = null;
        imageDao = null;
        buttonStyleDAO = null;
        textDAO = null;
        linkDAO = null;
    }
}
