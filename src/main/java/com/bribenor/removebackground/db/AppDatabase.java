/*
 * Declares the Room database whose sole DAO accessor returns PathDao.
 */
package com.bribenor.removebackground.db;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract PathDao pathDao();
}
