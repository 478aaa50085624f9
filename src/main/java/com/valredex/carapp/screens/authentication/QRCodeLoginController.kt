/*
 * Drives a QR-code sign-in. start first shows a loading view whose QR code points to an empty URI,
 * then starts the token manager. Each time the manager reports a token, displayToken redraws the
 * view with that token's URL. Login results go straight to onLoginResult, and stop ends the
 * manager.
 */
package com.valredex.carapp.screens.authentication

import android.net.Uri
import androidx.car.app.model.signin.QRCodeSignInMethod
import com.valredex.carapp.R
import com.valredex.foundation.usecases.authentication.TokenAuthenticationManager

class QRCodeLoginController(
    private val tokenAuthenticationManager: TokenAuthenticationManager = TokenAuthenticationManager(),
    override val onViewUpdate: (LoginViewBuilder) -> Unit,
    override val onLoginResult: (Boolean, Int?) -> Unit,
): LoginMethodController {
    override fun start() {
        onViewUpdate(
            LoginViewBuilder(
                method = QRCodeSignInMethod(Uri.parse("")),
                instructions = R.string.android_auto_qr_code_login_instructions,
                isLoading = true
            )
        )

        // The second argument is onLoginResult passed through unchanged, so this controller never
        // inspects or alters the outcome itself.
        tokenAuthenticationManager.start({ displayToken(it.url) }, onLoginResult)
    }

    private fun displayToken(tokenUrl: String) {
        onViewUpdate(
            LoginViewBuilder(
                method = QRCodeSignInMethod(Uri.parse(tokenUrl)),
                instructions = R.string.android_auto_qr_code_login_instructions,
            )
        )
    }

    override fun stop() {
        tokenAuthenticationManager.stop()
    }

    override fun stepForward() {
        // Unmapped gesture
    }

    override fun stepBackwards() {
        // Unmapped gesture
    }
}
