/*
 * Room database at version 1 for tab rows, reached through the tabDao method.
 */
package com.Dalrolor.XnBrowser.room.tabs;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import tabs.TabEntity;
import tabs.TabsDao;

@Database(entities = {TabEntity.class}, version = 1, exportSchema = false)
public abstract class TabsFire extends RoomDatabase {
    public abstract TabsDao tabDao();
}
