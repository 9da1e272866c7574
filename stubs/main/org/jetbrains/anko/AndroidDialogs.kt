// Stand-in for Anko (org.jetbrains.anko, Anko Commons dialogs): AndroidDialogs.kt (facade class AndroidDialogsKt),
// the alert and progress dialogs. Java calls them as AndroidDialogsKt.alert(ctx, message, title, init) and
// AndroidDialogsKt.indeterminateProgressDialog(ctx, message, title, init).
@file:Suppress("DEPRECATION")

package org.jetbrains.anko

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface

fun Context.alert(
    message: CharSequence,
    title: CharSequence? = null,
    init: (AlertBuilder<DialogInterface>.() -> Unit)? = null
): AlertBuilder<DialogInterface> {
    return AndroidAlertBuilder(this).apply {
        if (title != null) this.title = title
        setMessage(message)
        if (init != null) init()
    }
}

fun Context.indeterminateProgressDialog(
    message: CharSequence? = null,
    title: CharSequence? = null,
    init: (ProgressDialog.() -> Unit)? = null
): ProgressDialog {
    return ProgressDialog(this).apply {
        isIndeterminate = true
        if (message != null) setMessage(message)
        if (title != null) setTitle(title)
        if (init != null) init()
        show()
    }
}
