/*
 * Keeps a shared static list of falling star particles on the client: spawnBurst fills it from a
 * burst payload, tick advances every star once per call and drops expired ones, and render draws
 * the rest as a glyph from the mod's own font. Stars are immutable records, so each tick replaces
 * every list entry with a new copy. A null world in tick empties the list, and render does nothing
 * while it is empty.
 */
package dev.codex.starfall.client;

import dev.codex.starfall.StarfallBurstPayload;
import dev.codex.starfall.StarfallMod;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Random;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.minecraft.class_11719;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

public final class StarfallRenderer {
    private static final List<FallingStar> STARS = new ArrayList<>();
    private static final class_2960 STAR_FONT = class_2960.method_60655(StarfallMod.MOD_ID, "default");
    /**
     * The star is a single character styled with the mod's "default" font, so its look comes from
     * that font.
     */
    private static final class_2561 STAR_GLYPH = class_2561.method_43470("\uE000")
            .method_10862(class_2583.field_24360.method_27704(new class_11719.class_11721(STAR_FONT)));

    private StarfallRenderer() {
    }

    public static void spawnBurst(StarfallBurstPayload payload) {
        StarfallConfig config = StarfallConfig.get();
        // Seeding with the payload's seed means every client given the same payload and config
        // lays out the same stars.
        Random random = new Random(payload.seed());
        // The 0.45 floor keeps stars spread out around thin targets; a width of 2.0 gives a 1.5
        // radius before the config's radius multiplier.
        double horizontalRadius = Math.max(0.45, payload.width() * 0.75) * config.radiusMultiplier;
        // Stars start 0.35 above the top of the target's height so they fall past it, but never
        // above the config's height cap.
        double spawnY = payload.y() + payload.height() + 0.35;
        double maxSpawnY = payload.y() + payload.height() + config.maxRiseAboveEntity;

        // The config's star count sits evenly around the target, each nudged by up to 0.35
        // radians.
        for (int i = 0; i < config.starCount; i++) {
            // Example: with 8 stars, star 2 starts at π/2 plus up to 0.35, so the gaps stay close
            // to even.
            double angle = (Math.PI * 2.0 * i / config.starCount) + random.nextDouble() * 0.35;
            // Each radius ranges from 0.75 to 1.2 times the horizontal radius.
            double radius = horizontalRadius * (0.75 + random.nextDouble() * 0.45);
            double x = payload.x() + Math.cos(angle) * radius;
            // Height lands 0.1 to 0.65 above spawnY, clipped to maxSpawnY.
            double y = Math.min(spawnY + 0.1 + random.nextDouble() * 0.55, maxSpawnY);
            double z = payload.z() + Math.sin(angle) * radius;
            // Sideways drift is at most ±0.009 per axis and the fall 0.035 to 0.065, all scaled by
            // the speed multiplier.
            class_243 velocity = new class_243(
                    (random.nextDouble() - 0.5) * 0.018 * config.speedMultiplier,
                    -(0.035 + random.nextDouble() * 0.030) * config.speedMultiplier,
                    (random.nextDouble() - 0.5) * 0.018 * config.speedMultiplier
            );

            // Size is 0.14 to 0.22 times the size multiplier, spin up to ±3 degrees per tick, and
            // life 24 to 35 ticks.
            STARS.add(new FallingStar(
                    new class_243(x, y, z),
                    velocity,
                    (0.14F + random.nextFloat() * 0.08F) * (float) config.sizeMultiplier,
                    random.nextFloat() * 360.0F,
                    (random.nextFloat() - 0.5F) * 6.0F,
                    24 + random.nextInt(12)
            ));
        }
    }

    public static void tick(class_310 client) {
        // Clearing here keeps stars from one world from carrying over into the next.
        if (client.field_1687 == null) {
            STARS.clear();
            return;
        }

        ListIterator<FallingStar> iterator = STARS.listIterator();
        while (iterator.hasNext()) {
            // tick returns a new record, so the set call below is what stores the advanced star;
            // without it the list keeps the old one.
            FallingStar star = iterator.next().tick();
            if (star.dead()) {
                // Removal happens when age reaches maxAge, so a star is drawn at ages 0 to maxAge
                // - 1.
                iterator.remove();
            } else {
                iterator.set(star);
            }
        }
    }

    public static void render(WorldRenderContext context) {
        if (STARS.isEmpty() || context.matrices() == null) {
            return;
        }

        StarfallConfig config = StarfallConfig.get();
        int red = StarfallConfigScreen.toColorInt(config.colorRed);
        int green = StarfallConfigScreen.toColorInt(config.colorGreen);
        int blue = StarfallConfigScreen.toColorInt(config.colorBlue);
        float glow = (float) config.glowMultiplier;
        class_4184 camera = class_310.method_1551().field_1773.method_19418();
        class_327 textRenderer = class_310.method_1551().field_1772;
        class_4587 matrices = context.matrices();
        class_243 cameraPos = camera.method_71156();

        for (FallingStar star : STARS) {
            class_243 pos = star.position();
            double dx = pos.field_1352 - cameraPos.field_1352;
            double dy = pos.field_1351 - cameraPos.field_1351;
            double dz = pos.field_1350 - cameraPos.field_1350;
            // Skip stars farther than 14 blocks from the camera
            if ((dx * dx + dy * dy + dz * dz) > 196.0) {
                continue;
            }

            // This push and the pop after the layers must stay paired; the distance check comes
            // before the push so skipped stars leave the stack untouched.
            matrices.method_22903();
            matrices.method_22904(dx, dy, dz);
            // Without 3D rotation, turning to the camera's orientation makes the glyph always face
            // the viewer, like a billboard.
            if (!config.use3dRotation) {
                matrices.method_22907(camera.method_23767());
            }
            // The rotation grows by the star's spin each tick, so this turn makes it spin.
            matrices.method_22907(class_7833.field_40718.rotationDegrees(star.rotation()));
            // Three layers in the config's color, from widest and faintest to smallest and solid,
            // give a glow scaled by the config around a core; the core alone uses the other text
            // layer type.
            renderStarLayer(matrices, textRenderer, context, star.scale() * 18.0F, color(red, green, blue, star.alpha(0.16F * glow)), class_327.class_6415.field_33994);
            renderStarLayer(matrices, textRenderer, context, star.scale() * 12.0F, color(red, green, blue, star.alpha(0.38F * glow)), class_327.class_6415.field_33994);
            renderStarLayer(matrices, textRenderer, context, star.scale() * 8.5F, color(red, green, blue, star.alpha(1.0F)), class_327.class_6415.field_33993);
            matrices.method_22909();
        }
    }

    private static void renderStarLayer(class_4587 matrices, class_327 textRenderer, WorldRenderContext context, float scale, int color, class_327.class_6415 layerType) {
        matrices.method_22903();
        // Each font unit becomes 0.03 times the layer scale; a star scale of 0.18 in the widest
        // layer (18x) gives 3.24, so about 0.097 per unit.
        matrices.method_22905(-0.03F * scale, -0.03F * scale, 0.03F * scale);
        float width = textRenderer.method_27525(STAR_GLYPH);
        // The glyph is centered horizontally by half its measured width, offset by -8 font units
        // vertically, and drawn with no shadow.
        textRenderer.method_27522(
                STAR_GLYPH,
                -width / 2.0F,
                -8.0F,
                color,
                false,
                matrices.method_23760().method_23761(),
                context.consumers(),
                layerType,
                0,
                15728880
        );
        matrices.method_22909();
    }

    private static int color(int red, int green, int blue, int alpha) {
        // Packs the channels as ARGB with nothing masking them, so each value should stay within 0
        // to 255. Example: alpha 41, red 255, green 0, blue 0 gives 0x29FF0000.
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    private record FallingStar(class_243 position, class_243 velocity, float scale, float rotation, float spin, int age, int maxAge) {
        private FallingStar(class_243 position, class_243 velocity, float scale, float rotation, float spin, int maxAge) {
            this(position, velocity, scale, rotation, spin, 0, maxAge);
        }

        private FallingStar tick() {
            // Each tick adds 0.010 downward, then damps by 0.98 sideways and 0.96 vertically; a
            // fall of 0.05 becomes (0.05 + 0.01) × 0.96 = 0.0576, and the position moves by this
            // new velocity.
            class_243 nextVelocity = velocity.method_1031(0, -0.010, 0).method_18805(0.98, 0.96, 0.98);
            class_243 nextPosition = position.method_1019(nextVelocity);
            return new FallingStar(nextPosition, nextVelocity, scale, rotation + spin, spin, age + 1, maxAge);
        }

        private boolean dead() {
            return age >= maxAge;
        }

        private int alpha(float multiplier) {
            // Fades in over the first four ages: age 0 gives 0.25, age 3 and later give 1.
            float fadeIn = Math.min(1.0F, (age + 1) / 4.0F);
            // Fades out over the last six: with maxAge 30, age 27 gives 3 / 6 = 0.5.
            float fadeOut = age > maxAge - 6 ? (maxAge - age) / 6.0F : 1.0F;
            float visibility = class_3532.method_15363(fadeIn * fadeOut * multiplier, 0.0F, 1.0F);
            // The result is never below 1; at multiplier 0.16 and full visibility it is
            // round(40.8) = 41.
            return Math.max(1, Math.round(255.0F * visibility));
        }
    }
}
