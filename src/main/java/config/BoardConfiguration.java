package config;

/**
 * The board's module types, in the order of the codes that SMARTPersistenceStorage reports.
 */
public enum BoardConfiguration {
    NONE, AM30, AM40, AM50;

    /** The name of the module type with this code, or "UNKNOWN". */
    public static String nameOf(int moduleType) {
        BoardConfiguration[] values = values();
        return moduleType >= 0 && moduleType < values.length ? values[moduleType].name() : "UNKNOWN";
    }
}
