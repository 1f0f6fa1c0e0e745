package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Stand-in for Minecraft's ServerLevel: the blocks that were set (air elsewhere), the game time and
 * the tick that posts LevelTickEvent.Post. The mixins of the mod are woven into it at build time.
 */
public class ServerLevel extends Level {

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final RandomSource random = new RandomSource();
    private long gameTime;

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state
                : BuiltInRegistries.BLOCK.get(ResourceLocation.parse("minecraft:air")).defaultBlockState();
    }

    /** Stores the new state, then tells onBlockStateChange, as the game does. */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        BlockState old = getBlockState(pos);
        blocks.put(pos.immutable(), state);
        onBlockStateChange(pos, old, state);
        return true;
    }

    /** Called after each block change; the game updates its points of interest here. */
    public void onBlockStateChange(BlockPos pos, BlockState oldState, BlockState newState) {
    }

    public long getGameTime() { return gameTime; }

    public RandomSource getRandom() { return random; }

    /** One game tick: the time moves on by one and the level's tick event is posted. */
    public void tick() {
        gameTime++;
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }
}
