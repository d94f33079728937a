// Stand-in for SlashBlade's ItemSlashBlade: only what slashbladeyone calls; not the real SlashBlade.
package mods.flammpfeil.slashblade.item;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;

public class ItemSlashBlade extends Item {
    public static final Capability<ISlashBladeState> BLADESTATE = new Capability<>();
    public static final ItemSlashBlade ITEM = new ItemSlashBlade(new Properties()); // slashblade:slashblade

    public ItemSlashBlade(Properties properties) {
        super(properties);
    }

    @Override
    public void initCapabilities(ItemStack stack) {
        stack.capabilities.put(BLADESTATE, new ISlashBladeState());
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        MinecraftForge.EVENT_BUS.post(new SlashBladeEvent.UpdateEvent(entity, selected));
    }

    // Releasing a charged blade fires its slash art
    public void releaseUsing(ItemStack stack, LivingEntity user, int chargedTicks) {
        // Takes no level and passes the count on as the charge time; Minecraft's releaseUsing also
        // gets the level, and its int is the use time left.
        stack.getCapability(BLADESTATE).ifPresent(state -> state.doChargeAction(user, chargedTicks));
    }
}
