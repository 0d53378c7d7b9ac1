// Stand-in for the board's model list (the device's own framework, not served): the models
// that the app's code names, and UNKNOWN for any other.
package com.norletor.commonframework;

public enum ModelType {
    UNKNOWN, AM30, AM40, AM50, iQM995, iQH811, iQV811;

    public boolean isPlatform995() {
        return this == iQM995;
    }

    /** The model with this name, or UNKNOWN. */
    public static ModelType fromName(String name) {
        for (ModelType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
