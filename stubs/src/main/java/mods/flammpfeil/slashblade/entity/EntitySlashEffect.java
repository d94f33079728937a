// Stand-in for SlashBlade's EntitySlashEffect: a slash left on the level with its roll and colour; not the real SlashBlade.
package mods.flammpfeil.slashblade.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EntitySlashEffect extends Entity {
    public final LivingEntity owner;
    public final float roll;
    public final int colorCode;

    public EntitySlashEffect(Level level, LivingEntity owner, float roll, int colorCode) {
        super(null, level);
        this.owner = owner;
        this.roll = roll;
        this.colorCode = colorCode;
        m_6034_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
    }
}
