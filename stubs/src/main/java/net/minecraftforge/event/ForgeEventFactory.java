// Stand-in for Forge's net.minecraftforge.event.ForgeEventFactory, written for this project.
package net.minecraftforge.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public class ForgeEventFactory {
    /** Whether a mob may change blocks: the level's mobGriefing game rule (no mod here overrides it per entity). */
    @SuppressWarnings("unchecked")
    public static boolean getMobGriefingEvent(Level level, Entity entity) {
        GameRules.Key<?> rule = GameRules.key("mobGriefing");
        return rule == null || level.m_46469_().m_46207_((GameRules.Key<GameRules.BooleanValue>) rule);
    }
}
