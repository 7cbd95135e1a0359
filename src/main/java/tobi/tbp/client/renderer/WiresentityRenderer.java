/*
 * Renders the wires entity at 1.6 times size with an animated model and draws two small eye glints
 * on its head. The glints are red while the entity is hunting and gray-green otherwise. Keyframe
 * clips from the entity's animation states run first, and phase-dependent head offsets are added
 * on top.
 */
package tobi.tbp.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import tobi.tbp.client.PortModelRender;
import tobi.tbp.client.model.Modelwires_;
import tobi.tbp.client.model.animations.wires_Animation;
import tobi.tbp.entity.WiresentityEntity;

public class WiresentityRenderer extends MobRenderer<WiresentityEntity, Modelwires_<WiresentityEntity>> {
	private final ModelPart eyeGlints = createEyeGlints();
	private final ResourceLocation entityTexture = new ResourceLocation("thebrokenprogramm", "textures/entities/wires_txtre.png");
	public WiresentityRenderer(EntityRendererProvider.Context renderManagerIn) {
		// The baked model is wrapped in AnimatedModel so clips and phase offsets run before the
		// base setup; 0.85 is the shadow radius given to the base renderer.
		super(renderManagerIn, new AnimatedModel(renderManagerIn.m_174023_(Modelwires_.LAYER_LOCATION)), 0.85f);
// Pushing, applying the head part's transform and popping keeps the glints fixed to the head
// without leaking that transform into other layers. A fixed packed light replaces the entity's
// light argument, so glint brightness ignores the surroundings, and the phase color tints a plain
// white block texture.
this.m_115326_(new RenderLayer<WiresentityEntity, Modelwires_<WiresentityEntity>>(this){ @Override public void m_6494_(PoseStack ps, MultiBufferSource b, int light, WiresentityEntity entity, float swing, float amount, float partial, float age, float yaw, float pitch){ int color=entity.getPhase()==WiresentityEntity.HUNTING ? 0xFFFF2525 : 0xFF6E8E83; ps.m_85836_(); this.m_117386_().head.m_104299_(ps); PortModelRender.render(eyeGlints, ps, b.m_6299_(RenderType.m_110488_(new ResourceLocation("textures/block/white_concrete.png"))), 0x00F00000, OverlayTexture.f_118083_, color); ps.m_85849_(); }}); }
/**
 * Two boxes, each 1.3 by 0.6 by 0.12, sit three units apart and are baked against a 16 by 16
 * texture; only the eyes child is returned.
 */
private static ModelPart createEyeGlints(){ MeshDefinition mesh=new MeshDefinition(); var root=mesh.m_171576_(); root.m_171599_("eyes", CubeListBuilder.m_171558_().m_171514_(0,0).m_171481_(-8.15f,-13.8f,-2.12f,1.3f,0.6f,0.12f).m_171514_(0,0).m_171481_(-5.15f,-13.8f,-2.12f,1.3f,0.6f,0.12f), PartPose.f_171404_); return LayerDefinition.m_171565_(mesh,16,16).m_171564_().m_171324_("eyes"); }
   
    @Override
    protected void m_7546_(WiresentityEntity entity, PoseStack poseStack, float partialTicks) {
        float scale = 1.6f;
        poseStack.m_85841_(scale, scale, scale);
    }
    @Override
    public ResourceLocation m_5478_(WiresentityEntity entity) {
        return entityTexture;
    }

/** Animates the model with the wires_ clips and phase-specific head offsets. */
private static final class AnimatedModel extends Modelwires_<WiresentityEntity>{
private final ModelPart root;
/**
 * Exposes keyframe animation helpers over the same root. The root is read lazily, so it does not
 * matter that the constructor assigns the field after this initializer has run.
 */
private final HierarchicalModel<WiresentityEntity> animator=new HierarchicalModel<>(){@Override public ModelPart m_142109_(){return root;}
// Every part is reset first so clip offsets do not pile up across frames. The walk loop runs only
// when neither sprintAnimationState nor attackAnimationState is active, and idle is applied last.
@Override public void m_6973_(WiresentityEntity e,float swing,float amount,float age,float yaw,float pitch){m_142109_().m_171331_().forEach(ModelPart::m_233569_);if(!e.sprintAnimationState.m_216984_()&&!e.attackAnimationState.m_216984_())m_267799_(wires_Animation.walk_loop,swing,amount,0.5f,1f);m_233385_(e.sprintAnimationState,wires_Animation.sprint_loop,age,1f);m_233385_(e.attackAnimationState,wires_Animation.attack,age,1f);m_233385_(e.idleAnimationState,wires_Animation.idle,age,1f);}};
public AnimatedModel(ModelPart root){super(root);this.root=root;}
/**
 * These offsets are added after the clips, so they stack on the animated pose. While watched, the
 * offset is 0.45 plus a sway of at most 0.035, ranging from 0.415 to 0.485. While hunting,
 * floor(age*0.25) changes only every four ticks, so the head jerks between fixed values; at age 8
 * the offset is sin(5.4)*0.13, about -0.10.
 */
@Override public void m_6973_(WiresentityEntity e,float swing,float amount,float age,float yaw,float pitch){animator.m_6973_(e,swing,amount,age,yaw,pitch);if(e.getPhase()==WiresentityEntity.WATCHED)head.f_104205_+=0.45f+(float)Math.sin(age*0.06f)*0.035f;if(e.getPhase()==WiresentityEntity.HUNTING)head.f_104205_+=(float)Math.sin(Math.floor(age*0.25f)*2.7f)*0.13f;super.m_6973_(e,swing,amount,age,yaw,pitch);}
}}
