// Stand-in: the QAPlugin plugin the stand-in server enables; its API is in be.maximvdw.qaplugin.api.
package be.maximvdw.qaplugin;

import org.bukkit.plugin.java.JavaPlugin;

public class QAPlugin extends JavaPlugin {
}
