/*
 * Stand-in for a Wi-Fi body scale, a device that can't be had here. Set up on the network (start),
 * it announces itself as the scale's module does after EasyLink: it answers mDNS queries for
 * _easylink._tcp.local on this machine with its instance (PTR), port (SRV) and a TXT record
 * "ID=<device id>", "Seed=<n>", which the app reads to learn the id. Each weighing (weigh) goes to
 * the cloud as the scale sends it: POST v1/datastreams/devices/{id} with the upload form (data: the
 * sensors and the time), where it waits unclaimed. A reading holds the weight in kg (sensor type
 * 02) and, with an impedance (ohm, default 500; 0: no fat measured), the impedance (18) and the
 * body composition that the scale works out from the two: fat (03), water (04), muscle (11) and
 * bone (12) in % and BMR (13, kcal), by the BLE scale stand-in's formulas (ScaleStandIn). Not
 * knowing who stepped on before the reading is claimed, the scale works them out for a reference
 * adult (male, 170 cm); the app checks them against its own for the claimant's profile.
 * The scale's own radio setup (EasyLink) is not played: the EasyLink stand-in sends nothing.
 * Run on its own: java devicestub.wifiscale.WifiScale <device id> <cloud base URL> [kg ...]
 * (-Dscale.impedance: the readings' impedance).
 */
package devicestub.wifiscale;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import devicestub.ScaleStandIn;

public class WifiScale {
    static final String TYPE = "_easylink._tcp.local";
    static final int PORT = 5353;
    /** The impedance (ohm) of a reading when none is given, as the BLE scale stand-in's. */
    static final int OHM = 500;
    /** Sex (1 male) and height (cm) that the scale works out composition for. */
    static final int[] REFERENCE = {1, 170};

    public final String deviceId;
    private final String cloud;
    private volatile MulticastSocket socket;

    /** deviceId: vendor, version, model and MAC (e.g. 1728010305 + 12 hex digits); cloud: base URL. */
    public WifiScale(String deviceId, String cloud) {
        this.deviceId = deviceId;
        this.cloud = cloud.endsWith("/") ? cloud : cloud + "/";
    }

    /** The scale is on the network and answers discovery until stop. */
    public WifiScale start() throws IOException {
        final MulticastSocket s = new MulticastSocket(PORT);
        s.joinGroup(InetAddress.getByName("224.0.0.251"));
        s.setSoTimeout(500);
        socket = s;
        Thread t = new Thread(() -> answer(s), "wifi scale mdns");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public void stop() {
        MulticastSocket s = socket;
        socket = null;
        if (s != null) s.close();
    }

    /** Someone of kg steps on the scale; the reading goes to the cloud. Returns the cloud's answer. */
    public String weigh(double kg) throws IOException {
        return weigh(kg, OHM);
    }

    /** Someone of kg with a whole-body impedance of ohm (0: no fat measured) steps on the scale. */
    public String weigh(double kg, int ohm) throws IOException {
        String sensors = sensor("02", String.valueOf(kg));
        if (ohm > 0) {
            float[] c = ScaleStandIn.composition(REFERENCE, (float) kg, ohm);
            sensors += "," + sensor("18", String.valueOf(ohm)) + "," + sensor("03", String.valueOf(c[0] / 10))
                    + "," + sensor("04", String.valueOf(c[1] / 10)) + "," + sensor("11", String.valueOf(c[2] / 10))
                    + "," + sensor("12", String.valueOf(c[3] / 10)) + "," + sensor("13", String.valueOf((int) c[4]));
        }
        String data = "[{\"sensors\":[" + sensors + "],\"valueCreateTime\":\""
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\"}]";
        HttpURLConnection c = (HttpURLConnection) new URL(cloud + "v1/datastreams/devices/" + deviceId).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("data=" + URLEncoder.encode(data, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try (java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            for (int n; in != null && (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        if (c.getResponseCode() >= 400) throw new IOException(c.getResponseCode() + " " + body);
        return body.toString("UTF-8");
    }

    private String sensor(String type, String value) {
        return "{\"sensor_id\":\"" + deviceId + "_" + type + "\",\"value\":\"" + value + "\"}";
    }

    private void answer(MulticastSocket s) {
        byte[] buf = new byte[9000];
        while (socket == s) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                s.receive(p);
                if (asksForUs(p.getData(), p.getLength())) {
                    byte[] reply = reply();
                    s.send(new DatagramPacket(reply, reply.length, InetAddress.getByName("224.0.0.251"), PORT));
                }
            } catch (SocketTimeoutException e) {
                // keep listening
            } catch (IOException e) {
                return;
            }
        }
    }

    /** A query (not an answer) with a question for the service type. */
    static boolean asksForUs(byte[] d, int len) {
        if (len < 12 || (d[2] & 0x80) != 0) return false;
        int questions = ((d[4] & 0xFF) << 8) | (d[5] & 0xFF), at = 12;
        for (int q = 0; q < questions && at < len; q++) {
            StringBuilder name = new StringBuilder();
            while (at < len && d[at] != 0 && (d[at] & 0xC0) == 0) {
                if (name.length() > 0) name.append('.');
                name.append(new String(d, at + 1, d[at] & 0xFF, StandardCharsets.US_ASCII));
                at += (d[at] & 0xFF) + 1;
            }
            at += (at < len && (d[at] & 0xC0) != 0) ? 2 : 1;
            at += 4;
            if (name.toString().equalsIgnoreCase(TYPE)) return true;
        }
        return false;
    }

    /** PTR type -> instance, then the instance's SRV and TXT records. */
    byte[] reply() {
        String instance = "Scale#" + deviceId.substring(deviceId.length() - 6) + "." + TYPE;
        String host = "scale-" + deviceId.substring(deviceId.length() - 6) + ".local";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{0, 0, (byte) 0x84, 0, 0, 0, 0, 3, 0, 0, 0, 0}, 0, 12);
        record(out, TYPE, 12, name(instance));
        ByteArrayOutputStream srv = new ByteArrayOutputStream();
        srv.write(new byte[]{0, 0, 0, 0, (byte) (8000 >> 8), (byte) (8000 & 0xFF)}, 0, 6);
        byte[] target = name(host);
        srv.write(target, 0, target.length);
        record(out, instance, 33, srv.toByteArray());
        ByteArrayOutputStream txt = new ByteArrayOutputStream();
        for (String s : new String[]{"ID=" + deviceId, "Seed=1"}) {
            txt.write(s.length());
            txt.write(s.getBytes(StandardCharsets.US_ASCII), 0, s.length());
        }
        record(out, instance, 16, txt.toByteArray());
        return out.toByteArray();
    }

    private static void record(ByteArrayOutputStream out, String owner, int type, byte[] data) {
        byte[] n = name(owner);
        out.write(n, 0, n.length);
        out.write(new byte[]{0, (byte) type, 0, 1, 0, 0, 0x11, (byte) 0x94, (byte) (data.length >> 8), (byte) data.length}, 0, 10);
        out.write(data, 0, data.length);
    }

    private static byte[] name(String dotted) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String label : dotted.split("\\.")) {
            byte[] b = label.getBytes(StandardCharsets.US_ASCII);
            out.write(b.length);
            out.write(b, 0, b.length);
        }
        out.write(0);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        WifiScale scale = new WifiScale(args[0], args[1]).start();
        System.out.println("Wi-Fi scale " + scale.deviceId + " answers mDNS for " + TYPE);
        for (int i = 2; i < args.length; i++) System.out.println(scale.weigh(Double.parseDouble(args[i]), Integer.getInteger("scale.impedance", OHM)));
        Thread.currentThread().join();
    }
}
