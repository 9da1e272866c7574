// Stand-in for Anko (org.jetbrains.anko, Anko Commons dialogs): AlertBuilder, the builder the alert { } block fills.
package org.jetbrains.anko

import android.content.DialogInterface

interface AlertBuilder<out D : DialogInterface> {
    var title: CharSequence
    var isCancelable: Boolean

    fun positiveButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonText: String, onClicked: (dialog: DialogInterface) -> Unit)
    fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)

    fun show(): D
}
