/*
 * Delegates logout to the use case and returns its result as is.
 */
package com.fendeza.evchargerlocator.ui.user.viewmodels

suspend fun ProfileSettingsViewModel.logOut(): Result<Unit> {
    return logoutUseCase.logout()
}
