package com.renvafen.gearfitpro.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renvafen.gearfitpro.DevicesInfo;

/**
 * Broadcast receiver for Bluetooth device discovery and pairing events.
 * Handles device discovery, bond state changes, and discovery completion events.
 */
public final class BluetoothEventReceiver extends BroadcastReceiver {

    /** Reference to the parent GearBluetoothManager instance. */
    final GearBluetoothManager manager;

    /**
     * Constructor for BluetoothEventReceiver.
     *
     * @param manager The GearBluetoothManager instance that manages device operations.
     */
    BluetoothEventReceiver(GearBluetoothManager manager) {
        this.manager = manager;
    }

    /**
     * Receive broadcast intents for Bluetooth device events.
     *
     * Workflow:
     * 1. Records each found device in the scan session and stops discovery once a
     *    "Gear Fit" device that is not a "Gear Fit2" is found
     * 2. Handles discovery completion to broadcast the device list
     * 3. When such a Gear Fit becomes bonded, sends it to the GUI and starts the connect thread
     * 4. On any error, cancels discovery
     *
     * @param context Application context.
     * @param intent Intent containing Bluetooth event information.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (action == null) return;
            if ("android.bluetooth.device.action.FOUND".equals(action)) {
                // Every FOUND event overwrites the manager's current device. The bond branch below
                // acts only when the device carried by its intent is that device.
                manager.setDevice((BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE"));
                if (manager.getDevice() != null) {
                    BluetoothDevice bluetoothDevice = manager.getDevice();
                    // Devices without a name are skipped and never added to the scan session.
                    if (bluetoothDevice.getName() != null) {
                        bluetoothDevice = manager.getDevice();

                        boolean pareado = bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED;

                        DevicesInfo devices = manager.getScanSession();

                        bluetoothDevice = manager.getDevice();

                        String nombre = bluetoothDevice.getName();

                        bluetoothDevice = manager.getDevice();

                        devices.addDevice(nombre, bluetoothDevice.getAddress(), pareado);

                        bluetoothDevice = manager.getDevice();

                        // Every "Gear Fit2" name also contains "Gear Fit", so the inner check is
                        // what limits cancellation to other Gear Fit models.
                        if (bluetoothDevice.getName().contains("Gear Fit")) {

                            bluetoothDevice = manager.getDevice();

                            if (!bluetoothDevice.getName().contains("Gear Fit2")) {
                                BluetoothAdapter adapter = manager.getAdapter();
                                adapter.cancelDiscovery();
                            }
                        }
                    }
                }
            }
            // These are separate ifs, but any intent carries only one action, so at most one
            // branch runs.
            if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
                // The device list goes out through manager.sendBroadcastIntent under "GLOBAL". The
                // bonded result below goes through LocalBroadcastManager under "GUI_MAIN".
                Intent devicesIntent = new Intent("GLOBAL");
                devicesIntent.putExtra("comando", "dispositivos");
                devicesIntent.putExtra("datos", manager.getScanSession());
                manager.sendBroadcastIntent(devicesIntent);
                manager.setDiscovering(false);
            }
            if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equals(action) && manager.getDevice() != null
                    && manager.getDevice().equals(intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE"))) {

                BluetoothDevice bluetoothDevice = manager.getDevice();

                if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                    bluetoothDevice = manager.getDevice();

                    if (bluetoothDevice.getName().contains("Gear Fit")) {

                        bluetoothDevice = manager.getDevice();

                        if (!bluetoothDevice.getName().contains("Gear Fit2")) {
                            // The new session holds only the bonded Gear Fit, always marked as
                            // paired.
                            DevicesInfo devices = new DevicesInfo();

                            bluetoothDevice = manager.getDevice();

                            String nombre = bluetoothDevice.getName();

                            bluetoothDevice = manager.getDevice();

                            devices.addDevice(nombre, bluetoothDevice.getAddress(), true);
                            Intent devicesIntent = new Intent("GUI_MAIN");
                            devicesIntent.putExtra("comando", "dispositivos");
                            devicesIntent.putExtra("datos", devices);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(devicesIntent);

                            // The scan session is replaced before the connect thread starts, so
                            // the thread sees only this device.
                            manager.setScanSession(devices);
                            manager.startConnectThread();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // This also catches a null name reaching contains() in the bond branch. Discovery is
            // then cancelled and the discovering flag cleared.
            BluetoothAdapter adapter = manager.getAdapter();
            adapter.cancelDiscovery();
            manager.setDiscovering(false);
        }
    }
}
