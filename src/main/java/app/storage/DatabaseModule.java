package app.storage;

/**
 * Gives the settings of the event database.
 */
final class DatabaseModule {
    static final String DATABASE_NAME = "transport_events.db";
    static final int SCHEMA_VERSION = 1;

    private DatabaseModule() {
    }

    static Database provideDatabase() {
        return new Database(DATABASE_NAME, SCHEMA_VERSION);
    }
}
