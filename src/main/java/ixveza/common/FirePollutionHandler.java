/*
 * Tracks fire blocks reported by ServerLevelMixin in one static list and places a carbon or sulfur
 * block above each one. A fire gets pollution as soon as it is registered, then again every 1200
 * game ticks while its block is still "pmweather:fire". The post-tick handler scans the list for
 * the ticking level, and spawnPollution both places the block and reschedules or drops the entry.
 * Every entry point does nothing until CompatibilityManager.checkMods has set ENABLED to true.
 */
package ixveza.common;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import ixveza.compat.CompatibilityManager;

@EventBusSubscriber(modid = "ixveza")
public class FirePollutionHandler {

    /**
     * Shared by all levels, with entries keyed by level identity plus position; registerFire's
     * scan keeps at most one entry per pair.
     */
    private static final List<TrackedFire> FIRES = new ArrayList<>();

    private static class TrackedFire {
        private final ServerLevel level;
        private final BlockPos pos;
        private long nextCheckTime;

        public TrackedFire(ServerLevel level, BlockPos pos) {
            this.level = level;
            // Stores an immutable position so that a mutable BlockPos from the caller cannot later
            // change the stored key.
            this.pos = pos.immutable();
            this.nextCheckTime = level.getGameTime() + 1200L;
        }

        public ServerLevel getLevel() { return level; }
        public BlockPos getPos() { return pos; }
        public long getNextCheckTime() { return nextCheckTime; }

        /**
         * Counts from the current game time rather than the previous deadline, so a late check
         * pushes later checks back by the same amount.
         */
        public void scheduleNextCheck() {
            this.nextCheckTime = level.getGameTime() + 1200L;
        }
    }

    // ============================================================
    //  MÉTHODES UTILISÉES PAR ServerLevelMixin
    // ============================================================

    public static void onFireDetected(ServerLevel level, BlockPos pos) {
        if (!CompatibilityManager.ENABLED) return;
        registerFire(level, pos);
    }

    public static void onFireRemoved(ServerLevel level, BlockPos pos) {
        if (!CompatibilityManager.ENABLED) return;
        // Levels are compared by reference and positions by equals; an untracked position simply
        // removes nothing.
        FIRES.removeIf(fire -> fire.getLevel() == level && fire.getPos().equals(pos));
        System.out.println("[Ixveza] Feu retiré du suivi : " + pos);
    }

    // ============================================================
    //  TRACKING INTERNE
    // ============================================================

    public static void registerFire(ServerLevel level, BlockPos pos) {
        if (!CompatibilityManager.ENABLED) return;
        for (TrackedFire fire : FIRES) {
            if (fire.getLevel() == level && fire.getPos().equals(pos)) return;
        }

        // The constructor sets the first deadline, but spawnPollution below resets it from the
        // same game time, so the effect is the same.
        TrackedFire fire = new TrackedFire(level, pos);
        FIRES.add(fire);
        System.out.println("[Ixveza] Nouveau feu suivi : " + pos);

        // Emits once immediately; if the block there is not the PMWeather fire, this also drops
        // the entry it just added.
        spawnPollution(fire);
    }

    // ============================================================
    //  TICK MANAGER → compteur + application
    // ============================================================

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        if (!CompatibilityManager.ENABLED) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        updateFireTimers(level);
    }

    private static void updateFireTimers(ServerLevel level) {
        // Iterates backwards because spawnPollution may remove the current entry, and removing
        // index i leaves the unvisited lower indices in place.
        for (int i = FIRES.size() - 1; i >= 0; i--) {
            TrackedFire fire = FIRES.get(i);

            // Each level's tick handles only its own fires, so each fire is checked once per tick
            // of its level.
            if (fire.getLevel() != level) continue;

            if (level.getGameTime() % 200 == 0)
                System.out.println("[Ixveza] [DEBUG] gameTime = "
                        + level.getGameTime()
                        + " | nextCheck = "
                        + fire.getNextCheckTime());
            // Uses >= so a skipped tick still fires the check; for example, a fire registered at
            // tick 5000 is due at 6200, runs then and is rescheduled to 7400.
            if (level.getGameTime() >= fire.getNextCheckTime()) {
                System.out.println("[Ixveza] [DEBUG] Les 60 secondes sont écoulées !");
                spawnPollution(fire);
            }
        }
    }

    // ============================================================
    //  PLACEMENT DE LA POLLUTION
    // ============================================================

    private static void spawnPollution(TrackedFire fire) {
        System.out.println("[Ixveza] [DEBUG] spawnPollution appelée !");

        ServerLevel level = fire.getLevel();
        BlockPos firePos = fire.getPos();

        String blockId = BuiltInRegistries.BLOCK.getKey(level.getBlockState(firePos).getBlock()).toString();

        // The fire may have become a block other than air, which ServerLevelMixin does not report,
        // so the entry is dropped here.
        if (!blockId.equals("pmweather:fire")) {
            System.out.println("[Ixveza] Le feu n'existe plus.");
            FIRES.remove(fire);
            return;
        }

        BlockPos pollutionPos = firePos.above();

        // Only an air block above the fire is replaced; if it is occupied, nothing is placed but
        // the fire is still rescheduled.
        if (level.getBlockState(pollutionPos).isAir()) {
            RandomSource random = level.getRandom();
            // nextFloat returns a value in [0, 1), so about 70% of placements are carbon and 30%
            // are sulfur.
            String pollutionId = random.nextFloat() < 0.7f
                    ? "adpother:carbon"
                    : "adpother:sulfur";

            Block pollution = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(pollutionId));
            level.setBlockAndUpdate(pollutionPos, pollution.defaultBlockState());

            System.out.println("[Ixveza] Pollution créée : " + pollutionId + " @ " + pollutionPos);
        } else {
            System.out.println("[Ixveza] Impossible de créer la pollution (bloc occupé)");
        }

        fire.scheduleNextCheck();
    }
}
