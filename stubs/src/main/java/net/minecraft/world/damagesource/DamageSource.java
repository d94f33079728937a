// Stand-in for Minecraft's DamageSource: the attacker, or none for magic; not the real game.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity entity;

    public DamageSource(Entity entity) {
        this.entity = entity;
    }

    public Entity m_7639_() {
        return entity;
    }

    public Entity m_7640_() {
        return entity;
    }
}
