/*
 * Builds a UserViewModel around the repository it was given, for the user screens.
 */
package com.fendeza.evchargerlocator.ui.user.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.valredex.foundation.repositories.UserRepository

class UserViewModelFactory(
    private val repository: UserRepository
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Every request, whatever modelClass names, returns a new UserViewModel over this same
        // repository.
        return UserViewModel(repository) as T
    }
}
