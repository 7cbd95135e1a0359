// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart, written for this project.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

/** One bone of a model: a pose (pivot in 1/16 block units, rotation in radians, scale), cubes and named children. */
public final class ModelPart {
    /** x, y, z: pivot offset from the parent */
    public float f_104200_, f_104201_, f_104202_;
    /** xRot, yRot, zRot */
    public float f_104203_, f_104204_, f_104205_;
    /** xScale, yScale, zScale */
    public float f_233553_ = 1, f_233554_ = 1, f_233555_ = 1;
    /** visible */
    public boolean f_104207_ = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;
    private PartPose initialPose = PartPose.f_171404_;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    /** setInitialPose */
    public void m_233560_(PartPose pose) { initialPose = pose; }
    /** resetPose: back to the baked pose, scale 1 */
    public void m_233569_() { m_171322_(initialPose); }
    /** loadPose */
    public void m_171322_(PartPose p) {
        f_104200_ = p.f_171405_; f_104201_ = p.f_171406_; f_104202_ = p.f_171407_;
        f_104203_ = p.f_171408_; f_104204_ = p.f_171409_; f_104205_ = p.f_171410_;
        f_233553_ = f_233554_ = f_233555_ = 1;
    }
    /** hasChild */
    public boolean m_233562_(String name) { return children.containsKey(name); }
    /** getChild */
    public ModelPart m_171324_(String name) {
        ModelPart part = children.get(name);
        if (part == null) throw new NoSuchElementException("Can't find part " + name);
        return part;
    }
    /** getAllParts: this part and every descendant, parents first */
    public Stream<ModelPart> m_171331_() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_));
    }
    /** offsetPos */
    public void m_252854_(Vector3f v) { f_104200_ += v.x(); f_104201_ += v.y(); f_104202_ += v.z(); }
    /** offsetRotation */
    public void m_253123_(Vector3f v) { f_104203_ += v.x(); f_104204_ += v.y(); f_104205_ += v.z(); }

    /** translateAndRotate: applies this part's pose to the stack */
    public void m_104299_(PoseStack stack) {
        stack.m_252880_(f_104200_ / 16f, f_104201_ / 16f, f_104202_ / 16f);
        if (f_104203_ != 0 || f_104204_ != 0 || f_104205_ != 0)
            stack.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        if (f_233553_ != 1 || f_233554_ != 1 || f_233555_ != 1) stack.m_85841_(f_233553_, f_233554_, f_233555_);
    }

    /** render: this part's cubes and then its children, each through its own pose */
    public void m_104306_(PoseStack stack, VertexConsumer consumer, int light, int overlay,
                          float red, float green, float blue, float alpha) {
        if (!f_104207_ || cubes.isEmpty() && children.isEmpty()) return;
        stack.m_85836_();
        m_104299_(stack);
        PoseStack.Pose pose = stack.m_85850_();
        for (Cube cube : cubes) cube.m_171332_(pose, consumer, light, overlay, red, green, blue, alpha);
        for (ModelPart child : children.values()) child.m_104306_(stack, consumer, light, overlay, red, green, blue, alpha);
        stack.m_85849_();
    }

    /** A box with its six textured faces, corners in 1/16 block units. */
    public static final class Cube {
        private final Polygon[] polygons;

        public Cube(int texU, int texV, float x, float y, float z, float w, float h, float d, float texW, float texH) {
            float x0 = x, y0 = y, z0 = z, x1 = x + w, y1 = y + h, z1 = z + d;
            // Box texture layout: a row of side faces (west, north, east, south) under the down and up faces.
            float u0 = texU, u1 = texU + d, u2 = texU + d + w, u3 = texU + d + w + w, u4 = texU + d + w + d, u5 = texU + d + w + d + w;
            float v0 = texV, v1 = texV + d, v2 = texV + d + h;
            polygons = new Polygon[] {
                new Polygon(new float[] {x1, y0, z1, x0, y0, z1, x0, y0, z0, x1, y0, z0}, u1, v0, u2, v1, texW, texH, 0, -1, 0),
                new Polygon(new float[] {x1, y1, z0, x0, y1, z0, x0, y1, z1, x1, y1, z1}, u2, v1, u3, v0, texW, texH, 0, 1, 0),
                new Polygon(new float[] {x0, y0, z0, x0, y0, z1, x0, y1, z1, x0, y1, z0}, u0, v1, u1, v2, texW, texH, -1, 0, 0),
                new Polygon(new float[] {x1, y0, z0, x0, y0, z0, x0, y1, z0, x1, y1, z0}, u1, v1, u2, v2, texW, texH, 0, 0, -1),
                new Polygon(new float[] {x1, y0, z1, x1, y0, z0, x1, y1, z0, x1, y1, z1}, u2, v1, u4, v2, texW, texH, 1, 0, 0),
                new Polygon(new float[] {x0, y0, z1, x1, y0, z1, x1, y1, z1, x0, y1, z1}, u4, v1, u5, v2, texW, texH, 0, 0, 1)
            };
        }

        /** compile: emits the four corners of every face through the pose */
        public void m_171332_(PoseStack.Pose pose, VertexConsumer consumer, int light, int overlay,
                              float red, float green, float blue, float alpha) {
            Matrix4f m = pose.m_252922_();
            Matrix3f nm = pose.m_252943_();
            for (Polygon p : polygons) {
                Vector3f n = nm.transform(new Vector3f(p.nx, p.ny, p.nz));
                for (int i = 0; i < 4; i++) {
                    Vector4f v = m.transform(new Vector4f(p.pos[i * 3] / 16f, p.pos[i * 3 + 1] / 16f, p.pos[i * 3 + 2] / 16f, 1f));
                    consumer.m_5954_(v.x(), v.y(), v.z(), red, green, blue, alpha, p.uv[i * 2], p.uv[i * 2 + 1],
                            overlay, light, n.x(), n.y(), n.z());
                }
            }
        }
    }

    /** One face: four corners with their texture coordinates (0..1) and the face normal. */
    static final class Polygon {
        final float[] pos, uv = new float[8];
        final float nx, ny, nz;

        Polygon(float[] pos, float ua, float va, float ub, float vb, float texW, float texH, float nx, float ny, float nz) {
            this.pos = pos;
            this.nx = nx; this.ny = ny; this.nz = nz;
            float[] us = {ub, ua, ua, ub}, vs = {vb, vb, va, va};
            for (int i = 0; i < 4; i++) { uv[i * 2] = us[i] / texW; uv[i * 2 + 1] = vs[i] / texH; }
        }
    }
}
