// Stand-in for SlashBlade's SlashBladeEvent: only what slashbladeyone calls; not the real SlashBlade.
package mods.flammpfeil.slashblade.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike SlashBlade's events, these carry no blade stack or blade state, only the entities given.
 */
public class SlashBladeEvent extends Event {
    public static class HitEvent extends SlashBladeEvent {
        private final LivingEntity target, user;

        public HitEvent(LivingEntity target, LivingEntity user) {
            this.target = target;
            this.user = user;
        }

        public LivingEntity getTarget() {
            return target;
        }

        public LivingEntity getUser() {
            return user;
        }
    }

    public static class UpdateEvent extends SlashBladeEvent {
        private final Entity entity;
        private final boolean selected;

        public UpdateEvent(Entity entity, boolean selected) {
            this.entity = entity;
            this.selected = selected;
        }

        public Entity getEntity() {
            return entity;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
