package ixveza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.ModLoader;

import ixveza.api.PollutionAPI;
import ixveza.api.PollutionData;
import ixveza.compat.CompatibilityManager;

/** The mod's jobs, through the stand-in loader and a stand-in level. */
class IxvezaTest {

    private static final BlockPos FIRE = new BlockPos(3, 70, -5);

    @Test
    void startEnablesOnlyWithBothMods() throws Exception {
        ModLoader.load("pmweather", "adpother");
        assertTrue(CompatibilityManager.ENABLED);

        ModLoader.load("pmweather");
        assertFalse(CompatibilityManager.ENABLED);
    }

    @Test
    void apiReadsZeroPollution() {
        PollutionData data = PollutionAPI.getPollution(new ServerLevel(), FIRE);
        assertEquals(0, data.getCarbon());
        assertEquals(0, data.getSulfur());
        assertEquals(0, data.getTotal());
        assertEquals("PollutionData{carbon=0, sulfur=0}", data.toString());
    }
}
