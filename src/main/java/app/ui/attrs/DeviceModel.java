/*
 * Lists device models as enum constants, with UNKNOWN first at ordinal 0.
 */
package app.ui.attrs;

public enum DeviceModel {
	UNKNOWN, BSq, Gen5, MX, R6, Dragon, Route56, PHT, PHS, SilkRoad, MXv3, KashmirK2, KashmirKX, MXv4;
}
