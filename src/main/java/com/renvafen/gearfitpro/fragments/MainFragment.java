/*
 * Runs the main screen for a paired device: it inflates the layout, attaches listener objects to
 * the connect, health and search buttons and the device spinner, and fills the battery, version,
 * model, CSC, serial and connection fields. Requests go out as a local broadcast on the "GLOBAL"
 * action, and updates arrive through a receiver registered on "GUI_MAIN" in onCreate and
 * unregistered in onDestroy. Static bridge methods take the fragment as an argument so helper
 * objects given this fragment can read and change its private state and call its private display
 * helpers. Views are found through an id cache that is emptied when the view is destroyed.
 */
package com.renvafen.gearfitpro.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvafen.gearfitpro.GearInfo;
import com.renvafen.gearfitpro.DevicesInfo;
import com.renvafen.gearfitpro.IdResources;
import com.renvafen.gearfitpro.PreferenceStore;
import com.renvafen.gearfitpro.core.DeviceManager;
import com.renvafen.gearfitprolittle.R;

import java.util.ArrayList;
import java.util.HashMap;
import org.jetbrains.anko.AndroidDialogsKt;

public final class MainFragment extends Fragment {
   /**
    * Set only in onAttach, and only for a non-null context; every getApplicationContext call here
    * depends on onAttach having run first.
    */
   private Context mContext;
   private DevicesInfo devices;
   /**
    * Never set or read by this class itself; only the static setConnected and isConnected bridges
    * touch it.
    */
   private boolean connected;
   /**
    * Built at field initialisation with a reference to this fragment; the same instance must stay
    * in place so the unregister in onDestroy matches the register in onCreate.
    */
   private BroadcastReceiver statusReceiver = new GearStatusReceiver(this);
   private static final String TAG = MainFragment.class.getSimpleName();
   /**
    * Maps a view id to the view found under getView(); created lazily by findCachedView and
    * emptied in onDestroyView.
    */
   private HashMap viewCache;
   public static final MainFragmentCompanion Companion = new MainFragmentCompanion();

   public static final boolean isConnected(MainFragment fragment) {
      return fragment.connected;
   }

   /**
    * Shows a dialog the user cannot dismiss by back or outside touch, holding the pairing help
    * layout; the Ok listener carries the address. With no activity the inflater is null and the
    * dialog has no content view, and any failure is swallowed.
    */
   private final void showPairingHelp(String address) {
      try {
         AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
         builder.setCancelable(false);
         Activity activity = getActivity();
         LayoutInflater inflater;
         if (activity != null) {
            inflater = activity.getLayoutInflater();
         } else {
            inflater = null;
         }

         builder.setView(inflater != null ? inflater.inflate(R.layout.ayuda_pareado, null) : null);
         builder.setPositiveButton("Ok", new PairClickListener(this, address));
         builder.create();
         builder.show();
      } catch (Exception e) {
      }
   }

   /**
    * Unlike the other dialog helpers this one has no try block, so a failure reaches the caller of
    * displayAlert.
    */
   private final void showAlert(String title, String message) {
      AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
      builder.setMessage(message);
      builder.setTitle(title);
      builder.setPositiveButton("Ok", NoOpClickListener.INSTANCE);
      builder.create().show();
   }

   /**
    * getView() is null before onCreateView and after onDestroyView; in that case nothing is shown.
    */
   private final void showSnackbar(String text) {
      try {
         View view = getView();
         if (view != null) {
            Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
         }
      } catch (Exception e) {
      }
   }

   public static final DevicesInfo getDevices(MainFragment fragment) {
      return fragment.devices;
   }

   public static final void openPairingHelp(MainFragment fragment, String address) {
      fragment.showPairingHelp(address);
   }

   public static final Context getFragmentContext(MainFragment fragment) {
      return fragment.mContext;
   }

   /** The fragment's view; throws when there is none (support-fragment 28 has no requireView). */
   public View requireView() {
      View view = getView();
      if (view == null) throw new IllegalStateException("Fragment " + this + " did not return a View");
      return view;
   }

   /**
    * Both views must resolve, otherwise nothing changes. The level goes into the bar unchanged,
    * where ProgressBar clamps it to its range, and into the label with a suffix, so 57 becomes "57
    * %".
    */
   private final void setBatteryLevel(int level) {
      try {
         if ((ProgressBar) findCachedView(IdResources.batprogressbar) != null
               && (TextView) findCachedView(IdResources.txtporcentajebateria) != null) {
            ProgressBar bar = (ProgressBar) findCachedView(IdResources.batprogressbar);
            bar.setProgress(level);
            String text = String.valueOf(level) + " %";
            TextView view = (TextView) findCachedView(IdResources.txtporcentajebateria);
            view.setText(text);
         }
      } catch (Exception e) {
      }
   }

   /**
    * Sent through the application-wide LocalBroadcastManager with the extra "comando" set to
    * "getinformation". The receiver here listens only on "GUI_MAIN", so a reply has to come back
    * on that action to reach this screen.
    */
   private final void requestInformation() {
      Intent intent = new Intent("GLOBAL");
      intent.putExtra("comando", "getinformation");
      LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(intent);
   }

   private final void showImportantInfo() {
      try {
         FragmentActivity activity = getActivity();
         if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("\u00a1\u00a1Important Information!!");
            builder.setMessage("This app has nothing to do with the official Samsung app. Existing apps for Gear Fit in the Google store are NOT compatible with this app (currently). For that reason, do not download those apps because they will not work.\nThank you.");
            builder.setPositiveButton("Ok", CancelDialogListener.INSTANCE);
            builder.create().show();
         }
      } catch (Exception e) {
      }
   }

   private final void showHuaweiWarning() {
      try {
         FragmentActivity activity = getActivity();
         if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.huaweidetectado);
            builder.setMessage(R.string.huaweiinfo);
            builder.setPositiveButton("Ok", HuaweiOkListener.INSTANCE);
            builder.create().show();
         }
      } catch (Exception e) {
      }
   }

   /**
    * No try block: with no view the lookup returns null and the call throws to the caller.
    */
   private final void setGearIcon(boolean available) {
      if (available) {
         ((ImageView) findCachedView(IdResources.imagengear)).setImageResource(R.mipmap.gear_si_icon);
      } else {
         ((ImageView) findCachedView(IdResources.imagengear)).setImageResource(R.mipmap.gear_no_icon);
      }
   }

   @Override
   public void onAttach(Context context) {
      try {
         super.onAttach(context);
         if (context != null) {
            this.mContext = context;
         }
      } catch (Exception e) {
      }
   }

   @Override
   public void onCreate(Bundle bundle) {
      try {
         super.onCreate(bundle);
         // Registration comes first; if mContext is still null the exception is swallowed, the
         // receiver stays unregistered and the first-run checks are skipped.
         LocalBroadcastManager.getInstance(mContext.getApplicationContext())
               .registerReceiver(statusReceiver, new IntentFilter("GUI_MAIN"));
         PreferenceStore preferences = new PreferenceStore(mContext.getApplicationContext(), "Preferencias");
         // The flag is written before the warning is shown, so the manufacturer warning can appear
         // only on the first run, and only when Build.MANUFACTURER equals the literal exactly.
         if (!preferences.getBoolean("primeraejecucion")) {
            preferences.putBoolean("primeraejecucion", true);
            if ("HUAWEI".equals(Build.MANUFACTURER)) {
               showHuaweiWarning();
            }
         }

         // A separate flag from the first-run one, so this notice is shown once on its own
         // schedule.
         if (!preferences.getBoolean("primeravisocompatible")) {
            preferences.putBoolean("primeravisocompatible", true);
            showImportantInfo();
         }
      } catch (Exception e) {
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      // On an inflate failure the fragment has no view, so later findCachedView calls return null
      // and the update helpers fail inside their try blocks.
      try {
         return inflater.inflate(R.layout.fragment_main, container, false);
      } catch (Exception e) {
         return null;
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Paired with onCreate rather than the view lifecycle, so updates can still arrive while no
      // view exists; those calls are dropped by the helpers' try blocks.
      LocalBroadcastManager.getInstance(mContext.getApplicationContext()).unregisterReceiver(statusReceiver);
   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      try {
         ((Button) findCachedView(IdResources.btnconectar)).setOnClickListener(new ConnectClickListener(this));
         ((Button) findCachedView(IdResources.btnhealth)).setOnClickListener(new OpenHealthClickListener(this));
         Spinner spinner = (Spinner) findCachedView(IdResources.spinner);
         spinner.setOnItemSelectedListener(new DeviceSelectionListener(this));
         ((FloatingActionButton) findCachedView(IdResources.btnbuscargear)).setOnClickListener(new SearchClickListener(this));
         // The information request goes out before the device list is loaded, so the reply may
         // arrive before or after the spinner is filled.
         requestInformation();
         DeviceManager deviceManager = new DeviceManager(mContext.getApplicationContext());
         // The list is kept on the fragment and also shown in the spinner, so spinner positions
         // line up with device indexes.
         this.devices = deviceManager.getDevices();
         populateSpinner(this.devices);
      } catch (Exception e) {
      }
   }

   public static final void displaySnackbar(MainFragment fragment, String text) {
      fragment.showSnackbar(text);
   }

   /**
    * A null list leaves the spinner as it was. Names are added in index order, so spinner position
    * i shows the name at device index i.
    */
   private final void populateSpinner(DevicesInfo deviceList) {
      if (deviceList != null) {
         try {
            ArrayList<String> names = new ArrayList<>();
            int size = deviceList.size();
            for (int index = 0; index < size; index++) {
               names.add(deviceList.getNameAt(index));
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Spinner spinner = (Spinner) findCachedView(IdResources.spinner);
            spinner.setAdapter(adapter);
            // The count is read back from the spinner after the adapter is set, so it equals the
            // number of names added.
            int count = ((Spinner) findCachedView(IdResources.spinner)).getCount();

            // Preselect the entry naming a Gear Fit (the last match wins)
            for (int position = 0; position < count; position++) {
               if (((Spinner) findCachedView(IdResources.spinner)).getItemAtPosition(position).toString().contains("Gear Fit")) {
                  ((Spinner) findCachedView(IdResources.spinner)).setSelection(position);
               }
            }
         } catch (Exception e) {
         }
      }
   }

   public static final void sendInformationRequest(MainFragment fragment) {
      fragment.requestInformation();
   }

   public static final void setDevices(MainFragment fragment, DevicesInfo devices) {
      fragment.devices = devices;
   }

   public static final void updateBattery(MainFragment fragment, int level) {
      fragment.setBatteryLevel(level);
   }

   public static final void updateGearIcon(MainFragment fragment, boolean available) {
      fragment.setGearIcon(available);
   }

   public static final void displayDeviceInfo(MainFragment fragment, GearInfo info) {
      fragment.updateDeviceInfo(info);
   }

   public static final void fillSpinner(MainFragment fragment, DevicesInfo devices) {
      fragment.populateSpinner(devices);
   }

   public static final void displayAlert(MainFragment fragment, String title, String message) {
      fragment.showAlert(title, message);
   }

   public static final void setConnected(MainFragment fragment, boolean connected) {
      fragment.connected = connected;
   }

   /**
    * Fills the four text fields first, then runs the firmware check, the battery update and the
    * connection-state branch, all inside one try, so a failure at any step skips everything after
    * it.
    */
   private final void updateDeviceInfo(GearInfo info) {
      try {
         TextView view = (TextView) findCachedView(IdResources.txtversion);
         view.setText(info.getSwVersion());
         view = (TextView) findCachedView(IdResources.txtmodel);
         view.setText(info.getModelNumber());
         view = (TextView) findCachedView(IdResources.txtcsc);
         view.setText(info.getCscSku());
         view = (TextView) findCachedView(IdResources.txtserial);
         view.setText(info.getSerialNumber());
         // The version field is read back after being set from info.getSwVersion(). An empty version
         // blanks all four fields to "-" and skips the firmware check.
         view = (TextView) findCachedView(IdResources.txtversion);
         if (view.getText().length() == 0) {
            view = (TextView) findCachedView(IdResources.txtversion);
            view.setText("-");
            view = (TextView) findCachedView(IdResources.txtmodel);
            view.setText("-");
            view = (TextView) findCachedView(IdResources.txtcsc);
            view.setText("-");
            view = (TextView) findCachedView(IdResources.txtserial);
            view.setText("-");
         } else {
            view = (TextView) findCachedView(IdResources.txtversion);
            // Warn about any other firmware unless the user chose not to be reminded
            if (!view.getText().equals("R350XXU0BOA2")) {
               PreferenceStore preferences = new PreferenceStore(mContext.getApplicationContext(), "Preferencias");
               if (!preferences.getBoolean("norecordarfirm")) {
                  FragmentActivity activity = getActivity();
                  if (activity != null) {
                     String warning = getString(R.string.avisofirmware_text);
                     // The dialog has the firmware warning as its message and no title; the
                     // builder lambda receives the fragment and the same PreferenceStore, so it
                     // can update the stored flags.
                     org.jetbrains.anko.AlertBuilder alertBuilder = AndroidDialogsKt.alert(activity, warning, null,
                           new AttentionDialogLambda(this, preferences));
                     if (alertBuilder != null) {
                        alertBuilder.show();
                     }
                  }
               }
            }
         }

         // The battery bar and its percentage are both fed from info.getBatteryPercent().
         setBatteryLevel(info.getBatteryPercent());
         // Enabled means connected: the main button offers disconnect, search is disabled, the
         // progress spinner is hidden and the device name is shown; the early return skips the
         // disconnected branch.
         if (info.isEnabled()) {
            Button button = (Button) findCachedView(IdResources.btnconectar);
            button.setText(getResources().getString(R.string.Desconectar));
            FloatingActionButton searchButton = (FloatingActionButton) findCachedView(IdResources.btnbuscargear);
            searchButton.setEnabled(false);
            ProgressBar progressBar = (ProgressBar) findCachedView(IdResources.progressBar);
            progressBar.setVisibility(View.INVISIBLE);
            view = (TextView) findCachedView(IdResources.txtgear);
            view.setText(info.getName());
            ((ImageView) findCachedView(IdResources.imagenconexion)).setImageResource(R.mipmap.ic_connected);
            view = (TextView) findCachedView(IdResources.txtestadoconexion);
            view.setText(getResources().getString(R.string.conectado));
            ((TextView) findCachedView(IdResources.txtestadoconexion)).setTextColor(getResources().getColor(R.color.colorAccent));
            return;
         }

         // Disconnected state: connect label, search enabled, disconnected icon and inactive
         // colour. The progress bar and the device name are left as they were.
         Button button = (Button) findCachedView(IdResources.btnconectar);
         button.setText(getResources().getString(R.string.conectar));
         FloatingActionButton searchButton = (FloatingActionButton) findCachedView(IdResources.btnbuscargear);
         searchButton.setEnabled(true);
         ((ImageView) findCachedView(IdResources.imagenconexion)).setImageResource(R.mipmap.ic_disconnected);
         view = (TextView) findCachedView(IdResources.txtestadoconexion);
         view.setText(getResources().getString(R.string.desconectado));
         ((TextView) findCachedView(IdResources.txtestadoconexion)).setTextColor(getResources().getColor(R.color.inactivo));
      } catch (Exception e) {
      }
   }

   /**
    * Empties the map but keeps it, so findCachedView reuses the same instance after the view is
    * recreated.
    */
   public void clearViewCache() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   // Views are looked up by id once and cached until the view is destroyed
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View) this.viewCache.get(id);
      if (view == null) {
         // With no view the method returns null and caches nothing, so a later call after
         // onCreateView performs a fresh lookup.
         View root = getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         // A null result is stored too, but since null reads as a miss, the next call for that id
         // looks it up again.
         this.viewCache.put(id, view);
      }

      return view;
   }

   /**
    * Holds the factory; newInstance builds a fragment with no arguments bundle.
    */
   public static final class MainFragmentCompanion {
      private MainFragmentCompanion() {
      }

      public final MainFragment newInstance() {
         return new MainFragment();
      }
   }
}
