package tobi.tbp.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * The Wires: a tall, thin figure of wire-wrapped limbs with a small head on a long neck. Units are
 * 1/16 block with y pointing down; the feet stand at y 24 and the top of the head is at y -21, so at
 * the renderer's 1.6 scale the model fills the 1.5 x 4.5 hitbox. root_ stays at the zero pose and
 * holds every other bone; the bone names are the ones wires_Animation drives.
 */
public class Modelwires_<T extends Entity> extends EntityModel<T> {
	// Baked with EntityRendererProvider.Context in the renderer and passed to the constructor.
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("thebrokenprogramm", "wiresentity"), "main");
	private final ModelPart root_;
	/**
	 * Pivot at the base of the neck. The face is the front (z -2) of the skull box, x -9..-3 and
	 * y -15..-9 in head space; the eye and mouth cubes drawn over it use the same coordinates.
	 */
	public final ModelPart head;
	private final ModelPart arml;
	private final ModelPart armr;
	private final ModelPart footl;
	private final ModelPart footr;

	public Modelwires_(ModelPart root) {
		this.root_ = root.m_171324_("root_");
		this.head = this.root_.m_171324_("head");
		this.arml = this.root_.m_171324_("arml");
		this.armr = this.root_.m_171324_("armr");
		this.footl = this.root_.m_171324_("footl");
		this.footr = this.root_.m_171324_("footr");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Torso with a narrow pelvis and three loose wires along it.
		PartDefinition root_ = partdefinition.m_171599_("root_", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-3.5F, -6.0F, -2.0F, 7.0F, 12.0F, 4.0F)
			.m_171514_(0, 16).m_171481_(-2.5F, 4.0F, -1.5F, 5.0F, 3.0F, 3.0F)
			.m_171514_(24, 0).m_171481_(-4.0F, -5.0F, -2.5F, 0.5F, 10.0F, 0.5F)
			.m_171514_(24, 0).m_171481_(3.5F, -4.0F, -2.5F, 0.5F, 9.0F, 0.5F)
			.m_171514_(28, 0).m_171481_(-1.5F, -6.0F, 2.0F, 0.5F, 13.0F, 0.5F), PartPose.f_171404_);

		// Skull on a long neck, with two wires hanging from its underside.
		PartDefinition head = root_.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(0, 28).m_171481_(-9.0F, -15.0F, -2.0F, 6.0F, 6.0F, 6.0F)
			.m_171514_(24, 28).m_171481_(-6.5F, -9.0F, 0.5F, 1.0F, 9.0F, 1.0F)
			.m_171514_(28, 28).m_171481_(-8.5F, -9.0F, 2.5F, 0.5F, 5.0F, 0.5F)
			.m_171514_(28, 28).m_171481_(-3.5F, -9.0F, 1.0F, 0.5F, 4.0F, 0.5F), PartPose.m_171419_(6.0F, -6.0F, -1.0F));

		// Long arms reaching past the hips: upper arm, forearm, two fingers and an outer wire.
		PartDefinition arml = root_.m_171599_("arml", CubeListBuilder.m_171558_().m_171514_(0, 40).m_171481_(0.0F, -1.0F, -1.0F, 2.0F, 12.0F, 2.0F)
			.m_171514_(8, 40).m_171481_(0.25F, 11.0F, -0.75F, 1.5F, 11.0F, 1.5F)
			.m_171514_(16, 40).m_171481_(0.25F, 22.0F, -0.75F, 0.5F, 4.0F, 0.5F)
			.m_171514_(16, 40).m_171481_(1.25F, 22.0F, 0.25F, 0.5F, 3.0F, 0.5F)
			.m_171514_(20, 40).m_171481_(2.5F, 0.0F, -0.25F, 0.5F, 16.0F, 0.5F), PartPose.m_171419_(4.5F, -5.0F, 0.0F));

		PartDefinition armr = root_.m_171599_("armr", CubeListBuilder.m_171558_().m_171514_(0, 40).m_171481_(-2.0F, -1.0F, -1.0F, 2.0F, 12.0F, 2.0F)
			.m_171514_(8, 40).m_171481_(-1.75F, 11.0F, -0.75F, 1.5F, 11.0F, 1.5F)
			.m_171514_(16, 40).m_171481_(-0.75F, 22.0F, -0.75F, 0.5F, 4.0F, 0.5F)
			.m_171514_(16, 40).m_171481_(-1.75F, 22.0F, 0.25F, 0.5F, 3.0F, 0.5F)
			.m_171514_(20, 40).m_171481_(-3.0F, 0.0F, -0.25F, 0.5F, 16.0F, 0.5F), PartPose.m_171419_(-4.5F, -5.0F, 0.0F));

		// Legs from the hip at y 6: thigh, shin and a flat foot whose sole is at y 24.
		PartDefinition footl = root_.m_171599_("footl", CubeListBuilder.m_171558_().m_171514_(0, 56).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 9.0F, 2.0F)
			.m_171514_(8, 56).m_171481_(-0.75F, 9.0F, -0.75F, 1.5F, 8.0F, 1.5F)
			.m_171514_(16, 56).m_171481_(-1.5F, 17.0F, -3.0F, 3.0F, 1.0F, 4.0F), PartPose.m_171419_(2.0F, 6.0F, 0.0F));

		PartDefinition footr = root_.m_171599_("footr", CubeListBuilder.m_171558_().m_171514_(0, 56).m_171481_(-1.0F, 0.0F, -1.0F, 2.0F, 9.0F, 2.0F)
			.m_171514_(8, 56).m_171481_(-0.75F, 9.0F, -0.75F, 1.5F, 8.0F, 1.5F)
			.m_171514_(16, 56).m_171481_(-1.5F, 17.0F, -3.0F, 3.0F, 1.0F, 4.0F), PartPose.m_171419_(-2.0F, 6.0F, 0.0F));

		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	/**
	 * Left empty on purpose: the renderer animates the bones before calling this, so resetting
	 * poses here would undo its work.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// root_ holds every bone, so this draws the whole model.
		root_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
