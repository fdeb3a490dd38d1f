/*
 * Holds one process-wide Room database in the file images_paths, created on the first getInstance
 * call.
 */
package com.bribenor.removebackground.db;

import android.content.Context;

import androidx.room.Room;

public class DatabaseManager {

    private static DatabaseManager instance;
    private AppDatabase database;
    private Context context;


    private DatabaseManager(Context context) {
        this.context = context;
        database = Room.databaseBuilder(context, AppDatabase.class, "images_paths")
                .build();
    }

    /**
     * Synchronized so that concurrent first calls build only one database; later calls return it
     * and ignore their context argument.
     */
    public synchronized static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    public AppDatabase getDatabase() {
        return database;
    }

}
