/*
 * Data access for NavigationItem rows keyed by Integer id; it adds a single method that reads
 * every row of the table.
 */
package com.free.creative.mods.for_.minecraft.pe.db.dao;

import com.free.creative.mods.for_.minecraft.pe.db.tables.elements.NavigationItem;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class NavigationItemDAO extends BaseDaoImpl<NavigationItem, Integer> {
    public NavigationItemDAO(ConnectionSource connectionSource, Class<NavigationItem> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Returns an empty list, not null, when the table has no rows.
     */
    @SuppressWarnings("unchecked")
    public List<NavigationItem> getAllNavigationItems() throws SQLException {
        return queryForAll();
    }
}
