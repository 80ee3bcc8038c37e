// Stands in for the host: loads the mod as ModLoader does, logs a player in and delivers his packets.
package net.minecraft.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.util.Properties;

import forge.IConnectionHandler;
import forge.MessageManager;
import forge.MinecraftForge;

public class ExampleServer {
	public static void main(String[] args) throws Exception {
		File cfg = new File("config/mod_Backpack.cfg");
		if (cfg.exists()) {
			Properties p = new Properties();
			try (FileReader in = new FileReader(cfg)) {
				p.load(in);
			}
			for (Field f : mod_Backpack.class.getFields()) {
				String v = p.getProperty(f.getName());
				// Only boolean and int settings are parsed here, while ModLoader also reads other
				// field types such as strings and floats.
				if (v != null && f.isAnnotationPresent(MLProp.class))
					f.set(null, f.getType() == boolean.class ? Boolean.valueOf(v.trim()) : Integer.valueOf(v.trim()));
			}
		}
		new mod_Backpack();
		NetworkManager net = new NetworkManager();
		EntityPlayer player = new EntityPlayer("Steve");
		new NetServerHandler(net, player);
		for (IConnectionHandler h : MinecraftForge.connectionHandlers) {
			h.onConnect(net);
			h.onLogin(net, new Packet1Login());
		}
		player.inventory.itemInHandIndex = 2;
		ItemStack stack = new ItemStack(mod_Backpack.backpack, 1, 4);
		stack.item.a(stack, new World(), player);
		int id = stack.getData();
		send(net, id, "Steve's Blue Backpack");
		send(net, 31999, "Steve's Magic Backpack");
		Thread.sleep(mod_Backpack.DELAY_TIME + 500);
		System.out.println("stored: backpack " + id + " colour " + BackpackUtils.getBackpackColor(id) + " \""
				+ BackpackUtils.getBackpackName(id) + "\", magic \"" + BackpackUtils.getMagicBackpackName(player) + "\"");
	}

	private static void send(NetworkManager net, int id, String name) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		out.writeInt(0);
		out.writeInt(id);
		out.writeUTF(name);
		System.out.println("<- Steve: rename " + id + " to \"" + name + "\"");
		MessageManager.getInstance().dispatchIncomingMessage(net, mod_Backpack.mod_ChannelName, bos.toByteArray());
	}
}
