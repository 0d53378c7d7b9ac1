package app.storage;

/**
 * The event database's settings: its file name and schema version, which Store opens it with.
 */
public final class Database {
    private final String name;
    private final int version;

    Database(String name, int version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }
}
