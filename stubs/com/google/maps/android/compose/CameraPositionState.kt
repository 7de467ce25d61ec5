// Stand-in for maps-compose's CameraPositionState (com.google.maps.android:maps-compose is not
// served by the registry): holds the map camera's position, which the map composable reads.
package com.google.maps.android.compose

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class CameraPositionState(position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)) {
    var position: CameraPosition = position
}
