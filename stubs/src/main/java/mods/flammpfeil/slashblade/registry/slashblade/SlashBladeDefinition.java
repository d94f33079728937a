// Stand-in for SlashBlade's named-blade definitions: data/<ns>/slashblade/named_blades/<name>.json read with Gson; not the real SlashBlade.
package mods.flammpfeil.slashblade.registry.slashblade;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class SlashBladeDefinition {
    public static ItemStack getBlade(ResourceLocation name) {
        // Reads the file from the class path on every call and keeps only the name, model, slash
        // art and special effects; SlashBlade loads named blades as a datapack registry.
        String path = "data/" + name.namespace() + "/slashblade/named_blades/" + name.path() + ".json";
        InputStream in = SlashBladeDefinition.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new IllegalArgumentException("No named blade " + name);
        JsonObject json;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ResourceLocation id = new ResourceLocation(json.get("name").getAsString());
        JsonObject render = json.getAsJsonObject("render");
        JsonObject properties = json.getAsJsonObject("properties");
        ItemStack blade = new ItemStack(ItemSlashBlade.ITEM);
        blade.getCapability(ItemSlashBlade.BLADESTATE).ifPresent(state -> {
            state.setTranslationKey("item." + id.namespace() + "." + id.path());
            if (render.has("model")) state.setModel(new ResourceLocation(render.get("model").getAsString()));
            state.setSlashArtsKey(new ResourceLocation(properties.get("slash_art").getAsString()));
            properties.getAsJsonArray("special_effects").forEach(e -> state.specialEffects.add(new ResourceLocation(e.getAsString())));
        });
        return blade;
    }
}
