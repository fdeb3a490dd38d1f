/*
 * Carries one row of the PathModel table: an id plus the strings stored in original_path and
 * removedbg_path. It is Serializable, so instances can be written with Java serialization.
 */
package com.bribenor.removebackground.db;

import java.io.Serializable;

public class PathModel implements Serializable {
    /**
     * Stays 0 until set, and an id of 0 makes insert let SQLite choose the id.
     */
    private  int id;
     public String originalPath;
     public String removedbgPath;

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }


        public String getOriginalPath() {
            return originalPath;
        }
        public void setRemovedbgPath(String removedbgPath) {
            this.removedbgPath = removedbgPath;
        }


        public String getRemovedbgPath() {
            return removedbgPath;
        }
}
