/*
 * Holds one scan result for the scan and bind screens: the Bluetooth device, its raw scan record,
 * signal strength, the hex manufacturer data split into device id and payload, and a classified
 * DeviceType. A BleScan fills it in, and DeviceUtils.changeDeviceId later rewrites the id in
 * place. Screens attach extra state through the object, selection and resqustServer fields.
 * Equality and hashing follow the Bluetooth address, so a device seen again in a later scan
 * matches the one already in a list or set.
 */
package drarebex.blelib.model;

import android.bluetooth.BluetoothDevice;

/**
 * A device found by a scan. manuData[0] is its device id (vendor, version and model from the
 * advert, then the MAC; see DeviceUtils.changeDeviceId) and manuData[1] the advert's payload after
 * those first five bytes (a broadcast scale's reading), "" when there is none. Devices are equal
 * when their Bluetooth addresses are.
 */
public class BleDevice {

    /**
     * Kinds of device. BroadCasterName lists, dash-separated, the advertised names of the kind;
     * TypeIndex is the number stored for the kind with a bound device.
     */
    public enum DeviceType {
        NullScale("", 0),
        CloudScale("cloud scale-cloud fat scale", 1),
        SportScale("band-bracelet-watch-sport-fit", 2),
        WiFiFatScale("wifi scale", 3),
        BroadWeightScale("weight scale", 4),
        BroadFatScaleAC("fat scale ac", 5),
        BroadBodyScale("body scale", 6),
        BroadFatScaleDC("fat scale dc", 7),
        BleWeightScale("ble weight scale", 8),
        BleFatScaleAC("ble fat scale ac", 9),
        BleFatScaleDC("ble fat scale dc", 10),
        BleFatSuperScale("ble super fat scale", 11),
        BleFatHeartScale("ble heart fat scale", 12),
        BleFatSuperScale2("ble super fat scale 2", 13),
        BodyBroadScale("body broadcast-body broad", 14),
        BodyScale("body", 15),
        FatScale("fat-body fat-fat analyzer", 16),
        FoodScale("food scale", 17),
        GrowthScale("growth-baby", 18),
        FatAlarmScale("fat alarm", 19),
        EightBodyScale("eight electrode", 20),
        BodyAlarmScale("body alarm", 21),
        Eqi99Scale("eqi-99", 22),
        Eqi912Scale("eqi-912", 23);

        public final String BroadCasterName;
        public final int TypeIndex;

        DeviceType(String broadCasterName, int typeIndex) {
            BroadCasterName = broadCasterName;
            TypeIndex = typeIndex;
        }
    }

    /**
     * Strongest signal first.
     */
    public static java.util.Comparator<BleDevice> Comparator = new java.util.Comparator<BleDevice>() {
        @Override
        public int compare(BleDevice a, BleDevice b) {
            // Subtracts the signal strengths, which are negative dBm values. For example, a at -70
            // and b at -40 give -40 - -70 = 30, so b sorts ahead of a.
            return b.rssi - a.rssi;
        }
    };

    private BluetoothDevice bluetoothDevice;
    /**
     * Set from the constructor's scanRecord. ScannerServiceParser.decodeManufacturer reads a
     * record of this shape.
     */
    private byte[] broadCast;
    private int rssi;
    /**
     * Null until setManuData is called, so callers such as DeviceUtils.changeDeviceId check for
     * null first.
     */
    private String[] manuData;
    /**
     * Set only for adverts that carry TMall Genie manufacturer data.
     */
    private TaoBaoBean taoBaoBean;
    /**
     * Starts as NullScale (type index 0) until a scan classifies the device.
     */
    private DeviceType deviceType = DeviceType.NullScale;
    private Object object;
    private boolean selected;
    private boolean resqustServer;

    public BleDevice() {
    }

    public BleDevice(BluetoothDevice bluetoothDevice, byte[] scanRecord, int rssi) {
        this.bluetoothDevice = bluetoothDevice;
        this.broadCast = scanRecord;
        this.rssi = rssi;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    /**
     * The raw scan record.
     */
    public byte[] getBroadCast() {
        return broadCast;
    }

    public void setBroadCast(byte[] broadCast) {
        this.broadCast = broadCast;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String[] getManuData() {
        return manuData;
    }

    /**
     * Takes the manufacturer data as hex text.
     */
    public void setManuData(String hex) {
        // Splits off the payload after the first ten hex digits (five bytes). For example,
        // "0001010113ABCD" gives the id "0001010113" and the payload "ABCD"; ten digits or fewer
        // give "". A null hex throws.
        manuData = new String[]{hex, hex.length() > 10 ? hex.substring(10) : ""};
    }

    public TaoBaoBean getTaoBaoBean() {
        return taoBaoBean;
    }

    public void setTaoBaoBean(TaoBaoBean taoBaoBean) {
        this.taoBaoBean = taoBaoBean;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * What the screens learn about the device, e.g. its DeviceSensor from the server.
     */
    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isResqustServer() {
        return resqustServer;
    }

    public void setResqustServer(boolean resqustServer) {
        this.resqustServer = resqustServer;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BleDevice)) return false;
        BleDevice other = (BleDevice) o;
        // When either side has no BluetoothDevice, falls back to identity so that no address is
        // read from null.
        if (bluetoothDevice == null || other.bluetoothDevice == null) return this == o;
        return bluetoothDevice.getAddress().equals(other.bluetoothDevice.getAddress());
    }

    @Override
    public int hashCode() {
        // Matches equals: equal addresses hash alike. Devices without a BluetoothDevice all hash
        // to 0, which still agrees with identity equality.
        return bluetoothDevice == null ? 0 : bluetoothDevice.getAddress().hashCode();
    }
}
