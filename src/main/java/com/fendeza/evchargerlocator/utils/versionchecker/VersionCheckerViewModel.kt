/*
 * Decides from a VersionCheckerResponse whether the installed version needs no message, a
 * dismissible prompt or a blocking prompt. Each fetch sets one of the three LiveData. Versions are
 * compared as dot-separated integers, and exceptions go to error and to analytics. It is a plain
 * class, not an androidx ViewModel.
 */
package com.fendeza.evchargerlocator.utils.versionchecker

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valredex.foundation.utils.EventAnalytics

class VersionCheckerViewModel(
    private val repository: VersionCheckerRepository,
    private val analytics: EventAnalytics? = null
) {
    private val _error = MutableLiveData<Exception>()
    val error: LiveData<Exception>
        get() = _error

    private val _verified = MutableLiveData<Int>()
    val verified: LiveData<Int>
        get() = _verified

    private val _isBlocking = MutableLiveData<Boolean>()
    val isBlocking: LiveData<Boolean>
        get() = _isBlocking

    /**
     * Uses LiveData.setValue, so it must run on the main thread.
     */
    fun fetch(context: Context) {
        try {
            val data = repository.fetch(context)

            val currentVersion = data.currentVersion
            val minimumVersion = data.minimumVersion
            // Current version is at least minimum or newer
            val isAtLeastMinimum = compareVersions(currentVersion, minimumVersion)
            var isBlacklisted = false

            // Matching is by exact string, so an entry of 1.2 does not match 1.2.0.
            for(i in 0 until data.blacklistedVersions.length()){
                if(data.blacklistedVersions.getString(i) == currentVersion){
                    isBlacklisted = true
                    break
                }
            }

            // Reaching latest overrides the blacklist and the minimum. For example, with current
            // 1.4.0, latest 1.6.0 and minimum 1.5.0, isBlocking is true. With minimum 1.3.0 and no
            // blacklist match it is false, which gives a dismissible prompt.
            if(compareVersions(currentVersion, data.latestVersion)) {
                _verified.value = 0
            } else {
                _isBlocking.value = isBlacklisted || !isAtLeastMinimum
            }
        } catch (e: Exception) {
            _error.value = e
            analytics?.logVersionCheckerDataSourceException(e)
        }
    }

    fun onPositiveButtonClick(){
        analytics?.logVersionCheckerOkClicked()
    }

    fun onNeutralButtonClick(){
        analytics?.logVersionCheckerUpdateClicked()
    }

    // firstVersion >= secondVersion
    private fun compareVersions(firstVersionString: String, secondVersionString: String): Boolean{
        // A part such as 0-beta throws NumberFormatException, which fetch reports as error.
        val firstVersionNumbers = firstVersionString.split(".").map { it.toInt() }
        val secondVersionNumbers = secondVersionString.split(".").map { it.toInt() }

        // The first differing part decides. For example, 1.4.2 against 1.5.0 stops at 4<5 and
        // gives false, 2.0 against 1.9.9 gives true, and equal versions fall through to true.
        for((index, element) in firstVersionNumbers.withIndex()){
            if(element > secondVersionNumbers[index]){
                return true
            } else if (element < secondVersionNumbers[index]){
                return false
            }
        }
        return true
    }
}
