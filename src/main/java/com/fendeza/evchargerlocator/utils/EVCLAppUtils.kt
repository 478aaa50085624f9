/*
 * Guards actions that need a signed-in user: both overloads fetch the user with a blocking call
 * and, when none is returned, show an AlertDialog whose login button starts NewProfileActivity and
 * whose cancel button only closes it. They return false at once, before the user picks a button,
 * and true when a user exists; the overloads differ only in the title, an inflated layout versus
 * the given message.
 */
package com.fendeza.evchargerlocator.utils

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.fendeza.evchargerlocator.R
import com.fendeza.evchargerlocator.ui.authentication.NewProfileActivity
import com.valredex.foundation.usecases.user.GetUserUseCase

fun checkUserLoggedIn(mContext: Context): Boolean {
    val user = GetUserUseCase().fetchBlocking()
    if (user == null) {
        // The inflated layout replaces the whole title area via setCustomTitle, and a null root
        // works because the view has no parent yet.
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout: View = inflater.inflate(R.layout.sign_in_request_dialog, null)

        val alertDialogBuilder = AlertDialog.Builder(mContext)

        alertDialogBuilder.setCustomTitle(layout)

        alertDialogBuilder.setPositiveButton(mContext.getString(R.string.login)) { _: DialogInterface, _: Int->
            mContext.startActivity(Intent(mContext, NewProfileActivity::class.java))
        }

        alertDialogBuilder.setNegativeButton(mContext.getString(R.string.cancel)) { _: DialogInterface, _: Int ->

        }
        alertDialogBuilder.show()
        return false
    }
    return true
}

fun checkUserLoggedIn(mContext: Context, message: String): Boolean {
    val user = GetUserUseCase().fetchBlocking()
    if (user == null) {
        val alertDialogBuilder = AlertDialog.Builder(mContext)

        alertDialogBuilder.setTitle(message)

        alertDialogBuilder.setPositiveButton(mContext.getString(R.string.login)) { _: DialogInterface, _: Int ->
            mContext.startActivity(Intent(mContext, NewProfileActivity::class.java))
        }

        alertDialogBuilder.setNegativeButton(mContext.getString(R.string.cancel)) { _: DialogInterface, _: Int ->

        }
        alertDialogBuilder.show()
        return false
    }
    return true
}
