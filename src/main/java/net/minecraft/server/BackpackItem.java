package net.minecraft.server;

public class BackpackItem extends Item {

	public BackpackItem(int id) {
		super(id);
	}

	/* right-click: a plain or dyed backpack becomes one of its own, then its holder gets the rename GUI */
	@Override
	public ItemStack a(ItemStack itemstack, World world, EntityHuman entityhuman) {
		int dataValue = itemstack.getData();
		String name;
		if (dataValue == 31999) {
			name = BackpackUtils.magicBackpackExists(entityhuman) ? BackpackUtils
					.getMagicBackpackName(entityhuman) : "First Magic Backpack";
		} else {
			if (dataValue < 16) {
				dataValue = BackpackUtils.newBackpack(dataValue,
						mod_Backpack.titles[dataValue]);
				itemstack.setData(dataValue);
			}
			name = BackpackUtils.getBackpackName(dataValue);
		}
		mod_Backpack.sendPacketRenameGui(
				entityhuman.inventory.itemInHandIndex, name, entityhuman);
		return itemstack;
	}
}
