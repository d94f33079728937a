// Stand-in for Minecraft's ItemStack: its item and Forge capabilities; not the real game.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Stacks here carry no count or tag.
 */
public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(new Item(new Item.Properties()));
    public final Map<Capability<?>, Object> capabilities = new HashMap<>();
    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
        item.initCapabilities(this);
    }

    public Item m_41720_() {
        return item;
    }

    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> capability) {
        return new LazyOptional<>((T) capabilities.get(capability));
    }
}
