/*
 * Room database at schema version 1 holding only the bookmarks table, reached through BookmarkDao.
 * No schema file is exported.
 */
package com.Dalrolor.XnBrowser.room.bookmark;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import bookmarks.BookmarkDao;
import bookmarks.BookmarkEntity;

@Database(entities = {BookmarkEntity.class}, version = 1, exportSchema = false)
public abstract class BookmarksFire extends RoomDatabase {
    public abstract BookmarkDao bookmarkDao();
}
