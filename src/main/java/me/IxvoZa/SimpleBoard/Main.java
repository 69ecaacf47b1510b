package me.IxvoZa.SimpleBoard;

import java.util.ArrayList;

import me.clip.placeholderapi.PlaceholderAPI;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Main extends JavaPlugin implements Listener {
	
	public ArrayList<String> in_scoreboard = new ArrayList<String>();
	
	/**
	 * Returns the second space-separated token of "above-head" with one placeholder filled in.
	 * "above-head" must contain a space, or index 1 does not exist.
	 */
	public String getHeadName(Player p) {
		String convert = StringEscapeUtils.unescapeJava(getConfig().getString("above-head"));
		String c1 = ChatColor.translateAlternateColorCodes('&', convert);
		c1 = c1.split(" ")[1];
		
		// With PlaceholderAPI enabled, any '%' sends the token to PlaceholderAPI and skips the
		// built-in {...} placeholders.
		if(getConfig().getBoolean("PlaceholderAPI") && c1.contains("%")) {
			String c10 = PlaceholderAPI.setPlaceholders(p, c1);
			return c10;
		}
		// Each check returns right after the first match, so only one built-in placeholder is
		// replaced per token.
		if(c1.contains("{player-name}")) {
			String c2 = c1.replace("{player-name}", p.getName());
			return c2;
		}
		else if(c1.contains("{player-ping}")) {
			// Ping is read from the server handle through the v1_8_R3 CraftPlayer class, which
			// ties this to that server build.
			String c3 = c1.replace("{player-ping}", ((CraftPlayer) p).getHandle().ping + "");
			return c3;
		}
		else if(c1.contains("{online-amount}")) {
			String c4 = c1.replace("{online-amount}", Bukkit.getServer().getOnlinePlayers().size()+ "");
			return c4;
		}
		if(c1.contains("{pgroup}")) {
			String c5 = c1.replace("{pgroup}", ChatColor.translateAlternateColorCodes('&', PermissionsEx.getUser(p).getPrefix()));
			return c5;
		}
		// {bal} is replaced inside the token by the balance as a whole number. A balance of 12.75
		// shows as "12", because intValue truncates.
		if(c1.contains("{bal}")) {
			Double bal = econ.getBalance(p);
			Integer balance = bal.intValue();
			String c6 = c1.replace("{bal}", balance + "");
			return c6;
		}
			
		return c1;
		
	}
	
	/**
	 * Returns the first token of "above-head", which is used as the below-name score. It must end
	 * up as integer text, since callers pass it to parseInt. {player-name} and {pgroup} are not
	 * handled here.
	 */
	public String getHeadContent(Player p) {
		String convert = StringEscapeUtils.unescapeJava(getConfig().getString("above-head"));
		String c1 = ChatColor.translateAlternateColorCodes('&', convert);
		c1 = c1.split(" ")[0];
		
		if(getConfig().getBoolean("PlaceholderAPI") && c1.contains("%")) {
			String c10 = PlaceholderAPI.setPlaceholders(p, c1);
			return c10;
		}
		if(c1.contains("{player-ping}")) {
			String c3 = c1.replace("{player-ping}", ((CraftPlayer) p).getHandle().ping + "");
			return c3;
		}
		 if(c1.contains("{online-amount}")) {
			String c4 = c1.replace("{online-amount}", Bukkit.getServer().getOnlinePlayers().size()+ "");
			return c4;
		}
		if(c1.contains("{bal}")) {
			String c6 = c1.replace("{bal}", econ.getBalance(p) + "");
			Double bal = Double.valueOf(c6);
			Integer balance = bal.intValue();
			return balance + "";
		}
	
		return c1;
		
	}
	
	/**
	 * Renders config line `i` (0-based) for `p`. The index must be below the "lines" list size.
	 * The same one-placeholder-per-line rule applies as in getHeadName.
	 */
	public String getContent(int i, Player p) {
		String convert = StringEscapeUtils.unescapeJava(getConfig().getStringList("lines").get(i));
		 String c1 = ChatColor.translateAlternateColorCodes('&', convert);
		
		if(getConfig().getBoolean("PlaceholderAPI") && c1.contains("%")) {
			String c10 = PlaceholderAPI.setPlaceholders(p, c1);
			return c10;
		}
		if(c1.contains("{player-name}")) {
			String c2 = c1.replace("{player-name}", p.getName());
			return c2;
		}
		else if(c1.contains("{player-ping}")) {
			String c3 = c1.replace("{player-ping}", ((CraftPlayer) p).getHandle().ping + "");
			return c3;
		}
		else if(c1.contains("{online-amount}")) {
			String c4 = c1.replace("{online-amount}", Bukkit.getServer().getOnlinePlayers().size()+ "");
			return c4;
		}
		if(c1.contains("{pgroup}")) {
			String c5 = c1.replace("{pgroup}", ChatColor.translateAlternateColorCodes('&', PermissionsEx.getUser(p).getPrefix()));
			return c5;
		}
		if(c1.contains("{bal}")) {
			Double bal = econ.getBalance(p);
			Integer balance = bal.intValue();
			String c6 = c1.replace("{bal}", balance + "");
			return c6;
		}
		return c1;
	}
	
	
	/**
	 * Starts a repeating task every 50 ticks (2.5 s at 20 TPS) that re-renders the line texts into
	 * teams "1".."15" made by createSb. The line count `size` is fixed here, so a reload that adds
	 * lines only shows them after createSb runs again.
	 */
	public void updateSb(Scoreboard sb, Player p) {
		
		final Team t1 = sb.getTeam("1");
		final Team t2 = sb.getTeam("2");
		final Team t3 = sb.getTeam("3");
		final Team t4 = sb.getTeam("4");
		final Team t5 = sb.getTeam("5");
		final Team t6 = sb.getTeam("6");
		final Team t7 = sb.getTeam("7");
		final Team t8 = sb.getTeam("8");
		final Team t9 = sb.getTeam("9");
		final Team t10 = sb.getTeam("10");
		final Team t11 = sb.getTeam("11");
		final Team t12 = sb.getTeam("12");
		final  Team t13 = sb.getTeam("13");
		final  Team t14 = sb.getTeam("14");
		final  Team t15 = sb.getTeam("15");
		// Captured once, so later runs never touch teams beyond this count even if the config list
		// grows.
		final int size = getConfig().getStringList("lines").size();
				
		new BukkitRunnable() {
            public void run() {
            	// The task ends once `p` has left or this board is no longer theirs (hidden, or
            	// replaced by a rejoin or a toggle).
            	if(!p.isOnline() || p.getScoreboard() != sb) {
            		cancel();
            		return;
            	}
            	// Below-name scores are refreshed for every online player, but the below-name title and
            	// the sidebar text are rendered only for `p`, the owner of this scoreboard.
            	Objective o = sb.getObjective(DisplaySlot.BELOW_NAME);
            	o.setDisplayName(getHeadName(p));
            	for(Player online : Bukkit.getOnlinePlayers()) {
            		Score l = o.getScore(online);
                    // The first token of "above-head" must resolve to integer text (for example
                    // "{player-ping}" becoming "42"), or parseInt throws and this run stops.
                    l.setScore(Integer.parseInt(getHeadContent(online)));
                }
            	// Each block is guarded by the line count, so a list shorter than 15 leaves the
            	// remaining teams untouched.
            	if(size > 0) {
                	int i = 0;
                    // Same 16-character split as in createSb. Team prefix and suffix each hold 16
                    // characters, so the suffix, with the carried colors, is cut at 16.
                    if(getContent(i,p).length() > 16) {
                    t1.setPrefix(getContent(i,p).substring(0,16));
                    t1.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
                    } else {
                    	t1.setPrefix(getContent(i,p));
                    }
            	}
            	if(size > 1) {
                	int i = 1;
                    if(getContent(i,p).length() > 16) {
                    t2.setPrefix(getContent(i,p).substring(0,16));
                    t2.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
                    } else {
                    	t2.setPrefix(getContent(i,p));
                    }
            	}
            	if(size > 2) {
                	int i = 2;
                    if(getContent(i,p).length() > 16) {
                    t3.setPrefix(getContent(i,p).substring(0,16));
                    t3.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
                    } else {
                    	t3.setPrefix(getContent(i,p));
                    }
            	}
            	if(size > 3) {
                	int i = 3;
                    if(getContent(i,p).length() > 16) {
                    t4.setPrefix(getContent(i,p).substring(0,16));
                    t4.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
                    } else {
                    	t4.setPrefix(getContent(i,p));
                    }
            	}
            	if(size > 4) {
                	int i = 4;
                    if(getContent(i,p).length() > 16) {
                    t5.setPrefix(getContent(i,p).substring(0,16));
                    t5.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
                    } else {
                    	t5.setPrefix(getContent(i,p));
                    }
            	}
            	if(size > 5) {
                	int i = 5;
                    if(getContent(i,p).length() > 16) {
                    t6.setPrefix(getContent(i,p).substring(0,16));
                    t6.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
                    } else {
                    	t6.setPrefix(getContent(i,p));
                    }
            	}
            	if(size > 6) {
                	int i = 6;
                    if(getContent(i,p).length() > 16) {
                    t7.setPrefix(getContent(i,p).substring(0,16));
                    t7.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
                    } else {
                    	t7.setPrefix(getContent(i,p));
                    }
            	}
            	if(size > 7) {
                	int i = 7;
                    if(getContent(i,p).length() > 16) {
                    t8.setPrefix(getContent(i,p).substring(0,16));
                    t8.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
                    } else {
                    	t8.setPrefix(getContent(i,p));
                    }
            	}
            	if(size > 8) {
                	int i = 8;
                    if(getContent(i,p).length() > 16) {
                    t9.setPrefix(getContent(i,p).substring(0,16));
                    t9.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
                    } else {
                    	t9.setPrefix(getContent(i,p));
                    }
            	}
            	if(size > 9) {
                	int i = 9;
                    if(getContent(i,p).length() > 16) {
                    t10.setPrefix(getContent(i,p).substring(0,16));
                    t10.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
                    } else {
                    	t10.setPrefix(getContent(i,p));
                    }
            	}
            	if(size > 10) {
                	int i = 10;
                    if(getContent(i,p).length() > 16) {
                    t11.setPrefix(getContent(i,p).substring(0,16));
                    t11.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
                    } else {
                    	t11.setPrefix(getContent(i,p));
                    }
            	}
            	if(size > 11) {
                	int i = 11;
                    if(getContent(i,p).length() > 16) {
                    t12.setPrefix(getContent(i,p).substring(0,16));
                    t12.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
                    } else {
                    	t12.setPrefix(getContent(i,p));
                    }
            	}
            	if(size > 12) {
                	int i = 12;
                    if(getContent(i,p).length() > 16) {
                    t13.setPrefix(getContent(i,p).substring(0,16));
                    t13.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
                    } else {
                    	t13.setPrefix(getContent(i,p));
                    }
            	}
            	if(size > 13) {
                	int i = 13;
                    if(getContent(i,p).length() > 16) {
                    t14.setPrefix(getContent(i,p).substring(0,16));
                    t14.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
                    } else {
                    	t14.setPrefix(getContent(i,p));
                    }
            	}
            	if(size > 14) {
                	int i = 14;
                    if(getContent(i,p).length() > 16) {
                    t15.setPrefix(getContent(i,p).substring(0,16));
                    t15.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
                    } else {
                    	t15.setPrefix(getContent(i,p));
                    }
            	}
            }
        }.runTaskTimer(this, 50L, 50L);
	}
	
	
	/**
	 * Handles /sb. With no arguments it prints help. "reload" and "toggle" each check their own
	 * permission, and any other argument does nothing. The console is no player: `s` is null for
	 * it, and toggle does nothing.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {
		Player s = sender instanceof Player ? (Player) sender : null;
		
		if(cmd.getName().equalsIgnoreCase("sb")) {
			if(args.length == 0) { 
				sender.sendMessage("§7§m--------§bSimpleBoard§7§m--------");
				sender.sendMessage("§b/sb toggle§f - Toggles your scoreboard.");
				sender.sendMessage("§b/sb reload§f - Reloads the SimpleBoard config and updates all players scoreboards.");
				return true;
			}
			if(args[0].equalsIgnoreCase("reload")) {
				if(sender.hasPermission("simpleboard.reload")) {
					// The config is reloaded in place. Running refresh tasks read getConfig on
					// each tick, so new texts appear at the next run.
					Bukkit.getServer().getPluginManager().getPlugin("SimpleBoard").reloadConfig();
					sender.sendMessage("§bSimpleBoard§f has been reloaded! Update will happen shortly");
					 
				} else {
					sender.sendMessage("§cYou don't have permission to perform this command!");
				}
			}
			if(args[0].equalsIgnoreCase("toggle") && s != null) {
				if(sender.hasPermission("simpleboard.toggle")) { 
					// Membership in in_scoreboard is keyed by player name and decides whether
					// toggle hides or rebuilds the board.
					if(in_scoreboard.contains(s.getName())) {
					 	// Hiding assigns an empty scoreboard rather than changing the existing
					 	// one.
					 	s.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
		            	in_scoreboard.remove(s.getName());
		            	s.sendMessage("§7[§l§bSimple§bBoard§7]§f Your scoreboard has been removed!");
					} else {
						// Showing builds a new scoreboard with createSb, which also starts another
						// refresh task for it.
						createSb(s);
		            	in_scoreboard.add(s.getName());
		            	s.sendMessage("§7[§l§bSimple§bBoard§7]§f Your scoreboard has been added!");
					}
					
				} else {
					sender.sendMessage("§cYou don't have permission to perform this command!");
				}
			}
		}
		
		
		return true;
	}
	
	/**
	 * Builds a new scoreboard for `p` with a sidebar of up to 15 config lines and a below-name
	 * objective, then starts the periodic refresh for it.
	 */
	public void createSb(Player p) {
		final Scoreboard sb = Bukkit.getScoreboardManager().getNewScoreboard();
		// A dummy objective exists only to be displayed. Lines are team entries whose visible text
		// comes from the team prefix and suffix, so text changes do not remove and re-add scores.
		final Objective o = sb.registerNewObjective("NoFlick", "dummy");
		final Objective h = sb.registerNewObjective("head", "dummy");
		h.setDisplaySlot(DisplaySlot.BELOW_NAME);
        // The below-name title is the second space-separated token of "above-head", and each
        // player's number is the first token.
        h.setDisplayName(getHeadName(p));
        for(Player online : Bukkit.getOnlinePlayers()) {
		final Score l = h.getScore(online);
        // parseInt needs the first "above-head" token to resolve to a plain integer for each
        // online player.
        l.setScore(Integer.parseInt(getHeadContent(online)));
        }
        o.setDisplaySlot(DisplaySlot.SIDEBAR);
        String title = ChatColor.translateAlternateColorCodes('&', getConfig().getString("title"));

        o.setDisplayName(title);
        
        // Each sidebar line is a team whose single entry is an invisible color code
        final Team t1 = sb.registerNewTeam("1");
    	final Team t2 = sb.registerNewTeam("2");
    	final Team t3 = sb.registerNewTeam("3");
    	final Team t4 = sb.registerNewTeam("4");
    	final Team t5 = sb.registerNewTeam("5");
    	final Team t6 = sb.registerNewTeam("6");
    	final Team t7 = sb.registerNewTeam("7");
    	final Team t8 = sb.registerNewTeam("8");
    	final Team t9 = sb.registerNewTeam("9");
    	final Team t10 = sb.registerNewTeam("10");
    	final Team t11 = sb.registerNewTeam("11");
    	final Team t12 = sb.registerNewTeam("12");
    	final Team t13 = sb.registerNewTeam("13");
    	final Team t14 = sb.registerNewTeam("14");
    	final Team t15 = sb.registerNewTeam("15");
    	
    	int size = getConfig().getStringList("lines").size();
    	
        // Every line uses a different color code as its entry. The entries must be distinct, and a
        // bare color code shows nothing, so only the team prefix and suffix appear.
        if(size > 0) {
        	t1.addEntry(ChatColor.AQUA.toString());
        	// Scores count down from the list size so config order is kept top to bottom. With 5
        	// lines, line 1 gets 5 and line 5 gets 1.
        	o.getScore(ChatColor.AQUA.toString()).setScore(getConfig().getStringList("lines").size());
        	int i = 0;
            // A line over 16 characters is split. For a 20-character line, chars 0-15 go to the
            // prefix, and the suffix is the prefix's last color codes plus chars 16-19, so the
            // color carries across the split. A suffix over 16 characters is cut at 16.
            if(getContent(i,p).length() > 16) {
            t1.setPrefix(getContent(i,p).substring(0,16));
            t1.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
            } else {
            	t1.setPrefix(getContent(i,p));
            }
        } if(size > 1) {
        	t2.addEntry(ChatColor.BLUE.toString());
        	o.getScore(ChatColor.BLUE.toString()).setScore(getConfig().getStringList("lines").size()-1);
        	int i = 1;
            if(getContent(i,p).length() > 16) {
            t2.setPrefix(getContent(i,p).substring(0,16));
            t2.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
            } else {
            	t2.setPrefix(getContent(i,p));
            }
        } if(size > 2 ) {
        	t3.addEntry(ChatColor.RED.toString());
        	o.getScore(ChatColor.RED.toString()).setScore(getConfig().getStringList("lines").size()-2);
        	int i = 2;
            if(getContent(i,p).length() > 16) {
            t3.setPrefix(getContent(i,p).substring(0,16));
            t3.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
            } else {
            	t3.setPrefix(getContent(i,p));
            }
        } if(size > 3) {
        	t4.addEntry(ChatColor.BLACK.toString());
        	o.getScore(ChatColor.BLACK.toString()).setScore(getConfig().getStringList("lines").size()-3);
        	int i = 3;
            if(getContent(i,p).length() > 16) {
            t4.setPrefix(getContent(i,p).substring(0,16));
            t4.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
            } else {
            	t4.setPrefix(getContent(i,p));
            }
        } if(size > 4) {
        	t5.addEntry(ChatColor.DARK_AQUA.toString());
        	o.getScore(ChatColor.DARK_AQUA.toString()).setScore(getConfig().getStringList("lines").size()-4);
        	int i = 4;
            if(getContent(i,p).length() > 16) {
            t5.setPrefix(getContent(i,p).substring(0,16));
            t5.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
            } else {
            	t5.setPrefix(getContent(i,p));
            }
        } if(size > 5) {
        	t6.addEntry(ChatColor.DARK_BLUE.toString());
        	o.getScore(ChatColor.DARK_BLUE.toString()).setScore(getConfig().getStringList("lines").size()-5);
        	int i = 5;
            if(getContent(i,p).length() > 16) {
            t6.setPrefix(getContent(i,p).substring(0,16));
            t6.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
            } else {
            	t6.setPrefix(getContent(i,p));
            }
        } if(size > 6) {
        	t7.addEntry(ChatColor.DARK_GRAY.toString());
        	o.getScore(ChatColor.DARK_GRAY.toString()).setScore(getConfig().getStringList("lines").size()-6);
        	int i = 6;
            if(getContent(i,p).length() > 16) {
            t7.setPrefix(getContent(i,p).substring(0,16));
            t7.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
            } else {
            	t7.setPrefix(getContent(i,p));
            }
        } if(size > 7) {
        	t8.addEntry(ChatColor.DARK_GREEN.toString());
        	o.getScore(ChatColor.DARK_GREEN.toString()).setScore(getConfig().getStringList("lines").size()-7);
        	int i = 7;
            if(getContent(i,p).length() > 16) {
            t8.setPrefix(getContent(i,p).substring(0,16));
            t8.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
            } else {
            	t8.setPrefix(getContent(i,p));
            }
        } if(size > 8) {
        	t9.addEntry(ChatColor.DARK_PURPLE.toString());
        	o.getScore(ChatColor.DARK_PURPLE.toString()).setScore(getConfig().getStringList("lines").size()-8);
        	int i = 8;
            if(getContent(i,p).length() > 16) {
            t9.setPrefix(getContent(i,p).substring(0,16));
            t9.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
            } else {
            	t9.setPrefix(getContent(i,p));
            }
        } if(size > 9) {
        	t10.addEntry(ChatColor.DARK_RED.toString());
        	o.getScore(ChatColor.DARK_RED.toString()).setScore(getConfig().getStringList("lines").size()-9);
        	int i = 9;
            if(getContent(i,p).length() > 16) {
            t10.setPrefix(getContent(i,p).substring(0,16));
            t10.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
            } else {
            	t10.setPrefix(getContent(i,p));
            }
        } if(size > 10 ) {
        	t11.addEntry(ChatColor.GOLD.toString());
        	o.getScore(ChatColor.GOLD.toString()).setScore(getConfig().getStringList("lines").size()-10);
        	int i = 10;
            if(getContent(i,p).length() > 16) {
            t11.setPrefix(getContent(i,p).substring(0,16));
            t11.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
            } else {
            	t11.setPrefix(getContent(i,p));
            }
        } if(size > 11 ) {
        	t12.addEntry(ChatColor.GRAY.toString());
        	o.getScore(ChatColor.GRAY.toString()).setScore(getConfig().getStringList("lines").size()-11);
        	int i = 11;
            if(getContent(i,p).length() > 16) {
            t12.setPrefix(getContent(i,p).substring(0,16));
            t12.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
            } else {
            	t12.setPrefix(getContent(i,p));
            }
        } if(size > 12) {
        	t13.addEntry(ChatColor.GREEN.toString());
        	o.getScore(ChatColor.GREEN.toString()).setScore(getConfig().getStringList("lines").size()-12);
        	int i = 12;
            if(getContent(i,p).length() > 16) {
            t13.setPrefix(getContent(i,p).substring(0,16));
            t13.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
            } else {
            	t13.setPrefix(getContent(i,p));
            }
        }  if(size > 13) {
        	t14.addEntry(ChatColor.ITALIC.toString());
        	o.getScore(ChatColor.ITALIC.toString()).setScore(getConfig().getStringList("lines").size()-13);
        	int i = 13;
            if(getContent(i,p).length() > 16) {
            t14.setPrefix(getContent(i,p).substring(0,16));
            t14.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
            } else {
            	t14.setPrefix(getContent(i,p));
            }
        }  if(size > 14 ) {
        	t15.addEntry(ChatColor.LIGHT_PURPLE.toString());
        	o.getScore(ChatColor.LIGHT_PURPLE.toString()).setScore(getConfig().getStringList("lines").size()-14);
        	int i = 14;
            if(getContent(i,p).length() > 16) {
            t15.setPrefix(getContent(i,p).substring(0,16));
            t15.setSuffix(StringUtils.left(ChatColor.getLastColors(getContent(i,p).substring(0, 16)) + getContent(i,p).substring(16, getContent(i,p).length()), 16));
            } else {
            	t15.setPrefix(getContent(i,p));
            }
        }
        // The scoreboard is assigned before the refresh timer starts, so the first timed update
        // acts on what the player already sees.
        p.setScoreboard(sb);
        updateSb(sb, p);
		
	}

	/**
	 * Enforces the limits the renderer relies on: 32 characters per raw line (two 16-character
	 * halves) and at most two space-separated "above-head" tokens. Either violation disables the
	 * plugin.
	 */
	public void checkConfig() {//Check if lines are over the limit
		String red = "\u001B[31m";
		String reset = "\u001B[0m";
		for(int i = 0; i < getConfig().getStringList("lines").size();i++) {
			// The length is measured on the raw config text before unescaping, color translation
			// and placeholders, so the rendered text can differ from it.
			int linesize = getConfig().getStringList("lines").get(i).length();
			if(linesize > 32) {
				int theline = i+1;
				// The ANSI escape codes color this console message red and then reset it.
				System.out.print(red + "ERROR! The line " + theline + " has too many characters, the limit is 32. All scoreboards have been removed!" + reset);
				for(Player online : Bukkit.getServer().getOnlinePlayers()) {
					// Every online player is given an empty board before disabling, so no
					// half-rendered sidebar stays on screen.
					online.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
				}
				Bukkit.getServer().getPluginManager().disablePlugin(this);
			}
		}
		if(getConfig().getString("above-head").split(" ").length > 2) {
			System.out.print(red + "ERROR! The above-head string has too many spaces, the limit is 2." + reset);
			Bukkit.getServer().getPluginManager().disablePlugin(this);
		}
	}
	
	/**
	 * Disables the plugin when a configured integration is absent: PlaceholderAPI when the option
	 * is on, and PermissionsEx when any line uses {pgroup}.
	 */
	public void checkDependencies() {//Check that required plugins are present
        if(getConfig().getBoolean("PlaceholderAPI")) {
			if(!Bukkit.getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
				Bukkit.getServer().getPluginManager().disablePlugin(this);
			}
		}
		String red = "\u001B[31m";
		String reset = "\u001B[0m";
		for(int i = 0; i < getConfig().getStringList("lines").size();i++) {
			if(getConfig().getStringList("lines").get(i).contains("{pgroup}")) {
				if(getServer().getPluginManager().getPlugin("PermissionsEx") == null) {
					System.out.print(red + "ERROR! No PermissionsEx plugin has been found! Plugin has been disabaled" + reset);
					Bukkit.getServer().getPluginManager().disablePlugin(this);
				}
			}
		}
	}
	
	/**
	 * Highest priority makes this handler run after lower-priority join listeners.
	 */
	@EventHandler(priority = EventPriority.HIGHEST)
    public void onJoin(PlayerJoinEvent e) {
		// The name is added before the board is built, so toggle treats a joining player as having
		// the sidebar shown.
		in_scoreboard.add(e.getPlayer().getName());
        createSb(e.getPlayer());
    }
	
	@EventHandler
    public void onLeave(PlayerQuitEvent e) {
        // Only the name is removed. The refresh task of this player's scoreboard ends itself at its
        // next run.
        in_scoreboard.remove(e.getPlayer().getName());
    }
	
	 public static Economy econ = null;
	 public static EconomyResponse r;
	/**
	 * Returns true only when Vault is installed and an Economy provider is registered. On success
	 * `econ` is set, and {bal} depends on it.
	 */
	private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }
    
	@Override
	public void onEnable() {//Enable plugin 
		// Listeners are registered before the Vault check, so they exist even if the plugin
		// disables itself right after.
		Bukkit.getPluginManager().registerEvents(this, this);
		 if (!setupEconomy() ) {
	            getLogger().severe(String.format("[%s] - Disabled due to no Vault dependency found!", getDescription().getName()));
	            getServer().getPluginManager().disablePlugin(this);
	            return;
	        }
		// Runs 50 ticks after enable so players who were already online, for example after a
		// reload, get boards, and dependent plugins have time to enable before checkDependencies
		// runs.
		new BukkitRunnable() {
            public void run() {
                for (Player online : Bukkit.getOnlinePlayers()) {
                	createSb(online);
                	updateSb(online.getScoreboard(), online);
                	in_scoreboard.add(online.getName());
                }
                checkDependencies();
            }
        }.runTaskLater(this, 50L);
		// Defaults are copied and saved before checkConfig, so checkConfig sees a complete "lines"
		// list and "above-head" value. This runs before the delayed task above fires.
		getConfig().options().copyDefaults(true);
        saveConfig();
        checkConfig();
	}
}
