/*
 * Creates and maintains the local SQLite file ovp.db for the app. Tables come from three sources:
 * the common code tables listed and built by CommonCodeDao, one table per tab name from
 * AppConfig.getTabs, and a fixed set of tables created with literal SQL. onCreate builds all of
 * them. Both onUpgrade and onDowngrade drop every table and rebuild it, so any change of
 * DATABASE_VERSION discards all stored rows. onOpen turns on foreign key enforcement for writable
 * connections.
 */
package com.drarimex.mev.android.ovp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.drarimex.mev.android.ovp.fragments.BackableFragment;
import com.drarimex.mev.android.ovp.utils.AppConfig;

import java.util.List;

public class OvpDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Changing this number makes SQLiteOpenHelper call onUpgrade or onDowngrade on existing
     * installs, which wipes every table. A schema edit in createTables reaches an existing
     * database only through such a change.
     */
    static final int DATABASE_VERSION = 9;
    /**
     * Renaming the file starts a new empty database; the old file is not read or migrated.
     */
    static final String DATABASE_NAME = "ovp.db";

    public OvpDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The list of tables here has to cover every table that createTables makes. The fixed creates
     * are plain CREATE TABLE statements, so a table that was left behind would make its create
     * fail as already existing. IF EXISTS lets the method run on a database that lacks any of
     * these tables.
     */
    public void dropTables(SQLiteDatabase db) {
        // Common code tables are dropped using the same CommonCodeDao class that generates their
        // create statements.
        for ( String tableName : CommonCodeDao.TABLE_NAMES ) {
            db.execSQL("DROP TABLE IF EXISTS " + tableName );
        }

        db.execSQL("DROP TABLE IF EXISTS Country");
        db.execSQL("DROP TABLE IF EXISTS Discipline");
        db.execSQL("DROP TABLE IF EXISTS Venues");
        db.execSQL("DROP TABLE IF EXISTS Athletes");

        db.execSQL( "DROP TABLE IF EXISTS DisciplineDay" );
        db.execSQL( "DROP TABLE IF EXISTS HashTags" );
        db.execSQL( "DROP TABLE IF EXISTS AdsRSC" );
        db.execSQL( "DROP TABLE IF EXISTS Ads" );
        db.execSQL( "DROP TABLE IF EXISTS Forbidden" );
        db.execSQL( "DROP TABLE IF EXISTS Premium" );
        db.execSQL( "DROP TABLE IF EXISTS H2H" );
        db.execSQL( "DROP TABLE IF EXISTS Schedule" );
        db.execSQL( "DROP TABLE IF EXISTS Channels" );
        db.execSQL( "DROP TABLE IF EXISTS Medals" );

        // Each configured tab name is also a table name; createTables builds these tables with
        // BackableFragment.createTableSql.
        String [] tabTables = AppConfig.getTabs();
        for ( String tab : tabTables ) {
            db.execSQL("DROP TABLE IF EXISTS " + tab);
        }

        db.execSQL("DROP TABLE IF EXISTS AdBanner");
        db.execSQL("DROP TABLE IF EXISTS Audio");
        db.execSQL("DROP TABLE IF EXISTS Contacts");
        db.execSQL("DROP TABLE IF EXISTS Documents");
        db.execSQL("DROP TABLE IF EXISTS Information");
        db.execSQL("DROP TABLE IF EXISTS Layout");
        db.execSQL("DROP TABLE IF EXISTS Service");
        db.execSQL("DROP TABLE IF EXISTS NotificationOMA");

        db.execSQL( "DROP TABLE IF EXISTS RegionalChannels" );
    }

    /**
     * When createTables is called from onCreate, onUpgrade or onDowngrade, SQLiteOpenHelper runs
     * it inside a transaction, so a failing statement rolls back the whole rebuild.
     */
    public void createTables( SQLiteDatabase db ) {
        // Create the common code tables
        List<String> sql = CommonCodeDao.buildCreateStatements();

        for ( String statement : sql ) {

            // Each generated statement is logged before it runs, so a statement that fails appears
            // in the log just before the exception.
            Log.w( "CREATE TABLE ", statement );
            db.execSQL(statement);
        }

        // The UNIQUE pair constraint makes a second row with the same discipline and day violate
        // the constraint, while the same day under a different discipline is allowed.
        db.execSQL("create table DisciplineDay(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "discipline TEXT NOT NULL, " +
                "day TEXT NOT NULL, " +
                "UNIQUE(discipline,day)" +
                ");");

        db.execSQL("create table HashTags(" +
                "_id  INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "key TEXT NOT NULL, " +
                "token TEXT NOT NULL " +
                ");");

        db.execSQL("create table Ads(" +
                "_id  INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "uvi TEXT NOT NULL, " +
                "players TEXT, " +
                "content TEXT, " +
                "broadcast TEXT, " +
                "roll TEXT, " +
                "skip INTEGER" +
                ");");

        db.execSQL("create table AdsRSC(" +
                "_id  INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "uvi TEXT NOT NULL, " +
                "rsc TEXT NOT NULL, " +
                "broadcast TEXT" +
                ");");

        // A uvi value can appear only once in this table.
        db.execSQL("create table Forbidden(" +
                "_id  INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "uvi TEXT UNIQUE NOT NULL " +
                " );" );

        // uvi is unique here as well, and level and length must both be present in every row.
        db.execSQL( "create table Premium(" +
                "_id  INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "uvi TEXT UNIQUE NOT NULL, " +
                "level INTEGER NOT NULL, " +
                "length INTEGER NOT NULL " +
                ");" );

        db.execSQL( "create table H2H(" +
                "_id  INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "data TEXT NOT NULL " +
                ");" );

        // rsc is unique, so each rsc value maps to at most one schedule row; the other columns may
        // be null.
        db.execSQL( "create table Schedule(" +
                "_id  INTEGER PRIMARY KEY AUTOINCREMENT, "  +
                "rsc TEXT  UNIQUE  NOT NULL, " +
                "uvi TEXT, " +
                "stats INTEGER, "  +
                "noc TEXT, " +
                "start TEXT, " +
                "end TEXT, " +
                "highlight TEXT, " +
                "parent TEXT, " +
                "level INTEGER, " +
                "medal TEXT" +
                ");" );

        db.execSQL( "create table Channels(" +
                "_id  INTEGER PRIMARY KEY AUTOINCREMENT, "  +
                "uvi TEXT NOT NULL, " +
                "title TEXT NOT NULL, " +
                "active TEXT NOT NULL, " +
                "th TEXT NOT NULL, " +
                "tv TEXT NOT NULL, " +
                "mh TEXT NOT NULL, " +
                "mt TEXT NOT NULL, " +
                "url TEXT, " +
                "dog TEXT NOT NULL" +
                ");" );

        db.execSQL( "create table Medals(" +
                "_id  INTEGER PRIMARY KEY AUTOINCREMENT, "  +
                "noc TEXT NOT NULL, " +
                "gold INTEGER NOT NULL, " +
                "silver INTEGER NOT NULL, " +
                "bronze INTEGER NOT NULL," +
                "total INTEGER NOT NULL," +
                "population INTEGER NOT NULL, " +
                "rankgold INTEGER NOT NULL," +
                "ranktotal INTEGER NOT NULL," +
                "rankpopu INTEGER NOT NULL " +
                " );" );

        // One table per configured tab, created in the array's order, using the SQL that
        // BackableFragment.createTableSql returns for that name.
        String [] tabTables = AppConfig.getTabs();

        for ( String tab : tabTables ) {
            db.execSQL( BackableFragment.createTableSql( tab ) );
        }

        // AdBannerDao reads these columns by position 0 to 8 in this exact order, so reordering
        // them here would shift the values it reads. Its ordering by code and orden compares text,
        // so an orden of 10 sorts before 9.
        db.execSQL( "create table AdBanner(" +
                "_id  INTEGER PRIMARY KEY AUTOINCREMENT, "  +
                "code TEXT NOT NULL, " +
                "refresh TEXT, " +
                "orden TEXT, " +
                "link TEXT, " +
                "th TEXT, " +
                "tv TEXT, " +
                "mh TEXT, " +
                "mv TEXT" +
                " );" );

        db.execSQL( "create table Audio(" +
                "_id  INTEGER PRIMARY KEY AUTOINCREMENT, "  +
                "code TEXT NOT NULL, " +
                "desc TEXT, " +
                "indx TEXT" +
                " );" );

        db.execSQL( "create table Contacts(" +
                "_id  INTEGER PRIMARY KEY AUTOINCREMENT, "  +
                "name TEXT NOT NULL, " +
                "position TEXT, " +
                "location TEXT, " +
                "venue TEXT, " +
                "organization TEXT, " +
                "phone1 TEXT, " +
                "phone2 TEXT, " +
                "email TEXT, " +
                "image TEXT" +
                " )" );

        db.execSQL( "create table Documents(" +
                "_id  INTEGER PRIMARY KEY AUTOINCREMENT, "  +
                "venue TEXT, " +
                "name TEXT, " +
                "file TEXT NOT NULL" +
                " );" );

        // generic_info is the only required column, so an information row must always carry it,
        // while venue and image may be null.
        db.execSQL( "create table Information(" +
                "_id  INTEGER PRIMARY KEY AUTOINCREMENT, "  +
                "venue TEXT, " +
                "image TEXT, " +
                "generic_info TEXT NOT NULL" +
                " );" );

        db.execSQL( "create table Layout(" +
                "_id  INTEGER PRIMARY KEY AUTOINCREMENT, "  +
                "venue TEXT, " +
                "name TEXT, " +
                "image TEXT, " +
                "legend TEXT" +
                " );" );

        db.execSQL( "create table Service(" +
                "_id  INTEGER PRIMARY KEY AUTOINCREMENT, "  +
                "venue TEXT, " +
                "name TEXT, " +
                "schedule TEXT NOT NULL" +
                " );" );

        // NotificationDao reads columns 0 to 4 by position and fills name from the entry's title,
        // so an entry with a null title fails the NOT NULL check on insert.
        db.execSQL( "create table NotificationOMA(" +
                "_id  INTEGER PRIMARY KEY AUTOINCREMENT, "  +
                "code TEXT, " +
                "name TEXT NOT NULL," +
                "desc TEXT, " +
                "positio INTEGER" +
                " );" );

        // Each of the three channel slots uses the same four columns: url, triple, pub and media.
        db.execSQL( "create table RegionalChannels(" +
                "_id  INTEGER PRIMARY KEY AUTOINCREMENT, "  +
                "code INTEGER NOT NULL, " +
                "region TEXT, " +
                "ch1_url TEXT, " +
                "ch1_triple TEXT, " +
                "ch1_pub TEXT, " +
                "ch1_media TEXT, " +
                "ch2_url TEXT, " +
                "ch2_triple TEXT, " +
                "ch2_pub TEXT, " +
                "ch2_media TEXT, " +
                "ch3_url TEXT, " +
                "ch3_triple TEXT, " +
                "ch3_pub TEXT, " +
                "ch3_media TEXT" +
                " );" );
    }

    /**
     * Called only when ovp.db does not exist yet.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables( db );
    }

    /**
     * Drops and rebuilds the tables whatever oldVersion is; for example, going from 8 to 9 keeps
     * no rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTables( db );
        createTables( db );
    }

    /**
     * SQLiteOpenHelper's default onDowngrade throws, so this override makes a newer file opened by
     * an older build reset instead of failing to open.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTables( db );
        createTables( db );
    }

    /**
     * Runs on every open, after any create or upgrade step has finished.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // SQLite keeps foreign_keys off by default and applies the setting per connection, so it
        // is set again on each writable open; read-only connections skip it.
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }
}
