/*
 * Maps the running device to a DeviceModel in two stages. getPanelType switches on the build's
 * ModelType. Some types then ask PanelDetector for a panel string and match it by name, and others
 * check a chain of SMARTBuild flags. Unmatched strings and unlisted model types are logged as
 * warnings and yield DeviceModel.UNKNOWN rather than throwing. All methods are static and keep no
 * state.
 */
package app.board;

import app.ui.attrs.DeviceModel;

import android.content.Context;
import android.os.SMARTBuild;
import android.util.Log;

import com.norletor.commonframework.ModelType;
import com.norletor.commonframework.PanelDetector;

public class BoardUtils {

    /**
     * Matching is exact and case-sensitive against each constant's toString; a null panelType
     * never matches, because equals on a non-null string returns false for null.
     */
    private static DeviceModel parsePanelType(String panelType) {
        if (DeviceModel.Gen5.toString().equals(panelType)) {
            return DeviceModel.Gen5;
        }
        if (DeviceModel.BSq.toString().equals(panelType)) {
            return DeviceModel.BSq;
        }
        if (DeviceModel.MX.toString().equals(panelType)) {
            return DeviceModel.MX;
        }
        if (DeviceModel.R6.toString().equals(panelType)) {
            return DeviceModel.R6;
        }
        Log.w("BoardUtils", "Unknown panel type: " + panelType);
        return DeviceModel.UNKNOWN;
    }

    /**
     * isPhantomTrain is checked before isRoute56, and PHS is the fallback when neither flag is
     * set.
     */
    private static DeviceModel getPhantomPanelType() {
        if (SMARTBuild.isPhantomTrain()) {
            return DeviceModel.PHT;
        }
        if (SMARTBuild.isRoute56()) {
            return DeviceModel.Route56;
        }
        return DeviceModel.PHS;
    }

    /**
     * The first true flag wins, so a build reporting both isMXv3 and isMXv4 is classified as MXv3;
     * with no flag set the result is SilkRoad.
     */
    private static DeviceModel getMxPanelType() {
        if (SMARTBuild.isMXv3()) {
            return DeviceModel.MXv3;
        }
        if (SMARTBuild.isKashmirK2()) {
            return DeviceModel.KashmirK2;
        }
        if (SMARTBuild.isKashmirKX()) {
            return DeviceModel.KashmirKX;
        }

        if (SMARTBuild.isMXv4()) {
            return DeviceModel.MXv4;
        }

        return DeviceModel.SilkRoad;
    }

    public static DeviceModel getPanelType(Context context) {
        ModelType type = SMARTBuild.MODEL;
        switch (type) {
            case AM30:
            case AM40:
            case AM50:
                // Only these three model types use the Context; every other branch ignores it.
                return parsePanelType(PanelDetector.getPanelType(context));
            case iQM995:
                return getMxPanelType();
            case iQH811:
                return getPhantomPanelType();
            case iQV811:
                return DeviceModel.Dragon;
            default:
                Log.w("BoardUtils", "Unknown board model: " + type);
                return DeviceModel.UNKNOWN;
        }
    }

    /**
     * Tests the build model directly, without going through getPanelType's mapping.
     */
    public static boolean isIQM995() {
        return SMARTBuild.MODEL.equals(ModelType.iQM995);
    }
}
