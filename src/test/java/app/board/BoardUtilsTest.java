/*
 * Checks how BoardUtils.getPanelType turns the board model and ro.smart flags into a DeviceModel.
 * Each lookup first sets the static SMARTBuild.MODEL and overrides the given system properties.
 */
package app.board;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SMARTBuild;
import android.provider.Settings;

import com.norletor.commonframework.ModelType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import app.ui.attrs.DeviceModel;

@RunWith(RobolectricTestRunner.class)
public class BoardUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Overrides made earlier in a test stay in place, so each call adds its flags to those already
     * set.
     */
    private DeviceModel panelOf(ModelType model, String... flags) {
        SMARTBuild.MODEL = model;
        for (String flag : flags) {
            ShadowSystemProperties.override("ro.smart." + flag, "true");
        }
        return BoardUtils.getPanelType(context);
    }

    @Test
    public void appliancesAskThePanelDetector() {
        // For the AM30 and AM50 boards the panel comes from the smart_panel_type global setting.
        // There "Dragon" gives UNKNOWN, although an iQV811 maps to Dragon.
        Settings.Global.putString(context.getContentResolver(), "smart_panel_type", "BSq");
        assertEquals(DeviceModel.BSq, panelOf(ModelType.AM30));
        Settings.Global.putString(context.getContentResolver(), "smart_panel_type", "Dragon");
        assertEquals(DeviceModel.UNKNOWN, panelOf(ModelType.AM50));
    }

    @Test
    public void mxFlagsAreCheckedInOrder() {
        // Flags pile up, so the last call has all four set and still gets MXv3. So mxv3 wins over
        // kashmir_k2, kashmir_k2 over kashmir_kx, and kashmir_kx over mxv4.
        assertEquals(DeviceModel.SilkRoad, panelOf(ModelType.iQM995));
        assertEquals(DeviceModel.MXv4, panelOf(ModelType.iQM995, "mxv4"));
        assertEquals(DeviceModel.KashmirKX, panelOf(ModelType.iQM995, "kashmir_kx"));
        assertEquals(DeviceModel.KashmirK2, panelOf(ModelType.iQM995, "kashmir_k2"));
        assertEquals(DeviceModel.MXv3, panelOf(ModelType.iQM995, "mxv3"));
    }

    @Test
    public void phantomFlagsAreCheckedInOrder() {
        // The same holds for iQH811: with no flag it gives PHS, and with both flags set
        // phantom_train wins over route56.
        assertEquals(DeviceModel.PHS, panelOf(ModelType.iQH811));
        assertEquals(DeviceModel.Route56, panelOf(ModelType.iQH811, "route56"));
        assertEquals(DeviceModel.PHT, panelOf(ModelType.iQH811, "phantom_train"));
    }

    @Test
    public void fixedAndUnknownBoards() {
        assertEquals(DeviceModel.Dragon, panelOf(ModelType.iQV811));
        assertEquals(DeviceModel.UNKNOWN, panelOf(ModelType.UNKNOWN));
    }
}
