/*
 * Room database at schema version 1 holding only the history table, reached through HistoryDao.
 */
package com.Dalrolor.XnBrowser.room.history;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import history.HistoryDao;
import history.HistoryEntity;

@Database(entities = {HistoryEntity.class}, version = 1, exportSchema = false)
public abstract class HistoryFire extends RoomDatabase {
    public abstract HistoryDao historyDao();
}
