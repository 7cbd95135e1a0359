/*
 * Starts a game and takes the part tree registered under Modelwires_.LAYER_LOCATION from the
 * client's model set. It builds the model over that tree and then asserts that each bone keyed in
 * the walk, sprint, attack and idle clips matches some part of the tree, naming the missing bone
 * on failure. Without that, a clip would animate a bone the model never baked. The game is closed
 * in finally, even when an assertion fails.
 */
package tobi.tbp.client.model;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.main.Game;
import net.minecraft.client.model.geom.ModelPart;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tobi.tbp.client.model.animations.wires_Animation;

class ModelwiresTest {
    @TempDir Path dir;

    @Test
    void registeredLayerBakesEveryBoneTheAnimationsName() {
        Game game = Game.start(dir);
        try {
            ModelPart root = Minecraft.m_91087_().m_91290_().modelSet().m_171103_(Modelwires_.LAYER_LOCATION);
            // The constructor has to succeed on the baked tree before the bone names are checked.
            new Modelwires_<>(root);
            for (AnimationDefinition clip : List.of(wires_Animation.walk_loop, wires_Animation.sprint_loop, wires_Animation.attack, wires_Animation.idle))
                for (String bone : clip.boneAnimations().keySet())
                    assertTrue(root.m_171331_().anyMatch(p -> p.m_233562_(bone)), bone);
        } finally {
            game.close();
        }
    }
}
