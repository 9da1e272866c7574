/*
 * Checks a new player choice from a list preference and saves it as an int. A non-zero choice
 * without getWhitelistEnabled shows a non-cancelable unlock dialog, resets the list to its first
 * entry and rejects the change. Otherwise the number is stored under reproductorseleccionado in
 * the Preferencias store.
 */
package com.renvafen.gearfitpro;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;

import com.renvafen.gearfitpro.core.FilterState;
import com.renvafen.gearfitprolittle.R;

final class ReaderSelectionListener implements Preference.OnPreferenceChangeListener {
	final PreferenciasFragment fragment;
	final ListPreference listPreference;

	@Override
	public final boolean onPreferenceChange(Preference p, Object newValue) {
		try {
			String newvalue = newValue.toString();
			// A value that is not an integer throws here; the catch below swallows it, and the
			// change is still accepted without being stored.
			final int reproductorselected = Integer.parseInt(newvalue);
			if ("lite".contentEquals("lite")) {//Check if this is pro or lite
				FilterState purchaseManager = FilterState.Companion.getInstance();
				// Picking value 2 without the unlock opens the dialog, while value 0 always passes
				// and is saved as 0.
				if (reproductorselected != 0 && !purchaseManager.getWhitelistEnabled()) {
					FragmentActivity activity = this.fragment.getActivity();
					if (activity != null) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
						dialog.setTitle(this.fragment.getString(R.string.unlock_this_feature));
						dialog.setMessage(this.fragment.getString(R.string.mcompra_musica) + "\n" + this.fragment.getString(R.string.anyremoveallads));

						dialog.setCancelable(false);
						dialog.setPositiveButton(this.fragment.getString(R.string.unlock), new BuyGoogleFitClickListener(this));
						dialog.setNeutralButton("PRO", new OpenStoreListener(this));
						dialog.setNegativeButton(this.fragment.getString(R.string.No), EmptyDialogClickListener.INSTANCE);
						AlertDialog onCreateDialog = dialog.create();
						onCreateDialog.show();
						// Returning false stops the preference from persisting the rejected value.
						this.listPreference.setValueIndex(0);
						return false;
					} else {
						throw null;
					}
				}
			}
			Context mContext = PreferenciasFragment.getAppContext(fragment).getApplicationContext();

			PreferenceStore prefs = new PreferenceStore(mContext, "Preferencias");
			prefs.putInt("reproductorseleccionado", reproductorselected);
		} catch (Exception ignored) {

		}
		return true;
	}

	ReaderSelectionListener(PreferenciasFragment fragment, ListPreference listPreference) {
		this.fragment = fragment;
		this.listPreference = listPreference;
	}
}
