// Stand-in for Minecraft's net.minecraft.world.item.Item, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

/**
 * An item: the registry key from Properties.setId, stack size, durability, rarity, attribute modifiers, food and
 * default data components. use: an equippable item swaps into its slot, food is eaten at once; otherwise PASS.
 */
public class Item implements ItemLike {
    public static final Identifier BASE_ATTACK_DAMAGE_ID = Identifier.withDefaultNamespace("base_attack_damage");
    public static final Identifier BASE_ATTACK_SPEED_ID = Identifier.withDefaultNamespace("base_attack_speed");

    private final ResourceKey<Item> key;
    private final String descriptionId;
    private final int maxStackSize, maxDamage;
    private final Rarity rarity;
    private final ItemAttributeModifiers attributeModifiers;
    private final FoodProperties food;
    private final ResourceKey<JukeboxSong> jukeboxSong;
    private final Map<DataComponentType<?>, Object> components;
    private List<Properties.Delayed<?>> delayed;

    public Item(Properties p) {
        this.key = p.id;
        // Without an id this stub falls back to "item.unknown"; Minecraft refuses to build an item
        // whose id was never set.
        this.descriptionId = p.id == null ? "item.unknown" : (p.blockPrefix ? "block." : "item.") + p.id.location().getNamespace() + "." + p.id.location().getPath().replace('/', '.');
        this.maxStackSize = p.maxStackSize;
        this.maxDamage = p.maxDamage;
        this.rarity = p.rarity;
        this.attributeModifiers = p.attributes;
        this.food = p.food;
        this.jukeboxSong = p.jukeboxSong;
        this.components = new LinkedHashMap<>();
        components.put(DataComponents.MAX_STACK_SIZE, maxStackSize);
        if (maxDamage > 0) {
            components.put(DataComponents.MAX_DAMAGE, maxDamage);
            components.put(DataComponents.DAMAGE, 0);
        }
        components.put(DataComponents.RARITY, rarity);
        components.put(DataComponents.ATTRIBUTE_MODIFIERS, attributeModifiers);
        if (food != null) components.put(DataComponents.FOOD, food);
        components.putAll(p.components);
        this.delayed = p.delayed.isEmpty() ? null : new ArrayList<>(p.delayed);
    }

    // ---- identity ----
    @Override public Item asItem() { return this; }
    public ResourceKey<Item> key() { return key; }
    public String getDescriptionId() { return descriptionId; }
    public Component getName() { return Component.translatable(descriptionId); }
    public Component getName(ItemStack stack) { return getName(); }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    @Override
    public String toString() {
        Identifier id = BuiltInRegistries.ITEM.getKey(this);
        return id != null ? id.toString() : key != null ? key.location().toString() : super.toString();
    }

    // ---- properties ----
    public int getDefaultMaxStackSize() { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }
    public Rarity getRarity() { return rarity; }
    public ItemAttributeModifiers getDefaultAttributeModifiers() { return attributeModifiers; }
    public FoodProperties getFoodProperties() { return food; }
    public ResourceKey<JukeboxSong> getJukeboxSong() { return jukeboxSong; }

    /** The default data components: stack size, durability, rarity, attribute modifiers, food, then those set in Properties (delayed ones resolved on first read). */
    public Map<DataComponentType<?>, Object> components() {
        if (delayed != null) {
            List<Properties.Delayed<?>> d = delayed;
            delayed = null;
            HolderGetter.Provider lookup = BuiltInRegistries.lookup();
            for (Properties.Delayed<?> x : d) components.put(x.type(), x.factory().apply(lookup));
        }
        return components;
    }

    // ---- behaviour (overridden by the mod) ----
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        Equippable equippable = stack.get(DataComponents.EQUIPPABLE);
        if (equippable != null) {
            EquipmentSlot slot = equippable.slot();
            ItemStack worn = player.getItemBySlot(slot);
            player.setItemSlot(slot, stack.copy());
            player.setItemInHand(hand, worn.isEmpty() ? ItemStack.EMPTY : worn);
            return InteractionResult.SUCCESS;
        }
        if (food != null) {
            // This stub removes one item and returns at once, but gives the player no nutrition or
            // saturation, unlike eating in Minecraft.
            if (!player.isCreative()) stack.shrink(1);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) { }

    public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) { }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) { }

    /** Where a tooltip is built (level and registries are not needed by this mod). */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() { };

        /**
         * This stub ignores the level and always returns EMPTY; in Minecraft the context carries
         * the level's registries.
         */
        static TooltipContext of(Level level) { return EMPTY; }
    }

    public static class Properties {
        record Delayed<T>(DataComponentType<T> type, Function<HolderGetter.Provider, T> factory) {}

        private ResourceKey<Item> id;
        private boolean blockPrefix;
        private int maxStackSize = 64, maxDamage, enchantmentValue;
        private Rarity rarity = Rarity.COMMON;
        private ItemAttributeModifiers attributes = ItemAttributeModifiers.EMPTY;
        private FoodProperties food;
        private ResourceKey<JukeboxSong> jukeboxSong;
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        private final List<Delayed<?>> delayed = new ArrayList<>();

        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
        public Properties stacksTo(int max) { maxStackSize = max; return this; }
        public Properties durability(int max) { maxDamage = max; maxStackSize = 1; return this; }
        public Properties rarity(Rarity r) { rarity = r; return this; }
        /**
         * The value stays in Properties and never becomes a component, so items made here have no
         * enchantability; Minecraft stores it as the ENCHANTABLE component.
         */
        public Properties enchantable(int value) { enchantmentValue = value; return this; }
        public Properties attributes(ItemAttributeModifiers m) { attributes = m; return this; }
        public Properties food(FoodProperties f) { food = f; return this; }
        public Properties useBlockDescriptionPrefix() { blockPrefix = true; return this; }
        public Properties useItemDescriptionPrefix() { blockPrefix = false; return this; }
        public Properties jukeboxPlayable(ResourceKey<JukeboxSong> song) { jukeboxSong = song; return stacksTo(1); }
        /**
         * This stub ignores the call, so the item gets no fire resistance; Minecraft adds a
         * damage-resistance component for fire.
         */
        public Properties fireResistant() { return this; }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public <T> Properties delayedComponent(DataComponentType<T> type, Function<HolderGetter.Provider, T> factory) {
            delayed.add(new Delayed<>(type, factory));
            return this;
        }

        /** Tool forms: the material's durability, attack damage = given + material bonus, attack speed as given. */
        public Properties tool(ToolMaterial material, float attackDamage, float attackSpeed) {
            durability(material.durability());
            enchantable(material.enchantmentValue());
            return attributes(ItemAttributeModifiers.builder()
                    .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID, attackDamage + material.attackDamageBonus(), AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                    .add(Attributes.ATTACK_SPEED, new AttributeModifier(BASE_ATTACK_SPEED_ID, attackSpeed, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                    .build());
        }

        /**
         * All five forms share tool() here, so no mining rules or weapon data are added; Minecraft
         * gives each form its own tool component.
         */
        public Properties sword(ToolMaterial m, float damage, float speed) { return tool(m, damage, speed); }
        public Properties axe(ToolMaterial m, float damage, float speed) { return tool(m, damage, speed); }
        public Properties pickaxe(ToolMaterial m, float damage, float speed) { return tool(m, damage, speed); }
        public Properties shovel(ToolMaterial m, float damage, float speed) { return tool(m, damage, speed); }
        public Properties hoe(ToolMaterial m, float damage, float speed) { return tool(m, damage, speed); }
    }
}
