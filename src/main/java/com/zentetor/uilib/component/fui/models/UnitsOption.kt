/*
 * Marker interface with no members, shared by the distance and temperature unit enums.
 */
package com.zentetor.uilib.component.fui.models

/**
 * Lets either unit enum be passed where one common unit type is expected.
 */
public interface UnitsOption {
}
