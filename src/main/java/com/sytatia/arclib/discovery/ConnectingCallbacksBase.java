package com.sytatia.arclib.discovery;

/**
 * The callbacks shared by all interfaces that are notified while connecting to a device.
 */
@SuppressWarnings("unused")
public interface ConnectingCallbacksBase {
    /**
     * Failure kinds that are reported through connecting_error while connecting to a device.
     */
    enum ERROR {
        COULD_NOT_CONNECT,
        COMMAND,
        UPDATE,
        FIRMWARE_UPDATE_REQUIRED,
    }

    void connecting_error(ERROR err);

    void new_firmware(String product_version, String firmware_version);

    void firmware_progress(int percent_complete);

    void get_passcode();
}
