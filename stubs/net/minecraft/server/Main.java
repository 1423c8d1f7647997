// Stand-in for the game's server: one player, driven by commands on standard input.
package net.minecraft.server;

import java.util.Scanner;
import net.minecraft.*;

public class Main {
	public static void main(String[] args) {
		class_3222 player = new class_3222();
		class_1661 inventory = new class_1661(player);
		Scanner in = new Scanner(System.in);
		while (in.hasNext()) {
			switch (in.next()) {
				case "add" -> inventory.method_7394(new class_1799(class_1802.field_8288, in.nextInt()));
				case "set" -> inventory.method_5447(in.nextInt(), new class_1799(class_1802.field_8288, in.nextInt()));
				case "tick" -> { inventory.method_7381(); player.field_6012++; }
			}
			String totems = "";
			for (int i = 0; i < inventory.method_5439(); i++) {
				if (inventory.method_5438(i).method_31574(class_1802.field_8288)) totems += " " + i + "=" + inventory.method_5438(i).method_7947();
			}
			System.out.println("totems" + totems + ", dropped " + player.method_73183().entities.stream().map(e -> e.stack.method_7947()).toList() + ", told " + player.messages);
		}
	}
}
