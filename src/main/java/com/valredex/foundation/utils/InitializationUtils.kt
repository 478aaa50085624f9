/*
 * Identifies the signed-in user to Analytics and records passport status and membership name as
 * user properties. Runs fire-and-forget in a fresh IO scope and returns the Job so callers can
 * join or cancel it; with no current user nothing is sent.
 */
package com.valredex.foundation.utils

import com.valredex.foundation.services.Analytics
import com.valredex.foundation.usecases.UserManager
import com.valredex.foundation.usecases.passport.GetPassportMembershipUseCase
import com.valredex.foundation.usecases.user.IsPassportUserUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class InitializationUtils {
  open fun initializeAnalytics(): Job =
    CoroutineScope(Dispatchers.IO).launch {
      val getPassportMembershipUseCase = GetPassportMembershipUseCase()
      val isPassportUserUseCase = IsPassportUserUseCase()
      val userManager = UserManager()
      val user = userManager.getCurrentUser() ?: return@launch
      Analytics.initializeUser(user.id)
      Analytics.setUserProperty("is_passport_user", isPassportUserUseCase.resolve().toString())
      // Fetched after the passport property is set, so that property is already recorded even if
      // this call throws.
      val membership = getPassportMembershipUseCase.fetch(user.sessionToken)
      val membershipName = membership?.subscriptionName ?: "No Plan"
      Analytics.setUserProperty("membership", membershipName)
    }
}
