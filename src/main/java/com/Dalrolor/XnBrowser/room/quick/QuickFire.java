/*
 * Room database at version 1 with only the quick table, reached through QuickDao.
 */
package com.Dalrolor.XnBrowser.room.quick;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import data.QuickDao;
import data.QuickEntity;

@Database(entities = {QuickEntity.class}, version = 1, exportSchema = false)
public abstract class QuickFire extends RoomDatabase {
    public abstract QuickDao quickDao();
}
