// Stand-in for the watch (a Samsung Gear Fit) at the far end of the Bluetooth link, for tests and the start.
// These machines have no watch: this class drives Robolectric's Bluetooth shadows the way the watch and the
// phone's Bluetooth stack would. It is a remote device named "Gear Fit (1A2B)", answers the app's RFCOMM
// connection, reads every frame the app writes, and sends the frames a watch sends, built from the values a
// test gives it. Frame layout both ways: [app:1][payload length:int32 LE][payload]; multi-byte values LE.
package com.renvafen.gearfitpro.watch;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import org.robolectric.shadows.ShadowBluetoothDevice;

public class StandInWatch {
    /** App bytes (first byte of a frame) as the watch numbers its services. */
    public static final int HOME = 1, HEALTH = 2, NOTIFICATION = 3, STATUS_MANAGER = 4, FIND_MY_WINGTIP = 5,
            MEDIA_CONTROLLER = 6, CALL_APP = 9, ALARM_APP = 10;
    /** The name the watch advertises (a Gear Fit, not a Gear Fit2). */
    public static final String NAME = "Gear Fit (1A2B)";

    /** The watch as the phone's Bluetooth stack sees it. */
    public final BluetoothDevice device;
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final List<byte[]> frames = Collections.synchronizedList(new ArrayList<>());
    private volatile BluetoothSocket socket;
    private ExecutorService radio;

    /** A watch with this MAC, bonded to the phone or not; the phone's adapter is switched on. */
    public StandInWatch(String mac, boolean bonded) {
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(NAME);
        shadowOf(device).setCreatedBond(true);
        shadowOf(device).setBondState(bonded ? BluetoothDevice.BOND_BONDED : BluetoothDevice.BOND_NONE);
        if (bonded) shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singleton(device)));
    }

    /** The phone's discovery finds this watch (ACTION_FOUND), then discovery ends. */
    public void beFound(Context context) {
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
    }

    /** Completes the pairing the app asked for (createBond): bonded, and the stack's BOND_STATE_CHANGED. */
    public void completePairing(Context context) {
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singleton(device)));
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    /** Waits up to this many seconds for the app's RFCOMM connection, then reads what the app writes; false if none came. */
    public boolean acceptConnection(int seconds) throws Exception {
        BluetoothSocket s = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        for (int i = 0; i < seconds * 100 && !s.isConnected(); i++) Thread.sleep(10);
        if (!s.isConnected()) return false;
        socket = s;
        radio = Executors.newSingleThreadExecutor();
        Thread reader = new Thread(() -> read(s));
        reader.setDaemon(true);
        reader.start();
        return true;
    }

    /** Whether the app's RFCOMM connection to this watch is up. */
    public boolean isConnected() {
        return socket != null && socket.isConnected();
    }

    // Collects the app's frames; when the app closes its socket, the link goes down as on the real stack.
    private void read(BluetoothSocket s) {
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        InputStream sink = shadowOf(s).getOutputStreamSink();
        try {
            while (socket == s) {
                if (!s.isConnected()) {
                    drop();
                    return;
                }
                int n = sink.available();
                if (n == 0) {
                    Thread.sleep(5);
                    continue;
                }
                byte[] b = new byte[n];
                pending.write(b, 0, sink.read(b));
                // Room is free again at once, as after the stack's read: a writer waiting for it goes on.
                synchronized (sink) {
                    sink.notifyAll();
                }
                byte[] all = pending.toByteArray();
                int off = 0;
                while (all.length - off >= 5) {
                    int len = ByteBuffer.wrap(all, off + 1, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                    if (all.length - off - 5 < len) break;
                    byte[] frame = new byte[5 + len];
                    System.arraycopy(all, off, frame, 0, frame.length);
                    frames.add(frame);
                    off += frame.length;
                }
                pending.reset();
                pending.write(all, off, all.length - off);
            }
        } catch (Exception ignored) {
        }
    }

    /** Every whole frame the app has written and no awaitFrame has taken yet. */
    public List<byte[]> frames() {
        synchronized (frames) {
            return new ArrayList<>(frames);
        }
    }

    /** Takes the first frame the app wrote for this app byte whose payload starts with code (waits up to 5 s; null if none). */
    public byte[] awaitFrame(int app, int code) throws InterruptedException {
        byte[][] taken = new byte[1][];
        await(5, () -> {
            synchronized (frames) {
                for (byte[] f : frames) {
                    if ((f[0] & 0xFF) == app && f.length > 5 && (f[5] & 0xFF) == code) {
                        frames.remove(f);
                        taken[0] = f;
                        return true;
                    }
                }
            }
            return false;
        });
        return taken[0];
    }

    /** Polls until done (up to this many seconds; false if never), idling the main looper at each poll on the main thread. */
    public static boolean await(int seconds, BooleanSupplier done) throws InterruptedException {
        for (long end = System.nanoTime() + seconds * 1_000_000_000L; ; Thread.sleep(10)) {
            boolean ok = done.getAsBoolean();
            if (Looper.myLooper() == Looper.getMainLooper()) shadowOf(Looper.getMainLooper()).idle();
            if (ok || System.nanoTime() > end) return ok;
        }
    }

    // Whether the socket's input is empty and a thread (the app's link thread) waits in a read on it for more.
    private static boolean appWaiting(BluetoothSocket s) {
        try {
            InputStream in = s.getInputStream();
            if (in.available() > 0) return false;
            for (ThreadInfo t : ManagementFactory.getThreadMXBean().dumpAllThreads(false, false)) {
                if (t.getLockInfo() != null && t.getLockInfo().getIdentityHashCode() == System.identityHashCode(in)
                        && t.getThreadState() != Thread.State.BLOCKED) return true;
            }
            return false;
        } catch (IOException e) {
            return true;
        }
    }

    /** Ends the link from the watch's side (out of range): the app's next read fails within about 2 s. */
    public void drop() {
        socket = null;
        if (radio != null) radio.shutdown();
        ShadowBluetoothDevice.reset();
    }

    /** Writes raw bytes to the app in one read, and waits (up to 5 s each) until the app has read them and handled them. */
    public void sendRaw(byte... bytes) throws Exception {
        BluetoothSocket s = socket;
        await(5, () -> appWaiting(s));
        radio.submit(() -> {
            shadowOf(s).getInputStreamFeeder().write(bytes);
            shadowOf(s).getInputStreamFeeder().flush();
            return null;
        }).get();
        await(5, () -> appWaiting(s));
    }

    /** Sends one frame [app][length][payload] to the app. */
    public void send(int app, byte... payload) throws Exception {
        sendRaw(frame(app, payload));
    }

    /** The frame [app][payload length:int32 LE][payload]. */
    public static byte[] frame(int app, byte... payload) {
        return ByteBuffer.allocate(5 + payload.length).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) app).putInt(payload.length).put(payload).array();
    }

    /** Little-endian bytes of the values in order: Byte 1, Short 2, Integer 4, Long 8, Float 4, Double 8, String ASCII with a one-byte length, byte[] as is. */
    public static byte[] bytes(Object... values) {
        ByteBuffer b = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
        for (Object v : values) {
            if (v instanceof Byte) b.put((Byte) v);
            else if (v instanceof Short) b.putShort((Short) v);
            else if (v instanceof Integer) b.putInt((Integer) v);
            else if (v instanceof Long) b.putLong((Long) v);
            else if (v instanceof Float) b.putFloat((Float) v);
            else if (v instanceof Double) b.putDouble((Double) v);
            else if (v instanceof String) b.put((byte) ((String) v).length()).put(((String) v).getBytes(StandardCharsets.US_ASCII));
            else b.put((byte[]) v);
        }
        byte[] out = new byte[b.position()];
        b.flip();
        b.get(out);
        return out;
    }

    /** The version packet a watch sends first on a new connection. */
    public void hello() throws Exception {
        sendRaw(new byte[] {0, 4, 0, 0, 0, 3, 0, 0, 0});
    }

    /** Status code 0: firmware version string and auto-lock flag. */
    public void status(String firmware, boolean autoLock) throws Exception {
        send(STATUS_MANAGER, bytes((byte) 0, firmware, (byte) (autoLock ? 1 : 0)));
    }

    /** Status code 11: battery percent and charge status. */
    public void battery(int percent, int status) throws Exception {
        send(STATUS_MANAGER, (byte) 11, (byte) percent, (byte) status);
    }

    /** Status code 23: software version, model, CSC and serial number. */
    public void version(String sw, String model, String csc, String serial) throws Exception {
        send(STATUS_MANAGER, bytes((byte) 23, sw, model, csc, serial));
    }

    /** Status code 19: the watch asks for the language resource of this LanguageCode index. */
    public void requestLanguage(int language) throws Exception {
        send(STATUS_MANAGER, (byte) 19, (byte) language);
    }

    /** Notification action: 19 read or 22 delete, for a notification id. */
    public void notificationAction(int action, long id) throws Exception {
        send(NOTIFICATION, bytes((byte) action, id));
    }

    /** Notification action 45: delete all. */
    public void deleteAllNotifications() throws Exception {
        send(NOTIFICATION, (byte) 45);
    }

    /** Notification action 23: show this notification id on the phone. */
    public void showOnPhone(int id) throws Exception {
        send(NOTIFICATION, bytes((byte) 23, id));
    }

    /** Notification action 42: the watch asks for the icon of a package (name in UTF-16LE). */
    public void requestImage(String packageName) throws Exception {
        byte[] name = packageName.getBytes(StandardCharsets.UTF_16LE);
        send(NOTIFICATION, bytes((byte) 42, (byte) name.length, name));
    }

    /** Call action: the user rejects the ringing call on the watch. */
    public void rejectCall() throws Exception {
        send(CALL_APP, (byte) 3, (byte) 1);
    }

    /** Alarm action: dismiss (false) or snooze (true) the ringing alarm. */
    public void alarmAction(boolean snooze) throws Exception {
        send(ALARM_APP, (byte) 3, (byte) (snooze ? 1 : 0));
    }

    /** Find my phone: start (true) or stop (false) ringing the phone. */
    public void findPhone(boolean start) throws Exception {
        send(FIND_MY_WINGTIP, (byte) 1, (byte) (start ? 0 : 1));
    }

    /** Media: asks the phone for its volume. */
    public void queryVolume() throws Exception {
        send(MEDIA_CONTROLLER, (byte) 3);
    }

    /** Media control key: 1 play/pause, 6 next, 7 previous. */
    public void mediaKey(int code) throws Exception {
        send(MEDIA_CONTROLLER, (byte) 0, (byte) code);
    }

    /** Media: sets the phone's volume. */
    public void setVolume(int volume) throws Exception {
        send(MEDIA_CONTROLLER, (byte) 1, (byte) volume);
    }

    /** Home: the user picked this watch face (FaceStyle index, 2 = weather). */
    public void watchFace(int face) throws Exception {
        send(HOME, (byte) 2, (byte) face);
    }

    /** Health message of this type with no data (e.g. 5 = the watch asks for a sync, 27 = barometer ready). */
    public void health(int type) throws Exception {
        send(HEALTH, bytes(type));
    }

    /** Health sync data: the sections (each a type byte and its data, see bytes()) after the 9-byte sync header. */
    public void healthSync(byte[]... sections) throws Exception {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(bytes(4, 0, (byte) 0));
        for (byte[] s : sections) data.write(s);
        send(HEALTH, data.toByteArray());
    }
}
