package host;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ModLoader;

import ixveza.api.PollutionAPI;

/**
 * Example run that plays the game server on the stand-ins: loads the mod with the mod ids given
 * (pmweather adpother when none), lights a fire in a level, ticks it, puts it out, and reads the API.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        ModLoader.load(args.length > 0 ? args : new String[] {"pmweather", "adpother"});
        ServerLevel level = new ServerLevel();
        BlockPos fire = new BlockPos(0, 64, 0);

        level.setBlockAndUpdate(fire, state("pmweather:fire"));
        printAbove(level, fire);
        level.setBlockAndUpdate(fire.above(), state("minecraft:air"));
        tick(level);
        printAbove(level, fire);
        level.setBlockAndUpdate(fire.above(), state("minecraft:air"));
        level.setBlockAndUpdate(fire, state("minecraft:air"));
        tick(level);
        printAbove(level, fire);
        System.out.println("PollutionAPI.getPollution(" + fire + ") = " + PollutionAPI.getPollution(level, fire));
    }

    private static BlockState state(String id) {
        return BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id)).defaultBlockState();
    }

    private static void tick(ServerLevel level) {
        for (int i = 0; i < 1200; i++) level.tick();
        System.out.println("1200 ticks, gameTime = " + level.getGameTime());
    }

    private static void printAbove(ServerLevel level, BlockPos fire) {
        System.out.println("Au-dessus du feu : " + BuiltInRegistries.BLOCK.getKey(level.getBlockState(fire.above()).getBlock()));
    }
}
