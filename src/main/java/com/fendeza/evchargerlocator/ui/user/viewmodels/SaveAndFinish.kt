/*
 * Saves user changes, then signals finish or shows an error toast, returning the save result.
 */
package com.fendeza.evchargerlocator.ui.user.viewmodels

import com.fendeza.evchargerlocator.R
import kotlinx.coroutines.delay

suspend fun ProfileSettingsViewModel.saveAndFinish(): Result<Unit> {

    val result = modifyUserUseCase.save()

    // close activity if success
    if (result.isSuccess) {
        delay(500L)
        triggerFinishActivity.value = 0
    }

    // A failed Result always holds an exception, so this runs only on failure.
    if (result.exceptionOrNull() != null) {
        sendToastMessage(R.string.error_try_again_later)
    }

    return result
}
