/*
 * Hooks the return of a living entity's method that takes a world, damage source and amount. When
 * that call returned true and the source's method_5529 value is a player, it builds one burst
 * payload from the hit entity and sends it to every player PlayerLookup reports as tracking that
 * entity, and also to the entity itself if it is a server player.
 */
package dev.codex.starfall.mixin;

import dev.codex.starfall.StarfallBurstPayload;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {
    @Inject(method = "method_64397(Lnet/minecraft/class_3218;Lnet/minecraft/class_1282;F)Z", at = @At("RETURN"))
    private void starfall$spawnHitStars(class_3218 world, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
        class_1309 target = (class_1309) (Object) this;
        // Only a true return from the hooked method sends any stars.
        if (!cir.getReturnValueZ()) {
            return;
        }

        if (!(source.method_5529() instanceof class_1657)) {
            return;
        }

        // The payload is built once here and every send below reuses it.
        StarfallBurstPayload payload = StarfallBurstPayload.fromTarget(target);
        for (class_3222 player : PlayerLookup.tracking(target)) {
            ServerPlayNetworking.send(player, payload);
        }

        // A player is not among its own trackers, so send to the hit player directly
        if (target instanceof class_3222 serverPlayer) {
            ServerPlayNetworking.send(serverPlayer, payload);
        }
    }
}
