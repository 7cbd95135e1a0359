/*
 * Spawns a WiresentityEntity and takes its renderer and model from the client. It then runs the
 * model's per-frame method m_6973_ with a fixed limb swing of 10 at amount 1, varying only the age
 * argument, and compares bone pitches with keyframe values at known clip times. The steps depend
 * on their order: walk first, then sprint once its state is started, then attack only after sprint
 * is stopped, because sprint replaces walk. At 20 ticks a second, age 2.5 is 0.125 s.
 */
package tobi.tbp.client.renderer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Game;
import net.minecraft.client.model.geom.ModelPart;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tobi.tbp.TheBrokenProgramm;
import tobi.tbp.client.model.Modelwires_;
import tobi.tbp.entity.WiresentityEntity;

class WiresentityRendererTest {
    @TempDir Path dir;

    /**
     * Reads a private ModelPart field of the model by its field name, for bones the model does not
     * expose.
     */
    private static ModelPart bone(Modelwires_<?> model, String name) throws Exception {
        Field f = Modelwires_.class.getDeclaredField(name);
        f.setAccessible(true);
        return (ModelPart) f.get(model);
    }

    /**
     * Converts the expected angle from degrees to radians and allows 1e-4 of error, which absorbs
     * values that are not round keyframe numbers, such as 15.0209.
     */
    private static void pitch(float degrees, ModelPart part) { assertEquals(Math.toRadians(degrees), part.f_104203_, 1e-4); }

    @Test
    void walkSprintAndAttackClipsMoveTheBones() throws Exception {
        Game game = Game.start(dir);
        try {
            WiresentityEntity wires = new WiresentityEntity(TheBrokenProgramm.WIRES.get(), game.player().m_9236_());
            WiresentityRenderer renderer = (WiresentityRenderer) Minecraft.m_91087_().m_91290_().m_114382_(wires);
            Modelwires_<WiresentityEntity> model = renderer.m_7200_();
            ModelPart arml = bone(model, "arml"), armr = bone(model, "armr"), footl = bone(model, "footl");

            // Walking: limb swing 10 at full amount is 250 ms into the 0.5 s cycle, its midpoint.
            model.m_6973_(wires, 10f, 1f, 0f, 0f, 0f);
            pitch(20, arml); pitch(-20, footl); pitch(15.0209f, armr);

            // Sprinting replaces the walk and runs on age: 2.5 ticks later is its 0.125 s midpoint.
            wires.sprintAnimationState.m_216977_(0);
            // At age 0 sprint is at its start, with the arm and foot at the opposite extremes from
            // the walk's midpoint.
            model.m_6973_(wires, 10f, 1f, 0f, 0f, 0f);
            pitch(-20, arml); pitch(20, footl);
            model.m_6973_(wires, 10f, 1f, 2.5f, 0f, 0f);
            pitch(20, arml); pitch(-20, footl);

            // The strike peaks at 0.125 s: arms swing, head pitches down, feet step back 4.
            wires.sprintAnimationState.m_216973_();
            wires.attackAnimationState.m_216977_(0);
            // Age 0 is the first frame of the strike, with the arm at 2.5 and the head at -2.5.
            model.m_6973_(wires, 10f, 1f, 0f, 0f, 0f);
            pitch(2.5f, arml); pitch(-2.5f, model.head);
            model.m_6973_(wires, 10f, 1f, 2.5f, 0f, 0f);
            pitch(32.5f, arml); pitch(-20, armr); pitch(22.5f, model.head);
            assertEquals(-4f, footl.f_104202_, 1e-4);
        } finally {
            game.close();
        }
    }
}
