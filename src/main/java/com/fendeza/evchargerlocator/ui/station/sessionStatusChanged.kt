/*
 * Reports whether charging is enabled, through the view model's use case.
 */
package com.fendeza.evchargerlocator.ui.station

suspend fun StationViewModel.sessionStatusChanged(): Boolean = isChargingEnabledUseCase.resolve()
