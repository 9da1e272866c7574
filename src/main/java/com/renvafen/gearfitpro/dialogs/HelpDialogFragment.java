/*
 * Shows a help dialog whose body is one of three layouts, chosen by the int stored under "ayuda"
 * in the fragment arguments. Companion.newInstance writes that argument. onCreateDialog reads it
 * back, inflates the chosen layout into an AlertDialog, and adds an Ok button that cancels the
 * dialog. viewCache is cleared in onDestroyView when present.
 */
package com.renvafen.gearfitpro.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;

import com.renvafen.gearfitprolittle.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class HelpDialogFragment extends DialogFragment {
    public static final Companion Companion = new Companion();
    private HashMap viewCache;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int layoutId = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Activity activity = getActivity();
        LayoutInflater layoutInflater = activity != null ? activity.getLayoutInflater() : null;
        Bundle arguments = getArguments();
        // Missing arguments give null here, while a bundle without the key gives 0 from getInt.
        Integer num = arguments != null ? Integer.valueOf(arguments.getInt("ayuda")) : null;
        // Values 1, 2 and 3 pick ayuda_inicio, ayuda_notificaciones and ayuda_wallpaper; anything
        // else, including 0 or null, leaves layoutId at 0.
        if (num != null && num.intValue() == 1) {
            layoutId = R.layout.ayuda_inicio;
        } else {
            if (num != null && num.intValue() == 2) {
                layoutId = R.layout.ayuda_notificaciones;
            } else {
                if (num != null && num.intValue() == 3) {
                    layoutId = R.layout.ayuda_wallpaper;
                }
            }
        }
        // Without an activity there is no inflater, so the dialog gets a null view and shows only
        // its Ok button.
        builder.setView(layoutInflater != null ? layoutInflater.inflate(layoutId, null) : null).setPositiveButton("Ok", CancelClickListener.INSTANCE);
        AlertDialog dialog = builder.create();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "builder.create()");
        return dialog;
    }

    public void clearViews() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }


    public static final class Companion {
        private Companion() {
        }

        /**
         * Creating the fragment through here guarantees the "ayuda" argument is present, and the
         * arguments bundle is kept when the fragment is re-created.
         */
        public final HelpDialogFragment newInstance(int num) {
            HelpDialogFragment helpDialogFragment = new HelpDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("ayuda", num);
            helpDialogFragment.setArguments(bundle);
            return helpDialogFragment;
        }
    }
}
