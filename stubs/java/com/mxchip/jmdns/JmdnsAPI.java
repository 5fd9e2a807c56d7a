// Stand-in for the MXChip EasyLink and mDNS SDK (com.mxchip), which is not served here: only the members this app calls.
package com.mxchip.jmdns;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Finds devices of an mDNS service type on the local network: it asks for the type's instances
 * (a PTR query to 224.0.0.251:5353) every 3 s until stopped and reads the answers' SRV, TXT and
 * A records. Each time it learns more, the listener gets every device whose TXT record has come,
 * as objects with "deviceName", "deviceIP", "devicePort" and "allInfo" (the TXT strings one after
 * another). Where nothing answers, the listener is never called.
 */
public class JmdnsAPI {

    private static final int PORT = 5353;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile MulticastSocket socket;

    public JmdnsAPI(Context context) {
    }

    public void startMdnsService(final String serviceType, final JmdnsListener listener) {
        stopMdnsService();
        final String type = serviceType.endsWith(".") ? serviceType.substring(0, serviceType.length() - 1) : serviceType;
        new Thread(() -> browse(type, listener), "mdns").start();
    }

    public void stopMdnsService() {
        MulticastSocket s = socket;
        socket = null;
        if (s != null) s.close();
    }

    private void browse(String type, JmdnsListener listener) {
        Map<String, JSONObject> devices = new LinkedHashMap<>();
        Map<String, String> hostIps = new LinkedHashMap<>();
        try (MulticastSocket s = new MulticastSocket(PORT)) {
            socket = s;
            InetAddress group = InetAddress.getByName("224.0.0.251");
            s.joinGroup(group);
            s.setSoTimeout(3000);
            byte[] query = query(type);
            byte[] buffer = new byte[9000];
            while (socket == s) {
                s.send(new DatagramPacket(query, query.length, group, PORT));
                long until = System.currentTimeMillis() + 3000;
                while (socket == s && System.currentTimeMillis() < until) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        s.receive(packet);
                    } catch (SocketTimeoutException e) {
                        break;
                    }
                    if (read(packet.getData(), packet.getLength(), type, devices, hostIps)) {
                        final JSONArray found = new JSONArray();
                        for (JSONObject d : devices.values()) {
                            if (!d.has("allInfo")) continue;
                            JSONObject copy = new JSONObject(d.toString());
                            copy.remove("host");
                            found.put(copy);
                        }
                        if (found.length() == 0) continue;
                        main.post(() -> {
                            if (socket == s) listener.onJmdnsFind(found);
                        });
                    }
                }
            }
        } catch (Exception e) {
            // closed by stopMdnsService, or no multicast network here: nothing more is found
        }
    }

    private static byte[] query(String type) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0}, 0, 12);
        for (String label : type.split("\\.")) {
            byte[] bytes = label.getBytes();
            out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        out.write(new byte[]{0, 0, 12, 0, 1}, 0, 5);
        return out.toByteArray();
    }

    /** Reads an mDNS answer; true when it taught something new about a device of the type. */
    private static boolean read(byte[] data, int length, String type, Map<String, JSONObject> devices,
                                Map<String, String> hostIps) throws JSONException {
        if (length < 12 || (data[2] & 0x80) == 0) return false;
        int questions = u16(data, 4), records = u16(data, 6) + u16(data, 8) + u16(data, 10);
        int[] at = {12};
        for (int i = 0; i < questions; i++) {
            name(data, at);
            at[0] += 4;
        }
        boolean changed = false;
        for (int i = 0; i < records && at[0] + 10 <= length; i++) {
            String owner = name(data, at);
            int rrType = u16(data, at[0]), size = u16(data, at[0] + 8);
            int start = at[0] + 10;
            at[0] = start + size;
            if (at[0] > length) break;
            JSONObject device = devices.get(owner);
            if (rrType == 12 && owner.equalsIgnoreCase(type)) {
                String instance = name(data, new int[]{start});
                if (!devices.containsKey(instance)) {
                    JSONObject d = new JSONObject();
                    d.put("deviceName", instance.endsWith("." + type) ? instance.substring(0, instance.length() - type.length() - 1) : instance);
                    devices.put(instance, d);
                    changed = true;
                }
            } else if (rrType == 33 && device != null) {
                device.put("devicePort", u16(data, start + 4));
                String host = name(data, new int[]{start + 6});
                device.put("host", host);
                if (hostIps.containsKey(host)) device.put("deviceIP", hostIps.get(host));
                changed = true;
            } else if (rrType == 16 && device != null) {
                StringBuilder text = new StringBuilder();
                for (int p = start; p < start + size; p += (data[p] & 0xFF) + 1) {
                    text.append(new String(data, p + 1, Math.min(data[p] & 0xFF, start + size - p - 1)));
                }
                device.put("allInfo", text.toString());
                changed = true;
            } else if (rrType == 1 && size == 4) {
                String ip = (data[start] & 0xFF) + "." + (data[start + 1] & 0xFF) + "." + (data[start + 2] & 0xFF) + "." + (data[start + 3] & 0xFF);
                hostIps.put(owner, ip);
                for (JSONObject d : devices.values()) {
                    if (owner.equals(d.optString("host"))) {
                        d.put("deviceIP", ip);
                        changed = true;
                    }
                }
            }
        }
        return changed;
    }

    private static int u16(byte[] data, int at) {
        return ((data[at] & 0xFF) << 8) | (data[at + 1] & 0xFF);
    }

    /** A DNS name at at[0], following compression pointers; at[0] moves past it. */
    private static String name(byte[] data, int[] at) {
        StringBuilder name = new StringBuilder();
        int p = at[0], jumps = 0;
        boolean jumped = false;
        while (p < data.length && data[p] != 0 && jumps < 20) {
            int len = data[p] & 0xFF;
            if ((len & 0xC0) == 0xC0) {
                if (!jumped) at[0] = p + 2;
                jumped = true;
                jumps++;
                p = ((len & 0x3F) << 8) | (data[p + 1] & 0xFF);
                continue;
            }
            if (name.length() > 0) name.append('.');
            name.append(new String(data, p + 1, Math.min(len, data.length - p - 1)));
            p += len + 1;
        }
        if (!jumped) at[0] = p + 1;
        return name.toString();
    }
}
