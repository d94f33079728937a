// Stand-in for Minecraft's Player: only what slashbladeyone calls; not the real game.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public class Player extends LivingEntity {
    public float attackDamage = 6.0F;
    public int f_36078_;

    public Player(Level level) {
        super(EntityType.f_20532_, level, 20.0F);
    }

    // The player's tick is wrapped in Forge's PlayerTickEvent; held items get their inventory tick
    @Override
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        // Only the two held stacks tick, with hand ordinal as slot; the game ticks every slot.
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = m_21120_(hand);
            stack.m_41720_().inventoryTick(stack, level, this, hand.ordinal(), hand == InteractionHand.MAIN_HAND);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    public void m_5706_(Entity target) {
        MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target));
        // Flat damage: no cooldown, crits or enchantments.
        if (target instanceof LivingEntity living) living.m_6469_(m_269291_().m_269333_(this), attackDamage);
    }
}
