// Stand-in server console (not the real server): starts the stand-in server in the working directory with the
// plug-ins its arguments name installed, loads SimpleBoard from plugin.yml, then reads console lines until end of
// input or "stop". See README.md for the commands.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;

public class Main {
	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		CraftServer server = new CraftServer(new File("."), out, args);
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] word = line.trim().split(" +");
			try {
				if (word[0].equals("join")) {
					server.join(word[1], word.length > 2 ? Integer.parseInt(word[2]) : 0, word.length > 3 ? Double.parseDouble(word[3]) : 0, word.length > 4 ? word[4] : "");
				} else if (word[0].equals("quit")) {
					server.quit(word[1]);
				} else if (word[0].equals("op")) {
					server.op(word[1]);
				} else if (word[0].equals("tick")) {
					server.tick(Integer.parseInt(word[1]));
				} else if (word[0].equals("board")) {
					String board = server.board(word[1]);
					out.print(board.isEmpty() ? "(nothing shown)\n" : board);
				} else if (word[0].startsWith("/")) {
					server.command(null, word[0].substring(1), Arrays.copyOfRange(word, 1, word.length));
				} else if (word.length > 1 && word[1].startsWith("/")) {
					server.command(word[0], word[1].substring(1), Arrays.copyOfRange(word, 2, word.length));
				} else if (!word[0].isEmpty()) {
					out.println("Console commands: join NAME [PING] [BALANCE] [PREFIX], quit NAME, op NAME, NAME /COMMAND ARGS, /COMMAND ARGS (as the console), tick N, board NAME, stop");
				}
			} catch (RuntimeException e) {
				out.println("Error: " + e);
			}
		}
	}
}
