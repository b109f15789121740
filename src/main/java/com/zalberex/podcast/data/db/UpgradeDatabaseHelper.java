/*
 * Applies schema migrations to the podcast SQLite database one version at a time. A static table
 * maps each target version to a command that either runs raw SQL or creates ORMLite tables from
 * model classes. upgrade walks each version above the current one up to the new one and runs the
 * command registered for it, each inside its own transaction. Versions with no entry, such as 6
 * and 7, pass without change. A failing step rolls back only itself and stops the loop, and steps
 * before it stay committed.
 */
package com.zalberex.podcast.data.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.table.TableUtils;
import com.zalberex.podcast.data.model.Genre;
import com.zalberex.podcast.data.model.Keyword;
import com.zalberex.podcast.data.model.PodcastFavorite;
import com.zalberex.podcast.data.model.SearchSuggestion;
import com.zalberex.podcast.data.model.Subtopic;
import com.zalberex.podcast.data.model.SubtopicGenre;
import com.zalberex.podcast.data.model.Topic;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class UpgradeDatabaseHelper {
    private static final String TAG = UpgradeDatabaseHelper.class.getName();

    /**
     * Keyed by the version a command migrates to, filled once in the static block and only read
     * afterwards. A new migration goes under the next unused number, and it runs only if the
     * newVersion passed to upgrade reaches that number.
     */
    private static Map<Integer, UpgradeCommand> mAvailableUpgrades = new HashMap<>();

    static {
        // Version 2 adds columns to episode_file and episode and creates the podcast_favorite
        // table from the PodcastFavorite mapping; existing rows hold NULL in the new columns.
        mAvailableUpgrades.put(2, new UpgradeCommand() {
            @Override
            public void execute(SQLiteDatabase sqLiteDatabase, PodcastDatabase podcastDatabase) throws SQLException {
                //Last opened
                sqLiteDatabase.execSQL("ALTER TABLE episode_file ADD COLUMN last_opened LONG");
                //Listened complete
                sqLiteDatabase.execSQL("ALTER TABLE episode_file ADD COLUMN listened_complete LONG");
                //Created column for episode
                sqLiteDatabase.execSQL("ALTER TABLE episode ADD COLUMN created LONG");
                //Create podcast favorite table
                TableUtils.createTable(podcastDatabase.getConnectionSource(), PodcastFavorite.class);
            }
        });

        mAvailableUpgrades.put(3, new UpgradeCommand() {
            @Override
            public void execute(SQLiteDatabase sqLiteDatabase, PodcastDatabase podcastDatabase) throws SQLException {
                sqLiteDatabase.execSQL("ALTER TABLE episode_file ADD COLUMN download_progress INT");
                sqLiteDatabase.execSQL("ALTER TABLE episode_file ADD COLUMN duration INT");
                // Must follow the ALTERs so the column exists; it sets every row present at
                // upgrade time to 100 instead of NULL.
                sqLiteDatabase.execSQL("UPDATE episode_file SET download_progress=100");
            }
        });

        mAvailableUpgrades.put(4, new UpgradeCommand() {
            @Override
            public void execute(SQLiteDatabase sqLiteDatabase, PodcastDatabase podcastDatabase) throws SQLException {
                sqLiteDatabase.execSQL("ALTER TABLE podcast_favorite ADD COLUMN added LONG");
            }
        });

        mAvailableUpgrades.put(5, new UpgradeCommand() {
            @Override
            public void execute(SQLiteDatabase sqLiteDatabase, PodcastDatabase podcastDatabase) throws SQLException {
                sqLiteDatabase.execSQL("ALTER TABLE podcast ADD COLUMN podcast_resized_logo VARCHAR(255)");
                sqLiteDatabase.execSQL("ALTER TABLE episode ADD COLUMN episode_resized_logo VARCHAR(255)");
            }
        });

        mAvailableUpgrades.put(8, new UpgradeCommand() {
            @Override
            public void execute(SQLiteDatabase sqLiteDatabase, PodcastDatabase podcastDatabase) throws SQLException {
                // DEFAULT 0 fills existing rows, so Episode's cursor constructor reads them as
                // false.
                sqLiteDatabase.execSQL("ALTER TABLE episode ADD COLUMN bestof BOOLEAN DEFAULT 0");
            }
        });

        mAvailableUpgrades.put(9, new UpgradeCommand() {
            @Override
            public void execute(SQLiteDatabase sqLiteDatabase, PodcastDatabase podcastDatabase) throws SQLException {
                // Topic and Subtopic tables come from their ORMLite mappings. The episode columns
                // added next hold NULL on existing rows, not the -1 default declared on Episode's
                // fields.
                TableUtils.createTable(podcastDatabase.getConnectionSource(), Topic.class);
                TableUtils.createTable(podcastDatabase.getConnectionSource(), Subtopic.class);
                sqLiteDatabase.execSQL("ALTER TABLE episode ADD COLUMN subtopic LONG");
                sqLiteDatabase.execSQL("ALTER TABLE episode ADD COLUMN subtopic_position INT");
            }
        });

        mAvailableUpgrades.put(10, new UpgradeCommand() {
            @Override
            public void execute(SQLiteDatabase sqLiteDatabase, PodcastDatabase podcastDatabase) throws SQLException {
                TableUtils.createTable(podcastDatabase.getConnectionSource(), Genre.class);
                TableUtils.createTable(podcastDatabase.getConnectionSource(), SubtopicGenre.class);
                TableUtils.createTable(podcastDatabase.getConnectionSource(), Keyword.class);
            }
        });

        mAvailableUpgrades.put(11, new UpgradeCommand() {
            @Override
            public void execute(SQLiteDatabase sqLiteDatabase, PodcastDatabase podcastDatabase) throws SQLException {
                sqLiteDatabase.execSQL("ALTER TABLE episode ADD COLUMN slug VARCHAR(255)");
                sqLiteDatabase.execSQL("ALTER TABLE podcast ADD COLUMN slug VARCHAR(255)");
            }
        });

        mAvailableUpgrades.put(12, new UpgradeCommand() {
            @Override
            public void execute(SQLiteDatabase sqLiteDatabase, PodcastDatabase podcastDatabase) throws SQLException {
                TableUtils.createTable(podcastDatabase.getConnectionSource(), SearchSuggestion.class);
            }
        });

        mAvailableUpgrades.put(13, new UpgradeCommand() {
            @Override
            public void execute(SQLiteDatabase sqLiteDatabase, PodcastDatabase podcastDatabase) throws SQLException {
                sqLiteDatabase.execSQL("ALTER TABLE podcast ADD COLUMN listeners INT");
            }
        });

        mAvailableUpgrades.put(14, new UpgradeCommand() {
            @Override
            public void execute(SQLiteDatabase sqLiteDatabase, PodcastDatabase podcastDatabase) throws SQLException {
                sqLiteDatabase.execSQL("ALTER TABLE episode ADD COLUMN published_datetime VARCHAR(255)");
            }
        });

        mAvailableUpgrades.put(15, new UpgradeCommand() {
            @Override
            public void execute(SQLiteDatabase sqLiteDatabase, PodcastDatabase podcastDatabase) throws SQLException {
                // Existing podcasts read back as not private, because Podcast's cursor constructor
                // treats only 1 as true.
                sqLiteDatabase.execSQL("ALTER TABLE podcast ADD COLUMN is_private BOOLEAN DEFAULT 0");
            }
        });

        // Add more database updates here
    }

    /**
     * Runs each registered migration from currentVersion + 1 through newVersion inclusive, in
     * ascending order so later steps can rely on earlier columns and tables. For example,
     * currentVersion 5 and newVersion 9 checks 6, 7, 8 and 9 and executes only 8 and 9. If
     * currentVersion is not below newVersion, nothing runs. Exceptions from a command are not
     * caught; they propagate once the finally block has ended the transaction.
     */
    public static void upgrade(SQLiteDatabase sqLiteDatabase, PodcastDatabase podcastDatabase, int currentVersion, int newVersion) throws SQLException {
        for (int i = ++currentVersion; i <= newVersion; i++) {
            UpgradeCommand upgradeCommand = mAvailableUpgrades.get(i);

            if (upgradeCommand != null) {
                // Each step gets its own transaction, so a finished version stays committed even
                // if a later one fails.
                sqLiteDatabase.beginTransaction();

                try {
                    String TAG = com.zalberex.podcast.data.db.UpgradeDatabaseHelper.TAG;
                    Log.e(TAG, "Upgrading database to: " + i);

                    upgradeCommand.execute(sqLiteDatabase, podcastDatabase);
                    sqLiteDatabase.setTransactionSuccessful();
                } finally {
                    // In finally so the transaction closes on both success and exception; a
                    // transaction not marked successful is rolled back here.
                    sqLiteDatabase.endTransaction();
                }
            }
        }
    }

    /**
     * One migration step. It receives the raw SQLiteDatabase for SQL statements and the
     * PodcastDatabase whose connection source TableUtils needs.
     */
    private interface UpgradeCommand {
        void execute(SQLiteDatabase sqLiteDatabase, PodcastDatabase podcastDatabase) throws SQLException;
    }
}
