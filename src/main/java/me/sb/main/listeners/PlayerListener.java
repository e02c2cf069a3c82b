/*
 * Keeps the staff sidebar current as players come and go by handing the rebuild to the main
 * plugin. A join rebuilds at once through MainClass.setupScoreboard, while a quit schedules the
 * console command "xsbconfig", which reloads the config and rebuilds the same way. Both paths
 * depend on the plugin's sidebar flag and its shared scoreboard, so nothing shows unless the
 * config enables the sidebar.
 */
package me.sb.main.listeners;

import me.sb.main.MainClass;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

public class PlayerListener implements Listener {
	 /**
	  * Supplied by MainClass.registerListeners and used for the config, the server and the
	  * plugin's shared scoreboard.
	  */
	 MainClass plugin;

	public PlayerListener(MainClass instance) {
		plugin = instance;
	}
	@EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) 
	{
		Player p = e.getPlayer();
		p.getName();
		// The rebuild is needed because every score equals the online player count and each staff
		// colour depends on who is online, so a join changes both.
		plugin.setupScoreboard();
	}
	  /**
	   * Filled only by playerLeft, so getScoreboard returns null until that method has run.
	   */
	  public Scoreboard sb;
	  
	 
	/**
	 * Repeats the plugin's per-player rebuild, but stores its new board in this listener's own
	 * field while writing the scores to the plugin's scoreboard.
	 */
	public void playerLeft()
	{

	  	for (Player p: Bukkit.getOnlinePlayers()){
	  		
	  		String pname = p.getName();
	  		
	  		ScoreboardManager manager = Bukkit.getScoreboardManager();
	  		
	  		Scoreboard board = manager.getNewScoreboard();
	  		
	  		// A fresh board per loop pass means the fixed team name is registered only once on
	  		// each board.
	  		Team team = board.registerNewTeam("playersRL");
	  		
	  		team.addPlayer(p);

	  		sb = plugin.getServer().getScoreboardManager().getNewScoreboard();
	  		
	  		// The same config text, with & colour codes translated, names the objective and is
	  		// shown as its title.
	  		Objective obj = sb.registerNewObjective(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Scoreboard-Name")), "dummy");
	  		if (plugin.sidebar == true)
	  		{
	  			obj.setDisplaySlot(DisplaySlot.SIDEBAR);
	  			obj.getDisplayName();
	  			obj.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Scoreboard-Name")));
	  		      p.setScoreboard(getScoreboard());
		  			
		  			/*
		  			 * This Part adds the appropriate colours to each of the players when they are loaded onto the Scoreboard.
		  			 */
		        	    p.setScoreboard(plugin.getScoreboard());
		        	    p.sendMessage("1");
		        	    // Each staff entry gets one line worth the online count, green when
		        	    // Bukkit.getPlayer finds them and red otherwise. With 3 online and staff
		        	    // [a, b] where only a is online, that gives green a = 3 and red b = 3.
		        	    for (String player : plugin.getConfig().getStringList("staff")) 
		        	    {
		        	        if (Bukkit.getPlayer(player) != null) 
		        	        {
		        	            plugin.getScoreboard().getObjective(DisplaySlot
		        	                .SIDEBAR).getScore(plugin.getServer().getOfflinePlayer(ChatColor.GREEN + player))
		        	                .setScore(Bukkit.getOnlinePlayers().length);
		        	        } else if (Bukkit.getPlayer(player) == null) 
		        	        {
		        	        	plugin.getScoreboard().getObjective(DisplaySlot
		        	                    .SIDEBAR).getScore(plugin.getServer().getOfflinePlayer(ChatColor.RED + player))
		        	                    .setScore(Bukkit.getOnlinePlayers().length);
		                
		        	        } else if (player == pname) {
		        	        	plugin.getScoreboard().getObjective(DisplaySlot
		        	                    .SIDEBAR).getScore(plugin.getServer().getOfflinePlayer(ChatColor.RED + pname))
		        	                    .setScore(Bukkit.getOnlinePlayers().length);
		        	        	System.out.println(pname + " has been set to red due to leaving.");

		        	        }
		        	    }
		        	// The current player's own line is forced green when they are staff and still
		        	// online.
		        	if(plugin.getConfig().getStringList("staff").contains(pname)) 
		        	{ 
		                if (p.isOnline()) 
		                { 
		                    p.setScoreboard(plugin.getScoreboard()); 
		                	plugin.getScoreboard().getObjective(DisplaySlot
		                            .SIDEBAR).getScore(plugin.getServer().getOfflinePlayer(ChatColor.GREEN + pname))
		                            .setScore(Bukkit.getOnlinePlayers().length);
		                }
		            } else {
		                if (plugin.getConfig().getStringList("staff").contains(pname) && !p.isOnline()) 
		                    {
		                	  p.setScoreboard(plugin.getScoreboard());	

		                	  plugin.getScoreboard().getObjective(DisplaySlot
		                            .SIDEBAR).getScore(plugin.getServer().getOfflinePlayer(ChatColor.RED + pname))
		                            .setScore(Bukkit.getOnlinePlayers().length);
		                    }
		                if(plugin.getConfig().getStringList("staff").contains(pname)) 
		                {
		                	      plugin.getScoreboard().getObjective(DisplaySlot
		                            .SIDEBAR).getScore(plugin.getServer().getOfflinePlayer(ChatColor.RED + pname))
		                            .setScore(Bukkit.getOnlinePlayers().length);
		                	      System.out.println(pname + " has been set to red due to leaving.");
		                
		                
		                }
		                
		                
		    
		                }
		             }
		  			
		  		
		      }
	}

	   
	  public Scoreboard getScoreboard() {
		  return sb; 
	  }
	  
	  public void quitDelay() 
	  {
	  }
	  @EventHandler
	  public void onPlayerQuit(PlayerQuitEvent e) 
	  {
	      // The quitting player is still counted during the quit event, so the rebuild waits until
	      // the count and colours can reflect the departure.
	      new BukkitRunnable() {
	          @Override
	          public void run() {
	        	  // The console sender takes the command's reload branch with no permission check.
	        	  plugin.getServer().dispatchCommand(plugin.getServer().getConsoleSender(), "xsbconfig");
	        	  System.out.println("executed command 'xsbconfig'");
	          }
	      }.runTaskLater(plugin, 40L);//20 = 1 second
	  }
	 
	}
