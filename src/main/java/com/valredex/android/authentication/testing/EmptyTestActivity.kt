/*
 * An activity with no layout whose only job on creation is to initialize ParseManager,
 * PreferencesManager and Firebase with itself as the context.
 */
package com.valredex.android.authentication.testing

import android.app.Activity
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.valredex.foundation.usecases.ParseManager
import com.valredex.foundation.usecases.PreferencesManager
import com.valredex.foundation.utils.ternary

class EmptyTestActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ParseManager.init(this, false.ternary(1, 0))
        PreferencesManager.init(this)
        FirebaseApp.initializeApp(this)
    }
}
