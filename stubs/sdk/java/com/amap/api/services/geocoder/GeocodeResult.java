// Stand-in for AMap search's geocode result (com.amap.api.services.geocoder): the app names it in a
// listener method but never asks for a geocode, so it holds nothing.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
