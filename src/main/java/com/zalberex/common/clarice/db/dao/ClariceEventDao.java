/*
 * Wraps the ORMLite DAO for ClariceEvent rows and runs a send cycle around the sending flag.
 * getClariceEventToSend marks all rows as sending and returns them; after delivery,
 * updateSentEvents deletes those rows on success or clears their flag on failure. countEvents
 * counts only rows not being sent, and getLastEvent finds the newest row in a namespace by highest
 * id. SQL errors are logged, not thrown, so callers get null, zero or no change instead.
 */
package com.zalberex.common.clarice.db.dao;

import android.app.Application;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.zalberex.common.clarice.NamespaceEnum;
import com.zalberex.common.clarice.db.ClariceDatabaseHelper;
import com.zalberex.common.clarice.db.ClariceDbContract.ClariceEventColumn;
import com.zalberex.common.clarice.db.model.ClariceEvent;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ClariceEventDao {
    private static final String TAG = ClariceEventDao.class.getCanonicalName();
    private Dao<ClariceEvent, Long> mClariceDao;

    public ClariceEventDao(Application application, ClariceDatabaseHelper modelDatabaseHelper) {
        // Fetched once here and shared by every method below.
        mClariceDao = modelDatabaseHelper.getClariceEventDao();
    }

    public void saveEvent(ClariceEvent event) {
        try {
            mClariceDao.create(event);
        } catch (SQLException e) {
            Log.e(TAG, "saveEvent", e);
        }
    }

    public void updateSentEvents(boolean success, List<ClariceEvent> toSend) {
        // Null or empty input does nothing.
        if (toSend != null && toSend.size() > 0) {
            List<Long> ids = getEventIds(toSend);
            // Success deletes the rows by id; failure resets sending to false, so countEvents
            // counts those rows again.
            if (success) {
                try {
                    DeleteBuilder<ClariceEvent, Long> deleteBuilder = mClariceDao.deleteBuilder();
                    deleteBuilder.where().in(ClariceEventColumn.ID, ids);
                    int result = deleteBuilder.delete();
                    Log.d(TAG, "updateSentEvents: deleted items: " + result);
                } catch (Exception e) {
                    Log.e(TAG, "updateSentEvents", e);
                }
            } else {
                try {
                    UpdateBuilder<ClariceEvent, Long> updateBuilder = mClariceDao.updateBuilder();
                    updateBuilder.where().in(ClariceEventColumn.ID, ids);
                    updateBuilder.updateColumnValue(ClariceEventColumn.SENDING, false);

                    int updated = updateBuilder.update();
                    Log.d(TAG, "updateSentEvents: updated: " + updated);
                } catch (Exception e) {
                    Log.e(TAG, "updateSentEvents", e);
                }
            }

        }
    }

    /**
     * Collects ids in list order; events with ids 4, 7 and 9 give [4, 7, 9].
     */
    private List<Long> getEventIds(List<ClariceEvent> toSend) {
        List<Long> ids = new ArrayList<Long>(toSend.size());
        for (int i = 0; i < toSend.size(); i++) {
            ids.add(toSend.get(i).id);
        }
        return ids;
    }

    /**
     * Flags only the given events, unlike getClariceEventToSend, which flags every row. events
     * must not be null, because getEventIds reads its size and only SQLException is caught.
     */
    public void updateSendingEvents(List<ClariceEvent> events) {
        try {
            UpdateBuilder<ClariceEvent, Long> updateBuilder = mClariceDao.updateBuilder();
            updateBuilder.where().in(ClariceEventColumn.ID, getEventIds(events));
            updateBuilder.updateColumnValue(ClariceEventColumn.SENDING, true);
            updateBuilder.update();
        } catch (SQLException e) {
            Log.e(TAG, "updateSendingEvents", e);
        }
    }

    public long countEvents() {
        QueryBuilder<ClariceEvent, Long> query = mClariceDao.queryBuilder();
        long count = 0;

        try {
            Where<ClariceEvent, Long> select = query.where();

            // Rows being sent are excluded, so events still in delivery are not counted; a failed
            // query returns 0.
            select.eq(ClariceEventColumn.SENDING, false);

            count = query.countOf();
            Log.d(TAG, "countEvents -> count: " + count);
        } catch (SQLException e) {
            Log.e(TAG, "countEvents", e);
        }

        return count;
    }

    public ClariceEvent getLastEvent(NamespaceEnum namespace) {
        ClariceEvent lastEvent = null;
        try {
            QueryBuilder<ClariceEvent, Long> queryBuilder = mClariceDao.queryBuilder();
            Where<ClariceEvent, Long> eventWhere = queryBuilder.where();
            eventWhere.eq(ClariceEventColumn.NAMESPACE, namespace);
            // Descending id puts the most recently inserted row first; queryForFirst returns it,
            // or null when the namespace has no rows.
            queryBuilder.orderBy(ClariceEventColumn.ID, false);
            lastEvent = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            Log.e(TAG, "getEventByUuid", e);
        }
        return lastEvent;
    }

    public ClariceEvent getLastEvent(NamespaceEnum namespace, String dataFilter) {
        ClariceEvent lastEvent = null;
        try {
            QueryBuilder<ClariceEvent, Long> queryBuilder = mClariceDao.queryBuilder();
            Where<ClariceEvent, Long> eventWhere = queryBuilder.where();
            // The filter is bound as an argument so it is not spliced into the SQL
            eventWhere.eq(ClariceEventColumn.NAMESPACE, namespace).and().like(ClariceEventColumn.DATA, new SelectArg("%" + dataFilter + "%"));
            queryBuilder.orderBy(ClariceEventColumn.ID, false);
            lastEvent = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            Log.e(TAG, "getEventByUuid", e);
        }
        return lastEvent;
    }

    /**
     * Synchronized so that two callers on this instance cannot interleave their update and query
     * steps.
     */
    public synchronized List<ClariceEvent> getClariceEventToSend() {
        List<ClariceEvent> modelEntries = null;
        try {
            // Mark every stored event as sending, then return them all
            UpdateBuilder<ClariceEvent, Long> updateBuilder = mClariceDao.updateBuilder();
            updateBuilder.updateColumnValue(ClariceEventColumn.SENDING, true);
            updateBuilder.update();

            QueryBuilder<ClariceEvent, Long> query = mClariceDao.queryBuilder();
            Where<ClariceEvent, Long> select = query.where();
            // Rows flagged by an earlier cycle that never finished are returned again, since the
            // filter only checks sending = true.
            select.eq(ClariceEventColumn.SENDING, true);

            modelEntries = query.query();
        } catch (SQLException e) {
            Log.e(TAG, "getClariceEventToSend", e);
        }

        // Null when the update or the query throws.
        return modelEntries;
    }

}
