// Stand-in for AIHelp's net.aihelp.config.enums.PushPlatform: the push service a token belongs to, by its number.
package net.aihelp.config.enums;

public enum PushPlatform {
    APNS(1), FIREBASE(2), JPUSH(3), GETUI(4), HUAWEI(5), ONE_SIGNAL(6);

    private final int value;

    PushPlatform(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The platform of a number, null for a number no platform has. */
    public static PushPlatform fromValue(int value) {
        for (PushPlatform p : values()) {
            if (p.value == value) return p;
        }
        return null;
    }
}
