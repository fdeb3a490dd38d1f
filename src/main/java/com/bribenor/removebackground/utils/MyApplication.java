/*
 * Application subclass that, on process start, initializes the Mobile Ads SDK with a test-device
 * list, publishes itself in the static instance, then clears Glide's caches and the app's external
 * DCIM files folder. Static helpers read and write string and boolean values in one private
 * SharedPreferences file through that instance, so they work only after onCreate has run. Two
 * recursive delete methods remove a file or a directory tree, stopping at the first failure.
 */
package com.bribenor.removebackground.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.bribenor.removebackground.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class MyApplication extends Application {
    public static MyApplication instance;
    public static String TAG = "MyApplication";
    public static String prefName = "removebg_app_pref";

    /**
     * Returns "" for a missing key; throws NullPointerException if called before onCreate sets
     * instance.
     */
    public static String getString(String key) {
        return instance.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * commit() writes synchronously on the calling thread, and its success flag is ignored.
     */
    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = instance.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = instance.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Deletes a file, or a directory after all its children via deleteDirectory, depth first.
     * Returns false for null or a path that doesn't exist, and stops at the first child that
     * fails, leaving the rest in place.
     */
    public static boolean deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDirectory(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Same logic as deleteRecursively, but recursing into itself.
     */
    public static boolean deleteDirectory(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDirectory(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Missing keys read as false.
     */
    public static boolean getBoolean(String key) {
        return instance.getSharedPreferences(prefName, Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }

    /**
     * Glide requires clearMemory on the main thread and clearDiskCache off it, hence the split;
     * the disk clear finishes later on its own thread.
     */
    public void clearGlideCaches() {
        Glide.get(instance).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(MyApplication.instance).clearDiskCache();
            }
        }).start();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(this);
        // Inside this instance method, getString with an int resolves to Context.getString(int),
        // the resource lookup, not the static preference getString(String).
        List<String> testDeviceIds = Arrays.asList(getString(R.string.deviceId));
        RequestConfiguration configuration =
            new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        // Set before clearGlideCaches, which reads instance; moving it later would make that call
        // fail.
        instance = this;

        clearGlideCaches();
        clearDcimFolder(this);
    }

    private void clearDcimFolder(Context context) {
        try {
            // App-specific external DCIM directory, null when external storage is unavailable,
            // which deleteRecursively turns into false; the folder itself is removed too, on each
            // launch.
            File dcimFolder = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
            deleteRecursively(dcimFolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
