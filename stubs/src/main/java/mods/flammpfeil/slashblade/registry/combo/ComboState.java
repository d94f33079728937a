// Stand-in for SlashBlade's ComboState: runs its tick actions frame by frame over start..end; not the real SlashBlade.
package mods.flammpfeil.slashblade.registry.combo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.IForgeRegistry;

public class ComboState {
    public static final IForgeRegistry<ComboState> REGISTRY_KEY = new IForgeRegistry<>();
    private static int elapsed; // frame of the state being performed, from its start
    private final int start, end;
    private final List<Consumer<LivingEntity>> tickActions;

    private ComboState(int start, int end, List<Consumer<LivingEntity>> tickActions) {
        this.start = start;
        this.end = end;
        this.tickActions = tickActions;
    }

    public void perform(LivingEntity user) {
        // Every frame runs at once inside this call; in SlashBlade a combo state's tick actions
        // run one game tick at a time while the state lasts.
        for (int frame = start; frame <= end; frame++) {
            elapsed = frame - start;
            tickActions.forEach(action -> action.accept(user));
        }
    }

    public static class Builder {
        private final List<Consumer<LivingEntity>> tickActions = new ArrayList<>();
        private int start, end;

        public static Builder newInstance() {
            return new Builder();
        }

        public Builder startAndEnd(int start, int end) {
            this.start = start;
            this.end = end;
            return this;
        }

        // Priority and the states that follow belong to SlashBlade's combo chain, which this stand-in does not run
        public Builder priority(int priority) {
            return this;
        }

        public Builder next(Function<LivingEntity, ResourceLocation> next) {
            return this;
        }

        public Builder nextOfTimeout(Function<LivingEntity, ResourceLocation> next) {
            return this;
        }

        public Builder addTickAction(Consumer<LivingEntity> action) {
            tickActions.add(action);
            return this;
        }

        public ComboState build() {
            return new ComboState(start, end, List.copyOf(tickActions));
        }
    }

    public static class TimeLineTickAction {
        public static Builder getBuilder() {
            return new Builder();
        }

        public static class Builder {
            private final Map<Integer, Consumer<LivingEntity>> timeLine = new HashMap<>();

            public Builder put(int frame, Consumer<LivingEntity> action) {
                timeLine.put(frame, action);
                return this;
            }

            public Consumer<LivingEntity> build() {
                Map<Integer, Consumer<LivingEntity>> actions = Map.copyOf(timeLine);
                return user -> actions.getOrDefault(elapsed, u -> { }).accept(user);
            }
        }
    }
}
