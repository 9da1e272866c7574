package com.renvafen.gearfitpro;

import android.content.DialogInterface;

/**
 * Stateless no-op shared by all dialogs; the button press alone closes the dialog.
 */
final class DismissDialogListener2 implements DialogInterface.OnClickListener {
	public static final DismissDialogListener2 INSTANCE = new DismissDialogListener2();

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

	DismissDialogListener2() {
	}
}
