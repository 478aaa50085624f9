/*
 * Fetches a vehicle list from the repository, wraps success or failure in ResultWrapperV2 and
 * publishes it through vehicleList. A helper turns vehicles into display labels. The running job
 * is kept so that clearing the view model cancels the load.
 */
package com.fendeza.evchargerlocator.ui.user.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valredex.foundation.models.ResultWrapperV2
import com.valredex.foundation.models.Vehicle
import com.valredex.foundation.models.VehicleResponse
import com.valredex.foundation.repositories.VehicleRepository
import com.valredex.foundation.utils.Coroutines
import kotlinx.coroutines.Job

class VehicleViewModel(
    private val repository: VehicleRepository
) : ViewModel() {
    private val _vehicleList = MutableLiveData<ResultWrapperV2<VehicleResponse?>?>()
    private var job: Job? = null
    val vehicleList: LiveData<ResultWrapperV2<VehicleResponse?>?>
        get() = _vehicleList
    val error = MutableLiveData<String?>()
    /**
     * On failure only the exception message is carried into the Error, so a null message gives an
     * Error with no text. The public error field is not written here.
     */
    fun getVehicles() {
        job = Coroutines.ioThenMain(
            { repository.getVehiclesList().fold({ ResultWrapperV2.Success(it) }, { ResultWrapperV2.Error(error = it.message) }) },
            { _vehicleList.value = it }
        )
    }

    /**
     * Cancelling the job stops a pending load from writing to vehicleList after the view model has
     * been cleared.
     */
    override fun onCleared() {
        super.onCleared()
        job?.cancel()
    }

    /**
     * Builds one label per vehicle by joining make and model with a space, so make A and model B
     * give "A B". A null list gives an empty list.
     */
    fun getVehicleModels(vehicles: List<Vehicle>?): List<String> {
        val temp: MutableList<String> = ArrayList()
        vehicles?.forEach {
            temp.add("${it.make} ${it.model}")
        }
        return temp
    }

}
