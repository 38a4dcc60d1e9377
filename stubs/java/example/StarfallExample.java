// The start: one short example that does the game's part (a plain stand-in for the game), and no more.
package example;

import com.terraformersmc.modmenu.ModMenu;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11944;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_636;
import net.minecraft.class_638;

public final class StarfallExample {
	public static void main(String[] args) throws IOException {
		// The agent given with -javaagent has woven the mixins; the loader runs the entrypoints.
		FabricLoader.getInstance().launch();
		class_3218 world = new class_3218();
		class_310 client = new class_310();
		client.field_1687 = new class_638(64.0);
		class_3222 localPlayer = new class_3222(world, 2.0, 64.0, 0.0);
		ClientPlayNetworking.connect(client, localPlayer);
		class_3222 secondPlayer = new class_3222(world, -2.0, 64.0, 1.0);
		class_1309 mob = new class_1309(world, 0.0, 64.0, 0.0, 0.6F, 1.95F);

		System.out.println("The second player hits the mob on the server: damage applied " + mob.method_64397(world, new class_1282(secondPlayer), 2.0F));
		client.tick();
		print(0, client);
		System.out.println("The local player attacks the mob, with no integrated server");
		new class_636().method_2918(localPlayer, mob);
		print(0, client);
		class_11944.Quad first = client.field_1687.render(client.field_1773.method_19418(), 0.5F).quads.get(0);
		System.out.println("One frame hands over, for the first star: " + first);
		for (int tick = 1; tick <= 110; tick++) {
			client.tick();
			if (List.of(5, 20, 50, 90, 100, 110).contains(tick)) {
				print(tick, client);
			}
		}

		class_437 parent = new class_437(class_2561.method_43470("Game Menu")) {
		};
		class_437 screen = ModMenu.openConfigScreen("starfall", parent);
		class_332 context = new class_332();
		screen.method_25394(context, 0, 0, 0.0F);
		System.out.println("The settings screen, opened through Mod Menu, draws:");
		context.lines.forEach(line -> System.out.println("  " + line));
		click(screen, "Star Count", 0.25);
		click(screen, "Done", 0.5);
		System.out.println("After Done the client shows the parent screen: " + (client.screen == parent));
		Path saved = FabricLoader.getInstance().getConfigDir().resolve("starfall.json");
		System.out.println("Saved " + saved + ":");
		System.out.println(Files.readString(saved));
	}

	private static void print(int tick, class_310 client) {
		List<class_11944.Quad> stars = client.field_1687.render(client.field_1773.method_19418(), 1.0F).quads;
		System.out.printf("tick %d: %d stars, lowest y %.3f, highest y %.3f%n", tick, stars.size(),
			stars.stream().mapToDouble(class_11944.Quad::y).min().orElse(Double.NaN),
			stars.stream().mapToDouble(class_11944.Quad::y).max().orElse(Double.NaN));
	}

	private static void click(class_437 screen, String label, double along) {
		for (class_437.Widget widget : screen.children) {
			if (widget.getMessage().getString().startsWith(label)) {
				System.out.println("Click on " + widget.getMessage().getString() + " at " + (int) (along * 100) + "% along it");
				screen.mouseClicked(widget.x + widget.width * along, widget.y + widget.height / 2.0);
				return;
			}
		}
	}
}
