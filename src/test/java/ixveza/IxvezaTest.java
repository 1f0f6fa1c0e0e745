/*
 * Each test loads the mod through ModLoader with chosen mod ids, builds fresh ServerLevel objects,
 * drives them by setting blocks and calling tick, then reads the block above FIRE to see whether
 * pollution was placed. FirePollutionHandler keeps its fire list in a static field, so entries
 * from earlier tests stay, but they belong to other levels and are skipped when these levels tick.
 */
package ixveza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModLoader;

import ixveza.api.PollutionAPI;
import ixveza.api.PollutionData;
import ixveza.compat.CompatibilityManager;

/** The mod's jobs, through the stand-in loader, the woven ServerLevel and its ticks. */
class IxvezaTest {

    private static final BlockPos FIRE = new BlockPos(3, 70, -5);
    /**
     * The kind of each emission is random, 70% carbon and 30% sulfur, so checks accept either id.
     */
    private static final Set<String> POLLUTION = Set.of("adpother:carbon", "adpother:sulfur");

    private static BlockState state(String id) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id)).defaultBlockState();
    }

    /**
     * A position that was never set reads as air, so this gives "minecraft:air" when nothing was
     * placed.
     */
    private static String above(ServerLevel level) {
        return BuiltInRegistries.BLOCK.getKey(level.getBlockState(FIRE.above()).getBlock()).toString();
    }

    private static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /** Loads the mod with both mods present, and sets a fire in a new level. */
    private static ServerLevel levelWithFire() throws Exception {
        // Each load refills ModList and constructs the mod again, so ENABLED follows the ids given
        // here, while the handler joins the event bus only on the first load.
        ModLoader.load("pmweather", "adpother");
        ServerLevel level = new ServerLevel();
        // Registering this fire emits at once into the air above it.
        level.setBlockAndUpdate(FIRE, state("pmweather:fire"));
        return level;
    }

    @Test
    void startEnablesOnlyWithBothModsAndAFireThenPlacesNothing() throws Exception {
        ModLoader.load("pmweather", "adpother");
        assertTrue(CompatibilityManager.ENABLED);

        // Without adpother, ENABLED turns false, so neither the placement nor the 1200 ticks below
        // put anything above the fire.
        ModLoader.load("pmweather");
        assertFalse(CompatibilityManager.ENABLED);
        ServerLevel level = new ServerLevel();
        level.setBlockAndUpdate(FIRE, state("pmweather:fire"));
        tick(level, 1200);
        assertEquals("minecraft:air", above(level));
    }

    @Test
    void fireEmitsAtOnceOnlyIntoAirAndOnceWhenDetectedAgain() throws Exception {
        ServerLevel level = levelWithFire();
        assertTrue(POLLUTION.contains(above(level)), above(level));

        level.setBlockAndUpdate(FIRE.above(), state("minecraft:air"));
        // Stone does not take the fire out of tracking, so relighting hits the duplicate check and
        // emits nothing.
        level.setBlockAndUpdate(FIRE, state("minecraft:stone"));
        level.setBlockAndUpdate(FIRE, state("pmweather:fire"));
        assertEquals("minecraft:air", above(level));

        // A new level gets its own entry, but stone above blocks the emission.
        ServerLevel blocked = new ServerLevel();
        blocked.setBlockAndUpdate(FIRE.above(), state("minecraft:stone"));
        blocked.setBlockAndUpdate(FIRE, state("pmweather:fire"));
        assertEquals("minecraft:stone", above(blocked));
    }

    @Test
    void removedFireEmitsNoMoreAndIsTrackedAnewWhenLitAgain() throws Exception {
        ServerLevel level = levelWithFire();
        // Air removes the entry, so relighting is a new fire that emits at once.
        level.setBlockAndUpdate(FIRE, state("minecraft:air"));
        level.setBlockAndUpdate(FIRE.above(), state("minecraft:air"));
        level.setBlockAndUpdate(FIRE, state("pmweather:fire"));
        assertTrue(POLLUTION.contains(above(level)), above(level));

        // Water leaves the entry tracked; at gameTime 1200 the check finds no fire, drops the
        // entry and places nothing.
        level.setBlockAndUpdate(FIRE, state("minecraft:water"));
        level.setBlockAndUpdate(FIRE.above(), state("minecraft:air"));
        tick(level, 1200);
        assertEquals("minecraft:air", above(level));
        level.setBlockAndUpdate(FIRE, state("pmweather:fire"));
        assertTrue(POLLUTION.contains(above(level)), above(level));
    }

    @Test
    void trackedFireEmitsAgainAfter1200TicksOfItsOwnLevel() throws Exception {
        ServerLevel level = levelWithFire();
        ServerLevel other = new ServerLevel();
        level.setBlockAndUpdate(FIRE.above(), state("minecraft:air"));

        // Ticks of another level do not advance this fire.
        tick(other, 1200);
        // The fire was registered at gameTime 0, so its next check is 1200; 1199 ticks fall one
        // short.
        tick(level, 1199);
        assertEquals("minecraft:air", above(level));
        tick(level, 1);
        assertTrue(POLLUTION.contains(above(level)), above(level));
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
