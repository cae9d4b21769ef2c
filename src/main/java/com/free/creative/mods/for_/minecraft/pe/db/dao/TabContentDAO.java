/*
 * Data access for TabItemContent rows, which can be read all at once or filtered by the value in
 * their tab column.
 */
package com.free.creative.mods.for_.minecraft.pe.db.dao;

import com.free.creative.mods.for_.minecraft.pe.db.tables.elements.TabItemContent;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class TabContentDAO extends BaseDaoImpl<TabItemContent, Integer> {
    public TabContentDAO(ConnectionSource connectionSource, Class<TabItemContent> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    @SuppressWarnings("unchecked")
    public List<TabItemContent> getAllTabContents() throws SQLException {
        return queryForAll();
    }

    /**
     * SQLite compares LIKE operands as text, so locationTab 3 matches a stored 3 but not 13 or 30.
     * Returns an empty list when no content belongs to that tab.
     */
    public List<TabItemContent> getTabItemContents(int locationTab) throws SQLException {
        QueryBuilder<TabItemContent, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("tab", locationTab);
        PreparedQuery<TabItemContent> preparedQuery = queryBuilder.prepare();
        return query(preparedQuery);
    }
}
