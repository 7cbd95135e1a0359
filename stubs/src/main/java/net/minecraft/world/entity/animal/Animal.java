// Stand-in for Minecraft's net.minecraft.world.entity.animal.Animal, written for this project.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/** A farm animal (cow, pig, sheep in the stand-in). */
public class Animal extends PathfinderMob {
    public Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
        f_21364_ = 1;
    }
}
