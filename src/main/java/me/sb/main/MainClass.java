package me.sb.main;

import java.util.List;

import me.sb.main.listeners.PlayerListener;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;

/**
 * Plugin entry point. It keeps a static instance between onEnable and onDisable, builds the staff
 * sidebar and handles the three commands.
 */
public class MainClass extends JavaPlugin
{
  /**
   * This is read once, when the plugin object is constructed. reloadConfig in onCommand does not
   * re-read it, so a changed sidebar value applies only to a new instance.
   */
  public boolean sidebar = getConfig().getBoolean("sidebar");
  public void log(String string)
  {
	  System.out.println(string);
  }
	
// setup plugin instance
	  private static MainClass instance;
	  /**
	   * Returns null before onEnable and after onDisable.
	   */
	  public static MainClass getInstance() {
		return instance;
	  }  
// Method to register listeners. 
	  public void registerListeners() {
		  PluginManager pm = getServer().getPluginManager();
		  pm.registerEvents(new PlayerListener(this), this);
	  }
	  
	public void onEnable()
	{
		instance = this;
		// With copyDefaults on, saveConfig writes any keys missing from the file, taking them from
		// the plugin's default config.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		System.out.println("Xyplo Scoreboard Display v0.2 ALPHA has been enabled!");
		// Builds boards for players already online before the join listener is registered. Later
		// joins rebuild through the listener.
		setupScoreboard();
		registerListeners();
	}
	
	public void onDisable()
	{
		System.out.println("Xyplo Scoreboard Disaply v0.2 ALPHA has been disabled!");
		instance = null;

	}
	  public Scoreboard sb;
	  public Scoreboard getScoreboard() {
		  return sb;
	  }
  /**
   * Gives every online player a freshly built board. sb is replaced on each pass, so afterwards it
   * holds the board of the last player handled. With nobody online it keeps its previous value,
   * which is null before the first run.
   */
  public void setupScoreboard() 
  {

	  	for (Player p: Bukkit.getOnlinePlayers()){
	  		
	  		String pname = p.getName();
	  		
	  		ScoreboardManager manager = Bukkit.getScoreboardManager();
	  		
	  		Scoreboard board = manager.getNewScoreboard();
	  		
	  		Team team = board.registerNewTeam("players");
	  		
	  		team.addPlayer(p);

	  		sb = this.getServer().getScoreboardManager().getNewScoreboard();
	  		
	  		// Each pass uses a new board, so the objective name never clashes with an existing
	  		// one. Scoreboard-Name must be set in the config; its & colour codes are turned into
	  		// section codes.
	  		Objective obj = sb.registerNewObjective(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Scoreboard-Name")), "dummy");
	  		// With sidebar off the player keeps whatever board they had, and nothing below runs.
	  		if (sidebar == true)
	  		{
	  			obj.setDisplaySlot(DisplaySlot.SIDEBAR);
	  			obj.getDisplayName();
	  			obj.setDisplayName(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Scoreboard-Name")));
	  		      p.setScoreboard(getScoreboard());
		  			
		  			/*
		  			 * This Part adds the appropriate colours to each of the players when they are loaded onto the Scoreboard.
		  			 */
		        	    p.setScoreboard(getScoreboard());
		        	    // Every staff name gets one entry, prefixed green if that player is online
		        	    // and red if not. The colour is part of the entry name, so a green and a
		        	    // red entry for the same name are separate lines. Every score equals the
		        	    // online count, e.g. 5 players online gives 5 on each line.
		        	    for (String player : this.getConfig().getStringList("staff")) 
		        	    {
		        	        if (Bukkit.getPlayer(player) != null) 
		        	        {
		        	            getScoreboard().getObjective(DisplaySlot
		        	                .SIDEBAR).getScore(getServer().getOfflinePlayer(ChatColor.GREEN + player))
		        	                .setScore(Bukkit.getOnlinePlayers().length);
		        	        } else if (Bukkit.getPlayer(player) == null) 
		        	        {
		        	        	getScoreboard().getObjective(DisplaySlot
		        	                    .SIDEBAR).getScore(getServer().getOfflinePlayer(ChatColor.RED + player))
		        	                    .setScore(Bukkit.getOnlinePlayers().length);
		        	        }
		        	    }
		        	if(this.getConfig().getStringList("staff").contains(pname)) 
		        	{ 
		                if (p.isOnline()) 
		                { 
		                    p.setScoreboard(getScoreboard()); 
		                	getScoreboard().getObjective(DisplaySlot
		                            .SIDEBAR).getScore(getServer().getOfflinePlayer(ChatColor.GREEN + pname))
		                            .setScore(Bukkit.getOnlinePlayers().length);
		                }
		            } else {
		                if (this.getConfig().getStringList("staff").contains(pname) && !p.isOnline()) 
		                    {
		                	  p.setScoreboard(getScoreboard());	

		                	  getScoreboard().getObjective(DisplaySlot
		                            .SIDEBAR).getScore(getServer().getOfflinePlayer(ChatColor.RED + pname))
		                            .setScore(Bukkit.getOnlinePlayers().length);
		                    }
		        	}
		  			
		  		
		      }

	      }

  }
	      public void restart()
	      {
	    	  setupScoreboard();
	      }
	      
	      
	/**
	 * Returns false only for commands not handled here, which makes Bukkit show the usage from
	 * plugin.yml.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel,
		String[] args) 
	{
         if (cmd.getName().equalsIgnoreCase("XSBConfig")) { //Checks to see if the command is xsb config
         	// The console reloads without a permission check. The quit listener relies on this by
         	// dispatching xsbconfig as the console.
         	if(!(sender instanceof Player)) //checks to see if it is not a player
         	{  //If its not player
        	this.reloadConfig(); //reload config 
  			setupScoreboard(); //re setup the scoreboard
         	}
         	else //if it IS a player...
         	{
         		
        if (sender.hasPermission("xyploSB.reload.config")) { //checks to see if the player has permission to reload the config
        	this.reloadConfig(); //Reloads the config
			setupScoreboard(); //Re sets up the scoreboard
			sender.sendMessage(ChatColor.GREEN + "Xyplo Scoreboard Staff has been reloaded!"); //Sends message
        } else
        	sender.sendMessage(ChatColor.RED + "You do not have permission to do that!"); //Sends message
         	}
         	return true;
         } 
         if (cmd.getName().equalsIgnoreCase("xsbadd")) {
         	
         	if (sender.hasPermission("xyplo.sbstaff"))
         	{
         		// Any other argument count returns true with no message.
         		if (args.length == 1){
         			
         			boolean pFound = false; //Sets that the player isnt found by default
         			
         			for (Player pToAdd : Bukkit.getServer().getOnlinePlayers()){ //Gets all online players, and starts for loop

         				// The target must be online, and the name match ignores case.
         				if (pToAdd.getName().equalsIgnoreCase(args[0])){ //Checks to see if the players name is equal to the name argument typed in
            				List<String> list = this.getConfig().getStringList("staff"); //Gets the "staff" list
            				// There is no duplicate check, so a name already listed is added
            				// again.
            				list.add(pToAdd.getName()); //Adds the player's name to the list
            				this.getConfig().set("staff", list); //Sets it in the config
            				this.saveConfig(); //Saves the config
            				// The board is not rebuilt here. The change shows on the next rebuild,
            				// from a join, a quit or xsbconfig.
            				sender.sendMessage(pToAdd.getName() + ChatColor.GREEN + " was added to the staff scoreboard!");
            				pFound = true; // Player found = true
            				break;

         				}
         			}
         			
         			if (pFound == false){ //If they havent found the player, then...
         				
         				sender.sendMessage(ChatColor.RED + "The player needs to be online, or go onto the config and add them there."); //Sends message 
         				
         			}
         			
         			return true;
         		}
         	}
         	
         	return true;
         }
         if (cmd.getName().equalsIgnoreCase("xsbremove")) {
         	
        	if (sender.hasPermission("xyplo.sbstaff")){
        		
        		if (args.length == 1){
        			
        			boolean pFound = false;
        			
        			for (Player pToRemove : Bukkit.getServer().getOnlinePlayers()){
        				
        				if (pToRemove.getName().equalsIgnoreCase(args[0])){
        					
           				List<String> list = this.getConfig().getStringList("staff");
            				// This drops only the first entry equal to the player's name.
            				list.remove(pToRemove.getName());
            				this.getConfig().set("staff", list);
            				this.saveConfig();
            				sender.sendMessage(pToRemove.getName() + ChatColor.GREEN + " was removed from the staff scoreboard!");
            				pFound = true;
            				break;
            									}
            								}
        			
        			if (pFound == false){

        				sender.sendMessage(ChatColor.RED + "The player needs to be online, or go onto the config and remove them there.");
        			}
        			
        			return true;
        		}
        	}
        	
        	return true; 
         	
        	
         }
         	
	return false;
	
	}
}
