/* Stand-in for Google Maps' OnMapReadyCallback: maps need Google's services on a device. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
	void onMapReady(GoogleMap map);
}
