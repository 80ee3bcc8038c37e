package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * The names and colours of the backpacks of their own (data values 16..31998)
 * and each player's magic backpack name, kept in a properties file in the
 * server's working folder.
 */
public class BackpackUtils {

	private static final File FILE = new File("backpacks.properties");
	private static Properties store;

	private static synchronized Properties store() {
		if (store == null) {
			store = new Properties();
			if (FILE.exists()) {
				try (Reader in = Files.newBufferedReader(FILE.toPath(),
						StandardCharsets.UTF_8)) {
					store.load(in);
				} catch (IOException ex) {
					System.out.println("[ERROR] Server load backpacks Error.");
					ex.printStackTrace();
				}
			}
		}
		return store;
	}

	private static synchronized void put(String key, String value) {
		store().setProperty(key, value);
		try (Writer out = Files.newBufferedWriter(FILE.toPath(),
				StandardCharsets.UTF_8)) {
			store.store(out, "backpacks");
		} catch (IOException ex) {
			System.out.println("[ERROR] Server save backpacks Error.");
			ex.printStackTrace();
		}
	}

	public static boolean backpackExists(int dataValue) {
		return store().containsKey("color." + dataValue);
	}

	public static String getBackpackName(int dataValue) {
		return store().getProperty("name." + dataValue);
	}

	public static int getBackpackColor(int dataValue) {
		return Integer.parseInt(store().getProperty("color." + dataValue));
	}

	/** Renames a backpack and tells every player; one that no backpack holds is left alone. */
	public static void setBackpackName(int dataValue, String name) {
		if (!backpackExists(dataValue))
			return;
		put("name." + dataValue, name);
		mod_Backpack.sendPacketBackpackUpdate(dataValue,
				getBackpackColor(dataValue), name);
	}

	/** A new backpack of that colour at the next free data value from 16. */
	public static synchronized int newBackpack(int color, String name) {
		int dataValue = 16;
		while (backpackExists(dataValue))
			dataValue++;
		put("color." + dataValue, String.valueOf(color));
		setBackpackName(dataValue, name);
		return dataValue;
	}

	public static boolean magicBackpackExists(EntityHuman player) {
		return store().containsKey("magic." + player.name);
	}

	public static String getMagicBackpackName(EntityHuman player) {
		return store().getProperty("magic." + player.name);
	}

	public static void setMagicBackpackName(EntityHuman player, String name) {
		put("magic." + player.name, name);
		mod_Backpack.sendPacketBackpackSingleUpdate(31999, -1, name, player);
	}
}
