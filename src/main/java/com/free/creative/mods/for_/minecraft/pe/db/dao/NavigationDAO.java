/*
 * Data access for Navigation rows keyed by Integer id; it adds a single method that reads every
 * row of the table.
 */
package com.free.creative.mods.for_.minecraft.pe.db.dao;

import com.free.creative.mods.for_.minecraft.pe.db.tables.screens.Navigation;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class NavigationDAO extends BaseDaoImpl<Navigation, Integer> {
    public NavigationDAO(ConnectionSource connectionSource, Class<Navigation> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Returns an empty list, not null, when the table has no rows.
     */
    @SuppressWarnings("unchecked")
    public List<Navigation> getAllNavigations() throws SQLException {
        return queryForAll();
    }
}
