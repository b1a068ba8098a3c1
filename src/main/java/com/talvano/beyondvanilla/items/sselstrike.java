/*
 * Defines a one-use server-side item that casts a ray from the player's eyes and, when it strikes
 * a block, schedules a tall vertical column of explosions centred on the hit point. The item is
 * built and registered through register as the class initialises ITEM, and initialize adds it to
 * the combat creative tab. Explosions are queued through Main.runLater in five passes, and each
 * pass schedules every explosion of the column again.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.ModComponents;
import com.talvano.beyondvanilla.PlayerData;

import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class sselstrike {

	public static final Item ITEM = register("sselstrike", (settings) -> new Item(settings) {
		@Override
		public InteractionResult use(Level level, Player user, InteractionHand hand) {
			// Only the server runs the ray cast and the explosions; the client passes on the
			// interaction.
			if (level.isClientSide()) return InteractionResult.PASS;
			ItemStack stack = user.getItemInHand(hand);

			Vec3 start = user.getEyePosition();
			Vec3 look = user.getLookAngle(); // normalized
			int rayreach = 10;
			// With rayreach 10 this is 12.5 * 10 + 12.5 = 137.5, and since the look vector has
			// unit length the ray is 137.5 blocks long.
			float look_scale = 12.5f * rayreach + 12.5f;
			Vec3 end = start.add(look.scale(look_scale));
			ClipContext context = new ClipContext(
					start,
					end,
					ClipContext.Block.OUTLINE,
					ClipContext.Fluid.NONE,
					user
			);

			BlockHitResult result = level.clip(context);

			// A miss schedules nothing, but the cooldown and durability damage below still apply.
			if (result.getType() == HitResult.Type.BLOCK) {
				Vec3 hitPos = result.getLocation();

				int n = 5;
				int loopCount = stack.get(ModComponents.LOOPCOUNT) != null ? stack.get(ModComponents.LOOPCOUNT) : 250;
				// The random extra of 0 to 9 is drawn once per use, so every pass shares the same
				// base delay of 4 to 13.
				int delay = 4 + ThreadLocalRandom.current().nextInt(0, 10);
				int spacing = 4;
				// Centres the column on the hit: with 250 explosions spaced 4 apart, downOffset is
				// 249 * 4 / 2 = 498, so the explosions run from 498 below the hit to 498 above it.
				double downOffset = ((loopCount - 1) * spacing) / 2.0;
				float power = 3.7f;
				for (int j = 0; j < 5; j += 1) {
					Main.runLater(j, () -> {
						for (int i = 0; i < loopCount; i += 1) {
							// Integer division groups the explosions ten at a time (n * 2):
							// explosions 0 to 9 use delay and 10 to 19 use delay + 1, so 250
							// explosions spread over 25 delay steps.
							int loopDelay = delay + (i / (n * 2));
							double loopY = hitPos.y - downOffset + (i * spacing);
							Main.runLater(loopDelay, () -> {
								level.explode(
										null,
										hitPos.x,
										loopY,
										hitPos.z,
										power,
										Level.ExplosionInteraction.BLOCK
								);
							});
						}
					});
				}
			}

			user.getCooldowns().addCooldown(stack, 50);
			// The item's durability is 1, so this one point of damage is its entire durability.
			stack.hurtAndBreak(1, user, hand.asEquipmentSlot());

			return InteractionResult.SUCCESS;
		}
	}, new Item.Properties().stacksTo(1).rarity(Rarity.EPIC).durability(1));

	public static void initialize() {
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT).register(entries -> {
			ItemStack stack = new ItemStack(ITEM);
			entries.accept(stack);
		});
	}

	public static <GenericItem extends Item> GenericItem register(String name, Function<Item.Properties, GenericItem> itemFactory, Item.Properties settings) {
		// Create the item key.
		ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));

		// Create the item instance.
		GenericItem item = itemFactory.apply(settings.setId(itemKey));


		Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);


		// Register the item.
		Registry.register(BuiltInRegistries.ITEM, itemKey, item);

		return item;
	}

	public static void onServerTick(ServerPlayer player, PlayerData data) {
	}
}
