// Stand-in for SlashBlade's blade state (ISlashBladeState and its implementation): not the real SlashBlade.
package mods.flammpfeil.slashblade.capability.slashblade;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import mods.flammpfeil.slashblade.registry.combo.ComboState;
import mods.flammpfeil.slashblade.slasharts.SlashArts;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ISlashBladeState {
    public final List<ResourceLocation> specialEffects = new ArrayList<>();
    private ResourceLocation model;
    private String translationKey = "item.slashblade.slashblade";
    private ResourceLocation slashArtsKey;
    private int colorCode = 0x3333FF;
    private int targetEntityId = -1;

    public Optional<ResourceLocation> getModel() {
        return Optional.ofNullable(model);
    }

    public void setModel(ResourceLocation model) {
        this.model = model;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public void setTranslationKey(String translationKey) {
        this.translationKey = translationKey;
    }

    public SlashArts getSlashArts() {
        return SlashArts.REGISTRY_KEY.getValue(slashArtsKey);
    }

    public void setSlashArtsKey(ResourceLocation slashArtsKey) {
        this.slashArtsKey = slashArtsKey;
    }

    // The slash art names its combo state, which then runs frame by frame
    public void doChargeAction(LivingEntity user, int elapsed) {
        // The charge time passed in is ignored here, so any release runs the art; SlashBlade's own
        // state uses that time to decide whether and how the art fires.
        SlashArts arts = getSlashArts();
        ComboState state = arts == null ? null : ComboState.REGISTRY_KEY.getValue(arts.doArts(user));
        if (state != null) state.perform(user);
    }

    public int getColorCode() {
        return colorCode;
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }

    public int getTargetEntityId() {
        return targetEntityId;
    }

    public void setTargetEntityId(int id) {
        targetEntityId = id;
    }

    public Entity getTargetEntity(Level level) {
        return targetEntityId < 0 ? null : level.getEntity(targetEntityId);
    }
}
