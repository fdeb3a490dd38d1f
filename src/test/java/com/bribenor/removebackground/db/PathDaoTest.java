/*
 * Checks the Room DAO against a database built on the test application. Two inserts come back in
 * insertion order with a generated non-zero id, and a delete removes the row whose id matches even
 * though the model's paths differ. All DAO calls run on a separate thread because Room rejects
 * queries on the main thread unless the builder allows them, and a failure there is carried back
 * to the test thread.
 */
package com.bribenor.removebackground.db;

import static org.junit.Assert.*;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PathDaoTest {

    private static PathModel pair(String name) {
        PathModel model = new PathModel();
        model.setOriginalPath("o_" + name);
        model.setRemovedbgPath("r_" + name);
        return model;
    }

    @Test
    public void insertGetAllAndDeleteById() throws Exception {
        AppDatabase database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "images_paths_test").build();
        PathDao dao = database.pathDao();
        Thread worker = new Thread(() -> {
            dao.insert(pair("first"));
            dao.insert(pair("second"));
            List<PathModel> rows = dao.getAll();
            assertEquals(2, rows.size());
            assertEquals("o_first", rows.get(0).getOriginalPath());
            assertEquals("r_second", rows.get(1).getRemovedbgPath());
            assertNotEquals(0, rows.get(0).getId());

            // The paths differ from the stored row and only the id matches, so the row's removal
            // shows that the delete matches on the key alone.
            PathModel byIdOnly = pair("other");
            byIdOnly.setId(rows.get(0).getId());
            dao.delete(byIdOnly);
            List<PathModel> left = dao.getAll();
            assertEquals(1, left.size());
            assertEquals("o_second", left.get(0).getOriginalPath());
        });
        Throwable[] failure = new Throwable[1];
        // An assertion thrown in the worker would otherwise only end that thread. The handler
        // keeps it, and it is rethrown after join so JUnit records the failure.
        worker.setUncaughtExceptionHandler((thread, error) -> failure[0] = error);
        worker.start();
        worker.join();
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }
}
