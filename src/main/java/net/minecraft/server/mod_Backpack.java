/*
 * Registers the backpack items and their crafting recipes on the server, and keeps clients in sync
 * with backpack names over one custom payload channel. Every payload starts with an int type: 0 is
 * the login list of stored backpacks, 1 updates one backpack's color and name, 2 carries a slot
 * and name, and a type 0 from the client asks to rename a backpack. On login the channel is
 * registered for that connection, and a background thread waits DELAY_TIME ms before sending the
 * list and then the player's magic backpack name. Renames from clients go to BackpackUtils, per
 * player for damage 31999 and by id for any other value.
 */
package net.minecraft.server;

import forge.IConnectionHandler;
import forge.IPacketHandler;
import forge.MessageManager;
import forge.MinecraftForge;
import forge.NetworkMod;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class mod_Backpack extends NetworkMod implements IConnectionHandler,
		IPacketHandler {

	/**
	 * One shared item for every variant; the recipes below give it a damage value that picks the
	 * variant.
	 */
	public static Item backpack = (new BackpackItem(18330)).a("backpack");
	/**
	 * Seventeen entries: index 0 is the plain backpack, 1 to 15 follow the dye damage used in the
	 * recipes, and index 16 is the magic backpack's title.
	 */
	public static String titles[] = new String[] { "Backpack",// 0 Backpack
			"Red Backpack",
			"Green Backpack", "Brown Backpack", "Blue Backpack",
			"Purple Backpack", "Cyan Backpack", "Gray Backpack",
			"Gray Backpack",
			"Pink Backpack", "Lime Backpack", "Yellow Backpack",
			"Blue Backpack", "Magenta Backpack", "Orange Backpack",
			"White Backpack",
			"Magic Backpack" // Magic Backpack
	};

	/**
	 * Static, so the recipes are added only once per JVM even if more than one instance is built.
	 */
	private static boolean loaded = false;

	// for server config
	@MLProp(info = "The delay time to send the initialize packet to client after they login.(ms)")
	public static int DELAY_TIME = 2000;
	@MLProp(info = "Whether to show the debug information")
	public static boolean SHOW_LOG = false;
	@MLProp(info = "Renameing GUI ID , in fact this is useless")
	public static int GUI_ID = 4123;

	/**
	 * Used as the tag of every outbound packet and as the channel registered for each connection
	 * in onLogin.
	 */
	public static final String mod_ChannelName = "mod_Backpack";

	public static mod_Backpack instance;

	/**
	 * The constructor runs load itself, so any later call to load returns at the guard.
	 */
	public mod_Backpack() {
		this.load();
	}

	public void load() {
		if (loaded)
			return;

		// Set before the handler is registered, so the shared instance exists before any
		// connection callback reaches this object.
		instance = this;
		MinecraftForge.registerConnectionHandler(this);

		loaded = true;
		System.out
				.println("\nBACKPACK mod by ExampleAuthor\nFML Porter : ExamplePorter\n");

		// Eight leather around an empty centre gives damage 0, so dye metadata 0 is never needed
		// as a centre item.
		ModLoader.addRecipe(new ItemStack(backpack, 1, 0),
				new Object[] { "PPP", "P P", "PPP", 'P', Item.LEATHER });

		// Leather around dye metadata n gives backpack damage n; the same pattern repeats for n =
		// 1 to 15.
		ModLoader.addRecipe(new ItemStack(backpack, 1, 1), new Object[] {
				"PPP", "PXP", "PPP", 'P', Item.LEATHER, 'X',
				new ItemStack(Item.INK_SACK, 1, 1) });

		ModLoader.addRecipe(new ItemStack(backpack, 1, 2), new Object[] {
				"PPP", "PXP", "PPP", 'P', Item.LEATHER, 'X',
				new ItemStack(Item.INK_SACK, 1, 2) });

		ModLoader.addRecipe(new ItemStack(backpack, 1, 3), new Object[] {
				"PPP", "PXP", "PPP", 'P', Item.LEATHER, 'X',
				new ItemStack(Item.INK_SACK, 1, 3) });

		ModLoader.addRecipe(new ItemStack(backpack, 1, 4), new Object[] {
				"PPP", "PXP", "PPP", 'P', Item.LEATHER, 'X',
				new ItemStack(Item.INK_SACK, 1, 4) });

		ModLoader.addRecipe(new ItemStack(backpack, 1, 5), new Object[] {
				"PPP", "PXP", "PPP", 'P', Item.LEATHER, 'X',
				new ItemStack(Item.INK_SACK, 1, 5) });

		ModLoader.addRecipe(new ItemStack(backpack, 1, 6), new Object[] {
				"PPP", "PXP", "PPP", 'P', Item.LEATHER, 'X',
				new ItemStack(Item.INK_SACK, 1, 6) });

		ModLoader.addRecipe(new ItemStack(backpack, 1, 7), new Object[] {
				"PPP", "PXP", "PPP", 'P', Item.LEATHER, 'X',
				new ItemStack(Item.INK_SACK, 1, 7) });

		ModLoader.addRecipe(new ItemStack(backpack, 1, 8), new Object[] {
				"PPP", "PXP", "PPP", 'P', Item.LEATHER, 'X',
				new ItemStack(Item.INK_SACK, 1, 8) });

		ModLoader.addRecipe(new ItemStack(backpack, 1, 9), new Object[] {
				"PPP", "PXP", "PPP", 'P', Item.LEATHER, 'X',
				new ItemStack(Item.INK_SACK, 1, 9) });

		ModLoader.addRecipe(new ItemStack(backpack, 1, 10), new Object[] {
				"PPP", "PXP", "PPP", 'P', Item.LEATHER, 'X',
				new ItemStack(Item.INK_SACK, 1, 10) });

		ModLoader.addRecipe(new ItemStack(backpack, 1, 11), new Object[] {
				"PPP", "PXP", "PPP", 'P', Item.LEATHER, 'X',
				new ItemStack(Item.INK_SACK, 1, 11) });

		ModLoader.addRecipe(new ItemStack(backpack, 1, 12), new Object[] {
				"PPP", "PXP", "PPP", 'P', Item.LEATHER, 'X',
				new ItemStack(Item.INK_SACK, 1, 12) });

		ModLoader.addRecipe(new ItemStack(backpack, 1, 13), new Object[] {
				"PPP", "PXP", "PPP", 'P', Item.LEATHER, 'X',
				new ItemStack(Item.INK_SACK, 1, 13) });

		ModLoader.addRecipe(new ItemStack(backpack, 1, 14), new Object[] {
				"PPP", "PXP", "PPP", 'P', Item.LEATHER, 'X',
				new ItemStack(Item.INK_SACK, 1, 14) });

		ModLoader.addRecipe(new ItemStack(backpack, 1, 15), new Object[] {
				"PPP", "PXP", "PPP", 'P', Item.LEATHER, 'X',
				new ItemStack(Item.INK_SACK, 1, 15) });

		// A diamond centre gives damage 31999, the value that onPacketData and sendInitInfomation
		// treat as the magic backpack.
		ModLoader.addRecipe(new ItemStack(backpack, 1, 31999), new Object[] {
				"PPP", "PXP", "PPP", 'P', Item.LEATHER, 'X',
				new ItemStack(Item.DIAMOND) });

	}

	@Override
	public String getVersion() {
		return "1.2.5_v2.5 FML";
	}

	public String Version() {
		return "1.2.5_v2.5 FML";
	}

	/**
	 * Type 1 payload: type, dataValue, color, then the name as modified UTF-8, broadcast to every
	 * connected player. writeUTF throws if the name encodes to more than 65535 bytes; the catch
	 * then logs and nothing is sent.
	 */
	public static void sendPacketBackpackUpdate(int dataValue, int color,
			String name) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dataos = new DataOutputStream(bos);
			dataos.writeInt(1); // read first (peek)
			dataos.writeInt(dataValue);
			dataos.writeInt(color);
			dataos.writeUTF(name);

			Packet250CustomPayload packet = new Packet250CustomPayload();
			packet.tag = mod_ChannelName;
			packet.data = bos.toByteArray();
			packet.length = packet.data.length;
			ModLoader.getMinecraftServerInstance().serverConfigurationManager
					.sendAll(packet);
		} catch (IOException ex) {
			System.out.println("[ERROR] Server sendPacketBackpackUpdate Error.");
			ex.printStackTrace();
		}
	}

	/**
	 * Same type 1 layout as the broadcast, but delivered only to the player with this name.
	 */
	public static void sendPacketBackpackSingleUpdate(int dataValue, int color,
			String name, EntityHuman player) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dataos = new DataOutputStream(bos);
			dataos.writeInt(1); // read first (peek)
			dataos.writeInt(dataValue);
			dataos.writeInt(color);
			dataos.writeUTF(name);

			Packet250CustomPayload packet = new Packet250CustomPayload();
			packet.tag = mod_ChannelName;
			packet.data = bos.toByteArray();
			packet.length = packet.data.length;
			ModLoader.getMinecraftServerInstance().serverConfigurationManager
					.a(player.name, packet);
		} catch (IOException ex) {
			System.out
					.println("[ERROR] Server sendPacketBackpackSingleUpdate Error.");
			ex.printStackTrace();
		}
	}

	/**
	 * Type 2 payload: slot, then the backpack name, sent to one player.
	 */
	public static void sendPacketRenameGui(int slot, String backpackName,
			EntityHuman player) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dataos = new DataOutputStream(bos);
			dataos.writeInt(2); // read first (peek)
			dataos.writeInt(slot);
			dataos.writeUTF(backpackName);

			Packet250CustomPayload packet = new Packet250CustomPayload();
			packet.tag = mod_ChannelName;
			packet.data = bos.toByteArray();
			packet.length = packet.data.length;
			ModLoader.getMinecraftServerInstance().serverConfigurationManager
					.a(player.name, packet);
		} catch (IOException ex) {
			System.out.println("[ERROR] Server sendPacketRenameGui Error.");
			ex.printStackTrace();
		}
	}

	/* Server Only */
	@Override
	public void onPacketData(NetworkManager manager, String channel, byte[] data) {
		// Reads the type int first, then fields whose order depends on that type; any type other
		// than 0 is read and ignored.
		try {
			DataInputStream d = new DataInputStream(new ByteArrayInputStream(
					data));
			// read the packet type first
			int packType = d.readInt();
			if (SHOW_LOG)
				System.out.println("[DEBUG] Recive Client packetType = "
						+ packType);
			// read data
			EntityPlayer player = ((NetServerHandler) manager
					.getNetHandler()).getPlayerEntity();
			switch (packType) {
			case 0:
				// modify name
				int id = d.readInt();
				String newName = d.readUTF();

				// Damage 31999 stores the name for this sender only; any other id renames the
				// stored backpack with that id.
				if (id == 31999) {
					BackpackUtils.setMagicBackpackName(player, newName);
				} else {
					BackpackUtils.setBackpackName(id, newName);
				}
				break;
			default:
				break;
			}
		} catch (IOException ex) {
			System.out.println("[ERROR] Server onPacketData Error.");
			ex.printStackTrace();
		}
	}

	/* Server Only */
	@Override
	public void onLogin(final NetworkManager innerNetwork, Packet1Login login) {
		// Registered for this connection before the delayed send, so the channel is in place when
		// the first packet goes out.
		MessageManager.getInstance().registerChannel(innerNetwork, this,
				mod_ChannelName);
		// onLogin returns at once and the send happens on its own thread; with the default of 2000
		// the list reaches the client about two seconds after login.
		new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(DELAY_TIME);
					if (SHOW_LOG)
						System.out
								.println("[DEBUG] Time delay finished ,ready to send packet");
					sendInitInfomation(innerNetwork);
				} catch (Exception ex) {
					System.out.println("[ERROR] Server onLogin Error.");
					ex.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Server Only.
	 * 
	 * @param manager
	 */
	private void sendInitInfomation(NetworkManager manager) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dataos = new DataOutputStream(bos);
			List<Integer> dataValues = new ArrayList<Integer>();
			List<String> packNames = new ArrayList<String>();
			// keep order
			for (int i = 0; i < 31983; i++) {

				// i runs 0 to 31982, so damage values 16 to 31998 are checked, which leaves out
				// the dyed variants 0 to 15 and the magic value 31999. A name and a color are
				// added together, so position k in both lists describes the same backpack.
				if (BackpackUtils.backpackExists(16 + i)) {
					packNames.add(BackpackUtils.getBackpackName(16 + i));
					dataValues.add(BackpackUtils.getBackpackColor(16 + i));
				}
			}
			// Type 0 layout: type, a count followed by that many ints (the list named dataValues
			// holds colors), then a count followed by that many UTF names.
			dataos.writeInt(0); // read first (peek)
			dataos.writeInt(dataValues.size()); // amount of dataValues
			for (int i = 0; i < dataValues.size(); i++) {
				dataos.writeInt(dataValues.get(i));
			}
			dataos.writeInt(packNames.size()); // amount of names
			for (int i = 0; i < packNames.size(); i++) {
				dataos.writeUTF(packNames.get(i)); // packNames
			}
			// Rename Magic Backpack
			EntityPlayer player = ((NetServerHandler) manager
					.getNetHandler()).getPlayerEntity();
			Packet250CustomPayload packet = new Packet250CustomPayload();
			packet.tag = mod_ChannelName;
			packet.data = bos.toByteArray();
			packet.length = packet.data.length;
			ModLoader.getMinecraftServerInstance().serverConfigurationManager
					.a(player.name, packet);
			if (SHOW_LOG) {
				System.out.println("[DEBUG] Server Sending Init Packet to Client...");
				System.out.println("\t => dataValues = "
						+ Arrays.toString(dataValues.toArray()));
				System.out.println("\t => packNames = "
						+ Arrays.toString(packNames.toArray()));
			}
			// The magic name follows the list as a separate type 1 packet with id 31999 and color
			// -1; a player with no magic backpack gets the default name.
			if (BackpackUtils.magicBackpackExists(player)) {
				System.out
						.printf("[INFO] Found %s's magic backpack , send rename package. - by ExamplePorter\n",
								player.name);
				sendPacketBackpackSingleUpdate(31999, -1,
						BackpackUtils.getMagicBackpackName(player), player);
			} else {
				sendPacketBackpackSingleUpdate(31999, -1,
						"First Magic Backpack", player);
			}
		} catch (IOException ex) {
			System.out.println("[ERROR] Server onLogin Error.");
			ex.printStackTrace();
		}
	}

	/* Server Only */
	@Override
	public void onConnect(NetworkManager manager) {
	}

	/* Server Only */
	@Override
	public void onDisconnect(NetworkManager manager, String message,
			Object[] args) {
	}

	@Override
	public boolean clientSideRequired() {
		// The client must have this mod to talk on the channel, while the server copy is not
		// required.
		return true;
	}

	@Override
	public boolean serverSideRequired() {
		return false;
	}

}
