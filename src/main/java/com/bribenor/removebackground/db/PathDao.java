/*
 * Declares the read, insert and delete operations on stored PathModel rows.
 */
package com.bribenor.removebackground.db;

import java.util.List;

public interface PathDao {

    List<PathModel> getAll();


    void insert(PathModel pathModel);

    void delete(PathModel pathModel);
}
