/*
 * Collects settings for building a database: context, name, executors, callbacks, main-thread and
 * invalidation flags, and the open-helper factory. Migrations go into a table keyed first by start
 * version and then by end version, and every version they mention is recorded in
 * migrationVersions. multiInstanceInvalidation starts true, and the migration table starts with an
 * empty map.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;
import java.util.concurrent.Executor;

public final class DatabaseBuilder {

    public final Context context;
    public final String name;
    public Executor queryExecutor;
    public Executor transactionExecutor;
    /**
     * Maps each start version to a TreeMap of end version to migration, so the end versions for
     * one start stay sorted.
     */
    public final MigrationTable migrationContainer;
    public ArrayList callbacks;
    public boolean allowMainThreadQueries;
    /**
     * Created on the first addMigrations call and stays null until then.
     */
    public HashSet migrationVersions;
    public OpenHelperFactory openHelper;
    public boolean multiInstanceInvalidation;
    public boolean autoMigrate;

    public DatabaseBuilder(Context context, String name) {
        this.context = context;
        this.name = name;
        this.multiInstanceInvalidation = true;
        MigrationTable container = new MigrationTable();
        container.migrations = new HashMap();
        this.migrationContainer = container;
    }

    /**
     * For example, migrations 1→2 and 1→3 produce versions {1, 2, 3} and the table {1: {2: first,
     * 3: second}}.
     */
    public final void addMigrations(SchemaMigration... migrations) {
        int i;
        HashSet hashSet = this.migrationVersions;
        if (hashSet == null) {
            hashSet = new HashSet<>();
            this.migrationVersions = hashSet;
        }
        for (SchemaMigration migration : migrations) {
            hashSet.add((int) migration.startVersion);
            hashSet.add((int) migration.endVersion);
        }
        int count = migrations.length;
        for (i = 0; i < count; i++) {
            SchemaMigration migration = migrations[i];
            int start = migration.startVersion;
            int end = migration.endVersion;
            MigrationTable table = this.migrationContainer;
            HashMap map = table.migrations;
            TreeMap treeMap = (TreeMap) map.get(start);
            if (treeMap == null) {
                treeMap = new TreeMap();
                map.put(start, treeMap);
            }
            SchemaMigration existing = (SchemaMigration) treeMap.get(end);
            // A second migration with the same start and end pair replaces the first, and a
            // warning is logged.
            if (existing != null) {
                Log.w("ROOM", "Overriding migration " + existing + " with " + migration);
            }

            treeMap.put(end, migration);
        }
    }
}
