// Stand-in for the board's build information (the device's own framework, not served). It hands
// on to the platform's system properties, so that a run chooses the board: ro.smart.model names
// the model (read once, as Build does), and each flag is a boolean property of its own.
package android.os;

import com.norletor.commonframework.ModelType;

public class SMARTBuild {
    public static ModelType MODEL = ModelType.fromName(SystemProperties.get("ro.smart.model"));

    public static boolean isPhantomTrain() {
        return SystemProperties.getBoolean("ro.smart.phantom_train", false);
    }

    public static boolean isRoute56() {
        return SystemProperties.getBoolean("ro.smart.route56", false);
    }

    public static boolean isMXv3() {
        return SystemProperties.getBoolean("ro.smart.mxv3", false);
    }

    public static boolean isMXv4() {
        return SystemProperties.getBoolean("ro.smart.mxv4", false);
    }

    public static boolean isKashmirK2() {
        return SystemProperties.getBoolean("ro.smart.kashmir_k2", false);
    }

    public static boolean isKashmirKX() {
        return SystemProperties.getBoolean("ro.smart.kashmir_kx", false);
    }
}
