// Stand-in for a Paper block state.
package org.bukkit.block;

public interface BlockState { org.bukkit.Material getType(); Block getBlock(); }
