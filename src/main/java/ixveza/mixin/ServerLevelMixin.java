/*
 * Hooks into every block state change on the server so that PMWeather fire appearing or turning
 * into air is forwarded to FirePollutionHandler. A cheap substring check on the registry ids
 * filters out most changes before the exact id comparisons.
 */
package ixveza.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ixveza.common.FirePollutionHandler;
import ixveza.compat.CompatibilityManager;

@Mixin(ServerLevel.class)
public class ServerLevelMixin {

    /**
     * Runs at the end of onBlockStateChange, after the change has been applied, and receives that
     * method's position and old and new states.
     */
    @Inject(
            method = "onBlockStateChange",
            at = @At("TAIL")
    )
    private void afterBlockStateChange(
            BlockPos pos,
            BlockState oldState,
            BlockState newState,
            CallbackInfo ci
    ) {
        if (!CompatibilityManager.ENABLED) return;
        String oldId = BuiltInRegistries.BLOCK.getKey(oldState.getBlock()).toString();
        String newId = BuiltInRegistries.BLOCK.getKey(newState.getBlock()).toString();

        // This is only a prefilter: any id containing "fire" passes, and the exact
        // "pmweather:fire" tests below decide what happens.
        if (!oldId.contains("fire") && !newId.contains("fire")) return;

        System.out.println("[Ixveza] [FIRE DETECT] " + oldId + " -> " + newId + " @ " + pos);

        // The cast through Object is needed because the mixin class is not itself a ServerLevel
        // subtype, while at runtime this code runs inside ServerLevel.
        if ((Object) this instanceof ServerLevel serverLevel) {

            // ============== FEU AJOUTÉ ==============
            if (newId.equals("pmweather:fire") && !oldId.equals("pmweather:fire")) {
                System.out.println("[Ixveza] [TEST] Je viens de détecter un feu PMWeather !");
                System.out.println("[Ixveza] [LEVEL MIXIN] ServerLevel détecté !");
                FirePollutionHandler.onFireDetected(serverLevel, pos);
            }

            // ============== FEU SUPPRIMÉ ==============
            if (oldId.equals("pmweather:fire") && newId.equals("minecraft:air")) {
                System.out.println("[Ixveza] [LEVEL MIXIN] Feu PMWeather supprimé !");
                FirePollutionHandler.onFireRemoved(serverLevel, pos);
            }

        } else {
            System.out.println("[Ixveza] [LEVEL MIXIN] PAS un ServerLevel !");
        }
    }
}
