/*
 * Data access for Image rows. Besides reading the whole table, it picks images by the value stored
 * in their TabItem or their Screen column.
 */
package com.free.creative.mods.for_.minecraft.pe.db.dao;

import com.free.creative.mods.for_.minecraft.pe.db.tables.items.Image;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ImageDAO extends BaseDaoImpl<Image, Integer> {
    public ImageDAO(ConnectionSource connectionSource, Class<Image> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    @SuppressWarnings("unchecked")
    public List<Image> getAllImages() throws SQLException {
        return queryForAll();
    }

    /**
     * SQLite applies LIKE to the text of both values, so location 1 matches a stored 1 but not 10
     * or 11. Returns an empty list when nothing matches.
     */
    public List<Image> getImagesFromTab(int location) throws SQLException {
        QueryBuilder<Image, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("TabItem", location);
        PreparedQuery<Image> preparedQuery = queryBuilder.prepare();
        return query(preparedQuery);
    }

    /**
     * Same matching as getImagesFromTab, applied to the Screen column; an empty list means no
     * image has that value.
     */
    public List<Image> getImagesFromScreen(int location) throws SQLException {
        QueryBuilder<Image, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().like("Screen", location);
        PreparedQuery<Image> preparedQuery = queryBuilder.prepare();
        return query(preparedQuery);
    }
}
