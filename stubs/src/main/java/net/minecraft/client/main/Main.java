// Stand-in for Minecraft's net.minecraft.client.main.Main, written for this project: the console start.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

/** Starts the game in the working directory, then runs console lines from standard input until quit or end of input. */
public final class Main {
    private Main() {}

    public static void main(String[] args) throws Exception {
        Game game = Game.start(Path.of(args.length > 0 ? args[0] : "").toAbsolutePath());
        System.out.println("Game started: player Dev at 0.5 64 0.5. Type /commands, tick N, look, walk, use, key, click, screen, quit.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String result = game.run(line);
            if (!result.isEmpty()) System.out.println(result);
            if (line.strip().equals("quit")) return;
        }
        game.close();
    }
}
