package com.zentetor.welrera.sdk.device;

/**
 * Holds the strings reported by the device. Every field is final and set once in the constructor.
 */
public class DeviceInfo {
    public final static String MODE_UPDATER = "UPGRADE";
    public final String SERIAL;
    public final String VERSION;
    public final String FIRMWARE_VERSION;
    public final String PART_NUMBER;
    public final String SERIAL_LEPTON;
    public final String QR_LEPTON;
    public final String VERSION_FACTORY_ESW;
    public final String VERSION_OPERATION_ESW;
    public final String VERSION_UPDATER_ESW;
    public final String VERSION_API;
    public final String VERSION_SOURCE;
    public final String MODE;

    /**
     * Constructor
     *
     * @param SERIAL                serial number of WelreRa device.
     * @param VERSION               version of the WelreRa device.
     * @param FIRMWARE_VERSION      firmware version of the WelreRa device.
     * @param PART_NUMBER           part number of the WelreRa device.
     * @param SERIAL_LEPTON         serial number of Lepton sensor.
     * @param QR_LEPTON             QR code of the Lepton sensor.
     * @param VERSION_FACTORY_ESW   Version of factory ESW (Embedded software) on WelreRa device
     * @param VERSION_OPERATION_ESW Version of operational ESW on WelreRa device
     * @param VERSION_UPDATER_ESW   Version of updater ESW on WelreRa device
     * @param VERSION_API           Version of API currently using
     * @param VERSION_SOURCE        Version of source file
     * @param MODE                  Provides in which mode are working
     */
    public DeviceInfo(String SERIAL, String VERSION, String FIRMWARE_VERSION, String PART_NUMBER,
                      String SERIAL_LEPTON, String QR_LEPTON, String VERSION_FACTORY_ESW,
                      String VERSION_OPERATION_ESW, String VERSION_UPDATER_ESW, String VERSION_API,
                      String VERSION_SOURCE, String MODE) {
        this.SERIAL = SERIAL;
        this.VERSION = VERSION;
        this.FIRMWARE_VERSION = FIRMWARE_VERSION;
        this.PART_NUMBER = PART_NUMBER;
        this.SERIAL_LEPTON = SERIAL_LEPTON;
        this.QR_LEPTON = QR_LEPTON;
        this.VERSION_FACTORY_ESW = VERSION_FACTORY_ESW;
        this.VERSION_OPERATION_ESW = VERSION_OPERATION_ESW;
        this.VERSION_UPDATER_ESW = VERSION_UPDATER_ESW;
        this.VERSION_API = VERSION_API;
        this.VERSION_SOURCE = VERSION_SOURCE;
        this.MODE = MODE;
    }

    /**
     * Only serials starting with "F07" count as latest. A null serial throws NullPointerException.
     */
    public static boolean isLatestModel(final String serial) {
        return serial.startsWith("F07");
    }

    /**
     * "F07" and "F05" serials and the exact string "SIM SNB" map to Mantis. Every other serial,
     * including an empty one, maps to Iditarod. A null SERIAL throws.
     */
    public Generation getGeneration() {
        boolean mantisSerial = SERIAL.startsWith("F07") || SERIAL.startsWith("F05");
        boolean simulator = SERIAL.equals("SIM SNB");
        if (mantisSerial || simulator) {
            return Generation.Mantis;
        }
        return Generation.Iditarod;
    }

    public boolean isLatestModel() {
        return DeviceInfo.isLatestModel(SERIAL);
    }

    /**
     * Both generations give a 3:4 frame: 480/640 = 1080/1440 = 0.75.
     */
    public enum Generation {
        Iditarod,
        Mantis;

        public int getImageWidth() {
            // Anything not Iditarod gets the Mantis size, so a new constant would silently take
            // 1080 x 1440.
            return equals(Iditarod) ? 480 : 1080;
        }

        public int getImageHeight() {
            return equals(Iditarod) ? 640 : 1440;
        }
    }

}
