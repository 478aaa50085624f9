/*
 * Sets, removes and saves user properties through a UserService, which defaults to
 * ParseUserService; save reports its outcome either as a Result or as a Boolean passed to a
 * callback.
 */
package com.valredex.foundation.usecases.user

import com.valredex.foundation.models.user.UserProperty
import com.valredex.foundation.services.ParseUserService
import com.valredex.foundation.services.UserService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class ModifyUserUseCase(
    private val service: UserService = ParseUserService()
) {
    /**
     * Blocks the calling thread until setProperty finishes, so callers outside a coroutine can use
     * it.
     */
    fun setBlocking(property: UserProperty, value: Any) = runBlocking {
        service.setProperty(property, value)
    }

    suspend fun set(
        property: UserProperty,
        value: Any
    ) = service.setProperty(property, value)

    suspend fun remove(property: UserProperty) = service.removeProperty(property)

    /**
     * Saves on the IO dispatcher, then passes result.isSuccess to the callback on Main.
     */
    fun save(saveResultCallback : (Boolean) -> Unit) = CoroutineScope(Dispatchers.Main).launch {
        val result = withContext(Dispatchers.IO) { service.save() }
        saveResultCallback(result.isSuccess)
    }

    suspend fun save(): Result<Unit> = service.save()
}
