/*
 * Shared dialog button listener that does nothing on click, leaving the dialog's default closing
 * as the only effect.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	public static final EmptyDialogClickListener INSTANCE = new EmptyDialogClickListener();

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

	EmptyDialogClickListener() {
	}
}
