/*
 * Callback with one method, onGeocoderServiceResponse, that receives a single Charger result.
 */
package com.fendeza.evchargerlocator.data.model.listener;

import com.fendeza.evchargerlocator.data.model.Charger;

public interface GeocoderServiceListener
{
    void onGeocoderServiceResponse(Charger result);
}
